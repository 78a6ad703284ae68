package org.pelsaria.star.api;

import java.util.List;
import java.util.Map;

import org.pelsaria.star.bean.AboutInfo;
import org.pelsaria.star.bean.BannerInfo;
import org.pelsaria.star.bean.CouponListInfo;
import org.pelsaria.star.bean.CourseAdInfo;
import org.pelsaria.star.bean.CourseIndexInfo;
import org.pelsaria.star.bean.CourseInfo;
import org.pelsaria.star.bean.DateBean;
import org.pelsaria.star.bean.DayRecord;
import org.pelsaria.star.bean.DrawInfo;
import org.pelsaria.star.bean.FaceDetailInfo;
import org.pelsaria.star.bean.FaceInfo;
import org.pelsaria.star.bean.FaceRecordInfo;
import org.pelsaria.star.bean.FaceStudentInfo;
import org.pelsaria.star.bean.FaceTemperaturePieInfo;
import org.pelsaria.star.bean.GroupInfo;
import org.pelsaria.star.bean.HomeCourseInfo;
import org.pelsaria.star.bean.HttpResult;
import org.pelsaria.star.bean.IndexMuneInfo;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.MenuInfo;
import org.pelsaria.star.bean.MenuRedListInfo;
import org.pelsaria.star.bean.NewsInfo;
import org.pelsaria.star.bean.SchoolInfo;
import org.pelsaria.star.bean.SchoolKeyInfo;
import org.pelsaria.star.bean.SchoolListInfo;
import org.pelsaria.star.bean.SchoolTreeInfo;
import org.pelsaria.star.bean.StudentBaseInfo;
import org.pelsaria.star.bean.StudentFaceDataInfo;
import org.pelsaria.star.bean.StudentHealthInfo;
import org.pelsaria.star.bean.StudentListInfo;
import org.pelsaria.star.bean.StudyBannerItemBean;
import org.pelsaria.star.bean.StudyCourseMenusBean;
import org.pelsaria.star.bean.TeacherBaseInfo;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.bean.TemperatureDataInfo;
import org.pelsaria.star.bean.TemperatureInfo;
import org.pelsaria.star.bean.TouristLoginInfo;
import org.pelsaria.star.bean.UserMenuInfo;
import org.pelsaria.star.bean.VersionInfo;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * retrofit 2 接口
 */
public interface ApiService {

    //版本更新
    @GET("common/version_app")
    Observable<HttpResult<VersionInfo>> getVersionInfo(@QueryMap Map<String,String> map);

    //类型列表
    @GET("school/getMenu")
    Observable<HttpResult<MenuInfo>> getMenu(@Header("Authorization") String token);

    //管理的组织树
    @GET("teacher/get_manager_organize_tree")
    Observable<HttpResult<List<SchoolTreeInfo>>> getManagerOrganizeTree(@Header("Authorization") String token);

    //附近幼儿园列表
    @GET("school/getPeripherySchool")
    Observable<HttpResult<List<SchoolInfo>>> getSchoolInfo(@QueryMap Map<String,String> map);

    //获取验证码
    @FormUrlEncoded
    @POST("identifyingCode/send")
    Observable<HttpResult<Object>> getCode(@FieldMap Map<String,String> map);

    //验证验证码
    @FormUrlEncoded
    @POST("identifyingCode/check")
    Observable<HttpResult<Object>> check(@FieldMap Map<String,String> map);

    //忘记密码
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<HttpResult<Object>> forget(@FieldMap Map<String,String> map);

    //登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResult<LoginInfo>> login(@FieldMap Map<String,String> map);

    //登出
    @POST("user/logout")
    Observable<HttpResult<Object>> logout(@Header("Authorization") String header);

    //注销
    @POST("user/cancellation")
    Observable<HttpResult<Object>> cancellation(@Header("Authorization") String header);

    //学生注册
    @FormUrlEncoded
    @POST("user/register/student")
    Observable<HttpResult<Object>> studentRegist(@FieldMap Map<String,String> map);

    //老师登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResult<TeacherLoginInfo>> teacherLogin(@FieldMap Map<String,String> map);

    //老师注册
    @FormUrlEncoded
    @POST("user/register/teacher")
    Observable<HttpResult<Object>> teacherRegist(@FieldMap Map<String,String> map);

    //游客登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<HttpResult<TouristLoginInfo>> touristLogin(@FieldMap Map<String,String> map);

    //游客注册
    @FormUrlEncoded
    @POST("user/register/tourist")
    Observable<HttpResult<TouristLoginInfo>> touristRegist(@FieldMap Map<String,String> map);

    //三方登录
    @FormUrlEncoded
    @POST("user/third/login")
    Observable<HttpResult<LoginInfo>> thirdParentLogin(@FieldMap Map<String,String> map);
    //三方登录
    @FormUrlEncoded
    @POST("user/third/login")
    Observable<HttpResult<TeacherLoginInfo>> thirdTeacherLogin(@FieldMap Map<String,String> map);
    //三方登录
    @FormUrlEncoded
    @POST("user/third/login")
    Observable<HttpResult<TouristLoginInfo>> thirdTouristLogin(@FieldMap Map<String,String> map);

    //三方绑定用户
    @FormUrlEncoded
    @POST("user/third/register")
    Observable<HttpResult<LoginInfo>> parentBind(@FieldMap Map<String,String> map);

    //三方绑定用户
    @FormUrlEncoded
    @POST("user/third/register")
    Observable<HttpResult<TeacherLoginInfo>> teacherBind(@FieldMap Map<String,String> map);

    //三方绑定用户
    @FormUrlEncoded
    @POST("user/third/register")
    Observable<HttpResult<TouristLoginInfo>> touristBind(@FieldMap Map<String,String> map);

    //获取授课学校列表
    @GET("teacher/get_manager_schools")
    Observable<HttpResult<List<SchoolKeyInfo>>> getSchool(@Header("Authorization") String header,@QueryMap Map<String, String> map);


    //获取授课学校列表
    @GET("teacher/get_manager_schools")
    Observable<HttpResult<List<SchoolListInfo>>> getSchoolList(@Header("Authorization") String header,@QueryMap Map<String, String> map);

    //保存授课学校列表
    @FormUrlEncoded
    @POST("teacher/save_manager_schools")
    Observable<HttpResult<Object>> saveSchool(@Header("Authorization") String header,@FieldMap Map<String, String> map);

    //红点列表
    @GET("red_receive/menu_red_list")
    Observable<HttpResult<List<MenuRedListInfo>>> getMenuRed(@Header("Authorization") String header,@QueryMap Map<String, String> map);

    //幼儿园班级列表
    @GET("banji/banjiListByYear")
    Observable<HttpResult<List<GroupInfo>>> getGroupList(@Header("Authorization") String header);

    //学生列表
    @GET("student/studentList")
    Observable<HttpResult<StudentListInfo>> getStudentList(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //绘本列表
    @GET("pictureBook/getList")
    Observable<HttpResult<DrawInfo>> getDrawList(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //关于列表
    @GET("introduction/company_chairman/list")
    Observable<HttpResult<List<AboutInfo>>> getAboutList(@Header("Authorization") String header);

    //动态列表
    @GET("introduction/internal_new/list")
    Observable<HttpResult<NewsInfo>> getNewsList(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //获取基本信息
    @GET("user/userInfo")
    Observable<HttpResult<LoginInfo.UserEntity>> getStudentInfo(@Header("Authorization") String header);

    //获取基本信息
    @GET("user/userInfo")
    Observable<HttpResult<TouristLoginInfo.UserEntity>> getTouristInfo(@Header("Authorization") String header);

    //获取基本信息
    @GET("user/userInfo")
    Observable<HttpResult<TeacherLoginInfo.UserEntity>> getTeacherInfo(@Header("Authorization") String header);

    //老师基本资料
    @GET("teacher/getBaseInfoPage")
    Observable<HttpResult<TeacherBaseInfo>> getTeacherBaseInfo(@Header("Authorization") String header);

    //编辑老师基本资料
    @FormUrlEncoded
    @PUT("teacher/baseInfo")
    Observable<HttpResult<Object>> eidtTeacherBaseInfo(@Header("Authorization") String header, @FieldMap Map<String, String> map);
    
//  ************************** 科学认知课  ****************************************/
    
    //科学认知课首页广告
    @GET("course/get_rotation_chart")
    Observable<HttpResult<List<StudyBannerItemBean>>> getCourseBanners(@Header("Authorization") String header);

    //课程列表
    @GET("course/recommend")
    Observable<HttpResult<CourseInfo>> getCourseList(@Header("Authorization") String header, @QueryMap Map<String, String> map);
    
    //获取首页广告
    @GET("advertising/info")
    Observable<HttpResult<CourseAdInfo>> getCourseAdInfo(@Header("Authorization") String header);
    
    //获取课程首页信息
    @GET("course/index")
    Observable<HttpResult<CourseIndexInfo>> getCourseIndexInfo(@Header("Authorization") String header);
    
    //获取课程首页精选课程
    @GET("course/position_recommend_home")
    Observable<HttpResult<List<HomeCourseInfo>>> getHomeCourseList(@Header("Authorization") String header, @QueryMap Map<String,String> map);
    
    //获取课程可用优惠券列表
    @GET("course/coupon_index")
    Observable<HttpResult<List<CouponListInfo>>> getCouponList(@Header("Authorization") String header);
    
    //获取课程,课程分享以及列表信息
    @GET("course/get_menus")
    Observable<HttpResult<StudyCourseMenusBean>> getCourseMenus(@Header("Authorization") String header);
    

    // 首页
    ////////////////////////////////////////////////////////////////
    //首页数据header

    //学生端首页
    @GET("home/menu")
    Observable<HttpResult<List<IndexMuneInfo>>> getIndexMune(@Header("Authorization") String header);

    //学生端首页
    @GET("user/menus")
    Observable<HttpResult<UserMenuInfo>> getUserMune(@Header("Authorization") String header,@QueryMap Map<String, String> map);

    //首页轮播图
    @GET("introduction/introduction_list")
    Observable<HttpResult<List<BannerInfo>>> getIndexBanner();

    //学生人脸识别
    ////////////////////////////////////////////////////////////////

    //人体识别图集列表
    @GET("face_user/list")
    Observable<HttpResult<List<FaceInfo>>> getFaceList(@Header("Authorization") String header);

    //人体可选择学生图集列表
    @GET("face_user/get_relation")
    Observable<HttpResult<List<FaceStudentInfo>>> getFaceStudentList(@Header("Authorization") String header);

    //添加人脸识别图集
    @FormUrlEncoded
    @POST("face_user/add")
    Observable<HttpResult<Object>> addFace(@Header("Authorization") String header,@FieldMap Map<String, String> map);

    //编辑人脸识别图集
    @FormUrlEncoded
    @PUT("face_user/save")
    Observable<HttpResult<Object>> eidtFace(@Header("Authorization") String header,@FieldMap Map<String, String> map);

    //老师一键上传人体
    @FormUrlEncoded
    @POST("face_user/teacher_save")
    Observable<HttpResult<Object>> addTeacherFace(@Header("Authorization") String header,@FieldMap Map<String, String> map);

    ////////////////////////////////////////////////////////////////

    //添加人脸图集关联学生
    @FormUrlEncoded
    @POST("face_user/add_relation")
    Observable<HttpResult<Object>> addFaceStudent(@Header("Authorization") String header,@FieldMap Map<String, String> map);

    //删除人脸图集关联学生
    @DELETE("face_user/delete_relation")
    Observable<HttpResult<Object>> deleteFaceStudent(@Header("Authorization") String header,@QueryMap Map<String, String> map);

    ////////////////////////////////////////////////////////////////

    //人脸识别图集详情
    @GET("face_user/detail")
    Observable<HttpResult<FaceDetailInfo>> getFaceDetail(@Header("Authorization") String header,@QueryMap Map<String, String> map);

    //人脸识别图集删除
    @DELETE("face_user/delete")
    Observable<HttpResult<Object>> deleteFace(@Header("Authorization") String header,@QueryMap Map<String, String> map);

    //考勤打卡
    ////////////////////////////////////////////////////////////////

    //考勤打卡
    @FormUrlEncoded
    @POST("attendances/aoeattendances")
    Observable<HttpResult<Object>> addAttendancesStudent(@Header("Authorization") String header, @FieldMap Map<String, String> map);

    //学生数据中心
    ////////////////////////////////////////////////////////////////

    //学生数据统计
    @GET("face_statistics/studentDay")
    Observable<HttpResult<StudentFaceDataInfo>> getStudentStatistics(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //老师数据统计
    @GET("face_statistics/teacherDay")
    Observable<HttpResult<StudentFaceDataInfo>> getTeacherStatistics(@Header("Authorization") String header);

    //学生体温数据统计
    @GET("face_statistics/studentTemperature")
    Observable<HttpResult<TemperatureDataInfo>> getStudentTemperatureStatistics(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //老师体温数据统计
    @GET("face_statistics/teacherTemperature")
    Observable<HttpResult<TemperatureDataInfo>> getTeacherTemperatureStatistics(@Header("Authorization") String header);

    //获取体温曲线模板
    @GET("face_statistics/getTemplateLine")
    Observable<HttpResult<List<TemperatureInfo>>> getStudentTemperatureLine(@Header("Authorization") String header);

    //获取人脸数据 饼状图
    @GET("face_statistics/pie")
    Observable<HttpResult<FaceRecordInfo>> getFaceRecord(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //获取体温数据 饼状图
    @GET("face_statistics/templatePie")
    Observable<HttpResult<FaceTemperaturePieInfo>> getTemperatureRecord(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //获取每日记录
    @GET("face_statistics/dayRecord")
    Observable<HttpResult<List<DayRecord>>> dayRecord(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //获取每月签到记录
    @GET("face_statistics/monthCalendar")
    Observable<HttpResult<List<DateBean>>> monthRecord(@Header("Authorization") String header, @QueryMap Map<String, String> map);

    //学生基本信息
    ////////////////////////////////////////////////////////////////

    //别名设置
    @POST("setting/save_has_alias")
    Observable<HttpResult<Object>> setAlias(@Header("Authorization") String header);

    ////////////////////////////////////////////////////////////////

    //保存学生基本信息
    @FormUrlEncoded
    @POST("studentBaseInfo/store")
    Observable<HttpResult<Object>> eidtStudentBaseInfo(@Header("Authorization") String header,@FieldMap Map<String, String> map);

    //学生基本信息
    @GET("studentBaseInfo/getBaseInfo")
    Observable<HttpResult<StudentBaseInfo>> getStudentBaseInfo(@Header("Authorization") String header,@QueryMap Map<String, String> map);

    //保存学生健康信息
    @FormUrlEncoded
    @POST("studentHealthInfo/store")
    Observable<HttpResult<Object>> eidtStudentHealthInfo(@Header("Authorization") String header,@FieldMap Map<String, String> map);

    //学生健康信息
    @GET("studentHealthInfo/getInfo")
    Observable<HttpResult<StudentHealthInfo>> getStudentHealthInfo(@Header("Authorization") String header);


}
