/*
 * Shows the signed-in user's profile header and a server-supplied menu list, picking one of three
 * header layouts by the identity value from MyUtils.getIdentity. Each onResume runs getUserInfo,
 * which fetches the profile for that identity, saves it through SPUtils under LOGIN_INFO,
 * TEACHER_LOGIN_INFO or TOURIST_LOGIN_INFO, and then calls initBaseInfo. initBaseInfo reads the
 * stored object back to fill the header and, unless the identity is "4", calls getMune to load the
 * menu into the adapter built in initView. SPUtils storage is the state shared between the fetch
 * and render steps, and the bus events registered in onCreateView re-render from it without a new
 * request. A failed request puts loadedTip into an error state whose reload runs the whole chain
 * again, while header and menu taps open native screens or web pages in H5Activity.
 */
package org.pelsaria.star.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.bean.TouristLoginInfo;
import org.pelsaria.star.bean.UserMenuInfo;
import org.pelsaria.star.tic.TICClassManagerActivity;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.PrincipaTemperatureStatisticsActivity;
import org.pelsaria.star.ui.activity.SchoolActivity;
import org.pelsaria.star.ui.activity.SettingActivity;
import org.pelsaria.star.ui.activity.StudentFaceActivity;
import org.pelsaria.star.ui.activity.StudentFilesActivity;
import org.pelsaria.star.ui.activity.TeacherFaceActivity;
import org.pelsaria.star.ui.activity.TeacherFilesActivity;
import org.pelsaria.star.ui.activity.TemperatureActivity;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Page addresses opened in H5Activity, each built by appending a path to Api.BASE_URL; the two
     * order URLs share one path and differ only in the type query value.
     */
    private static final String TOURIST_HEAD_URL = Api.BASE_URL + "tourist/my/personalDetail";
    private static final String TEACHER_HEAD_URL = Api.BASE_URL + "teacher/my/personalDetail";
    private static final String PARENT_HEAD_URL = Api.BASE_URL + "student/my/personalDetail";
    private static final String TEACHER_MESSAGE_URL = Api.BASE_URL + "teacher/mail/mailList";
    private static final String TEACHER_ATTEND_URL = Api.BASE_URL + "teacher/attendance/myAttendance";
    private static final String STUDENT_ATTEND_URL = Api.BASE_URL + "student/attendance/myAttendance";
    private static final String CERTIFICATE_URL = Api.BASE_URL + "teacher/certificate/certificate";
    private static final String OPEN_VIP_URL = Api.BASE_URL + "course/buyMember";
    private static final String SHOP_ORDER_URL = Api.BASE_URL + "my/order/orderList?type=shop";
    private static final String CURRICULUM_ORDER_URL = Api.BASE_URL + "my/order/orderList?type=course";
    private static final String INTEGRAL_URL = Api.BASE_URL + "my/integral";
    private static final String COUPON_URL = Api.BASE_URL + "my/coupon";
    private static final String OA_URL = Api.BASE_URL + "student/Personal_details";
    /**
     * Views bound by ButterKnife in onCreateView and released in onDestroyView; the tourist group
     * and the shared teacher/student group are toggled as whole containers by initBaseInfo.
     */
    @Bind(R.id.iv_tourist_head)
    ImageView ivTouristHead;
    @Bind(R.id.tv_tourist_vip)
    TextView tvTouristVip;
    @Bind(R.id.tv_tourist_name)
    TextView tvTouristName;
    @Bind(R.id.rl_tourist_open)
    RelativeLayout rlTouristOpen;
    @Bind(R.id.ll_tourist)
    LinearLayout llTourist;
    @Bind(R.id.iv_teacher_head)
    ImageView ivTeacherHead;
    @Bind(R.id.tv_teacher_vip)
    TextView tvTeacherVip;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.tv_teacher_banji)
    TextView tvTeacherBanji;
    @Bind(R.id.iv_teacher_message)
    ImageView ivTeacherMessage;
    @Bind(R.id.rl_open)
    RelativeLayout rlOpen;
    @Bind(R.id.ll_teahcer)
    LinearLayout llTeahcer;
    @Bind(R.id.tv_teacher_archives)
    TextView tvTeacherArchives;
    @Bind(R.id.rv_menu)
    RecyclerView rvMenu;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    /**
     * Loading and error indicator passed to showLoading, stopLoading and showErrorTip;
     * showErrorTip does nothing while this is null.
     */
    LoadingTip loadedTip;
    @Bind(R.id.tv_teacher_post)
    TextView tvTeacherPost;
    @Bind(R.id.tv_banji)
    TextView tvBanji;
    @Bind(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @Bind(R.id.rl_bg)
    RelativeLayout rlBg;
    @Bind(R.id.ll_teacher_certificate)
    LinearLayout llTeacherCertificate;
    @Bind(R.id.tv_doctor_vip)
    TextView tvDoctorVip;
    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.rl_oa)
    RelativeLayout rlOa;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    /**
     * Menu adapter created once in initView; getMune swaps its whole item list on every successful
     * menu response.
     */
    private CommonRecycleViewAdapterNormal<UserMenuInfo.CommonEntity> adapterNormal;

    /**
     * Prepares the menu list as a vertical RecyclerView backed by an adapter that starts empty,
     * then enters the loading state; items arrive later through getMune and replaceAll.
     */
    @Override
    public void initView() {
        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off nested scrolling keeps the list from scrolling on its own inside the page
        // layout that holds it.
        rvMenu.setNestedScrollingEnabled(false);
        adapterNormal = new CommonRecycleViewAdapterNormal<UserMenuInfo.CommonEntity>(getActivity(), R.layout.item_mine_menu) {
            @Override
            public void convert(ViewHolderHelper helper, final UserMenuInfo.CommonEntity indexMuneInfo) {
                helper.setText(R.id.tv_name, indexMuneInfo.getName());
                ImageLoaderUtils.displayNoPlaceholder(getActivity(), helper.getView(R.id.iv_pic), indexMuneInfo.getIconfont());
                helper.setOnClickListener(R.id.rl_content, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Rows are routed by comparing the display name with fixed strings; only
                        // "健康管理", "教师档案", "考勤记录", "互动课堂" and "人脸识别" get native handling, and every
                        // other name falls through to the web page built from route_url at the
                        // end.
                        if (indexMuneInfo.getName().equals("健康管理")) {
                            // Identity "1" checks the profile stored under LOGIN_INFO and any
                            // other identity the one under TEACHER_LOGIN_INFO; the temperature
                            // screen opens only when that profile reports a bound face, a toast
                            // appears otherwise, and nothing happens when no profile is stored.
                            if (MyUtils.getIdentity(getActivity()).equals("1")) {
                                LoginInfo.UserEntity userEntity = (LoginInfo.UserEntity) SPUtils.readObject(getActivity(), "LOGIN_INFO");
                                if (userEntity != null) {
                                    if (userEntity.isHas_binding_face()) {
                                        TemperatureActivity.startAction(getActivity(), TemperatureActivity.class);
                                    } else {
                                        ToastUtil.getInstance().showToast(getActivity(), "该功能暂未开放");
                                    }
                                }
                            } else {
                                TeacherLoginInfo.UserEntity userEntity = (TeacherLoginInfo.UserEntity) SPUtils.readObject(getActivity(), "TEACHER_LOGIN_INFO");
                                if (userEntity != null) {
                                    if (userEntity.isHas_binding_face()) {
                                        PrincipaTemperatureStatisticsActivity.startAction(getActivity(), PrincipaTemperatureStatisticsActivity.class);
                                    } else {
                                        ToastUtil.getInstance().showToast(getActivity(), "该功能暂未开放");
                                    }
                                }
                            }

                        } else if (indexMuneInfo.getName().equals("教师档案")) {
                            TeacherFilesActivity.startAction(getActivity(), TeacherFilesActivity.class);
                        } else if (indexMuneInfo.getName().equals("考勤记录")) {
                            // The same row opens the student attendance page for identity "1" and
                            // the teacher attendance page for every other identity.
                            if (MyUtils.getIdentity(getActivity()).equals("1")) {
                                H5Activity.startAction(getActivity(), STUDENT_ATTEND_URL);
                            } else {
                                H5Activity.startAction(getActivity(), TEACHER_ATTEND_URL);
                            }

                        } else if (indexMuneInfo.getName().equals("互动课堂")) {
                            // Signs in to the live-class service with the IM user id from MyUtils
                            // before opening the class manager; the screen opens only from the
                            // success callback, and a failed sign-in leaves the user where they
                            // are.
                            TCUserMgr.getInstance().login(MyUtils.getIMUserid(getActivity()), "123456", new TCHTTPMgr.Callback() {
                                @Override
                                public void onSuccess(JSONObject data) {
                                    // The callback is asynchronous, so the fragment may already be
                                    // detached; the null check avoids using a missing activity,
                                    // and the TIC manager's listener is set before the class
                                    // manager screen starts.
                                    if (getActivity() != null) {
                                        ((AppApplication) getActivity().getApplication()).getTICManager().setListner();
                                        // The same IM user id used for the sign-in is handed to
                                        // the class manager as the USER_ID extra.
                                        Intent intent = new Intent(getActivity(), TICClassManagerActivity.class);
                                        intent.putExtra("USER_ID", MyUtils.getIMUserid(getActivity()));
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(int code, final String msg) {

                                }
                            });
                        } else if (indexMuneInfo.getName().equals("人脸识别")) {
                            // Face enrolment uses the student screen for identity "1" and the
                            // teacher screen for any other identity.
                            if (MyUtils.getIdentity(getActivity()).equals("1")) {
                                StudentFaceActivity.startAction(getActivity(), StudentFaceActivity.class);
                            } else {
                                TeacherFaceActivity.startAction(getActivity(), TeacherFaceActivity.class);
                            }
                        } else {
                            // Dropping the first "/" joins the route to the base address, e.g. a
                            // route_url of "/my/page" opens Api.BASE_URL + "my/page".
                            H5Activity.startAction(getActivity(), Api.BASE_URL + indexMuneInfo.getRoute_url().replaceFirst("/", ""));
                        }
                    }
                });
                // Both branches are set explicitly because rows are recycled; a row that once
                // showed the unread marker would keep it otherwise. A count of zero or less hides
                // it.
                if (indexMuneInfo.getRed_count() > 0) {
                    helper.setVisible(R.id.iv_unread, true);
                } else {
                    helper.setVisible(R.id.iv_unread, false);
                }
            }
        };
        rvMenu.setAdapter(adapterNormal);
        // The loading state stays until a profile error, the tourist profile result or a menu
        // callback calls stopLoading.
        showLoading(loadedTip);
    }


    /**
     * Chooses the profile request by identity: "1" goes to the student request, "2" to the teacher
     * request, and every other value, "4" included, to the tourist request. Called on each resume
     * and by the error-tip reload.
     */
    public void getUserInfo() {
        if (MyUtils.getIdentity(getActivity()).equals("1")) {
            getStudentInfo();
        } else if (MyUtils.getIdentity(getActivity()).equals("2")) {
            getTeacherInfo();
        } else {
            getTouristInfo();
        }
    }

    /**
     * Fetches the tourist profile; unlike the other two requests its onNext stops the loading
     * state itself, before rendering, so it is stopped even when no menu request follows.
     */
    private void getTouristInfo() {
        Api.getInstance(getActivity()).getTouristInfo(new Subscriber<TouristLoginInfo.UserEntity>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {

                stopLoading(loadedTip);
                showErrorTip();

            }

            @Override
            public void onNext(TouristLoginInfo.UserEntity userEntity) {
                stopLoading(loadedTip);
                if (userEntity != null) {
                    // Saving must come before initBaseInfo, which reads the profile back from
                    // storage rather than taking it as an argument.
                    SPUtils.saveObject(getActivity(), "TOURIST_LOGIN_INFO", userEntity);
                    initBaseInfo();

                }


            }
        });
    }

    /**
     * Fetches the teacher profile and stores it under TEACHER_LOGIN_INFO; success does not stop
     * the loading state here, that is left to the menu request that initBaseInfo starts next.
     */
    private void getTeacherInfo() {
        Api.getInstance(getActivity()).getTeachertInfo(new Subscriber<TeacherLoginInfo.UserEntity>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {

                stopLoading(loadedTip);
                showErrorTip();

            }

            @Override
            public void onNext(TeacherLoginInfo.UserEntity userEntity) {
                if (userEntity != null) {
                    // Stored first because initBaseInfo, getMune and the health-management menu
                    // item all read this key.
                    SPUtils.saveObject(getActivity(), "TEACHER_LOGIN_INFO", userEntity);
                    initBaseInfo();
                }


            }
        });
    }

    /**
     * Fetches the student profile and stores it under LOGIN_INFO; as with the teacher request, the
     * loading state on success is stopped by the menu request that follows.
     */
    private void getStudentInfo() {
        Api.getInstance(getActivity()).getStudentInfo(new Subscriber<LoginInfo.UserEntity>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {

                stopLoading(loadedTip);
                showErrorTip();

            }

            @Override
            public void onNext(LoginInfo.UserEntity userEntity) {
                if (userEntity != null) {
                    SPUtils.saveObject(getActivity(), "LOGIN_INFO", userEntity);
                    initBaseInfo();
                }


            }
        });
    }

    /**
     * Switches loadedTip to the error state on a bg_normal background; its reload re-enters the
     * loading state and calls getUserInfo, so a retry repeats both the profile and the menu
     * requests.
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setBackgroud(getResources().getColor(R.color.bg_normal));
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    showLoading(loadedTip);
                    getUserInfo();
                }
            });
        }

    }


    /**
     * Supplies fragment_mine as this screen's layout to the base class.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        // Both events re-render from whatever profile is already stored; they trigger no profile
        // request, and a null event is ignored.
        mRxManager.on("STUDENT_CHANGE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    initBaseInfo();
                }
            }
        });
        mRxManager.on("IDENTITY_CHANGE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    initBaseInfo();
                }
            }
        });
        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Rebuilds the header from the stored profile of the current identity and then requests the
     * menu. It runs on every profile response and on every change event, so each branch sets the
     * visibility of the views it depends on rather than relying on the previous run, which may
     * have been for another identity or role.
     */
    private void initBaseInfo() {
        if (MyUtils.getIdentity(getActivity()).equals("1")) {
            // Identity "1" reuses the shared teacher header container with the parent background,
            // the class name view and the archives entry, and hides teacher-only items such as the
            // message icon and certificate row.
            rlMain.setBackgroundColor(getResources().getColor(R.color.bg_normal));
            ivTeacherMessage.setVisibility(View.GONE);
            tvTeacherBanji.setVisibility(View.GONE);
            tvSchool.setVisibility(View.GONE);
            tvBanji.setVisibility(View.VISIBLE);
            tvTeacherArchives.setVisibility(View.VISIBLE);
            llTeacherCertificate.setVisibility(View.GONE);
            rlBg.setBackgroundResource(R.mipmap.bg_mine_parent);
            tvDoctorVip.setVisibility(View.GONE);
            LoginInfo.UserEntity userEntity = (LoginInfo.UserEntity) SPUtils.readObject(getActivity(), "LOGIN_INFO");
            if (userEntity != null) {
                // The default head image is chosen by comparing sex with "男"; any other value,
                // including an empty one, gets the woman-student image, which is passed with the
                // portrait URL to the circular loader.
                if (userEntity.getSex().equals("男")) {
                    ImageLoaderUtils.displayCircle(getActivity(), ivTeacherHead, userEntity.getHead_portrait(), R.drawable.head_man_student);
                } else {
                    ImageLoaderUtils.displayCircle(getActivity(), ivTeacherHead, userEntity.getHead_portrait(), R.drawable.head_woman_student);
                }
                // An is_vip of exactly 1 hides the open-membership row and shows the VIP badge;
                // any other value does the reverse.
                if (userEntity.getCourse_vip().getIs_vip() == 1) {
                    rlOpen.setVisibility(View.GONE);
                    tvTeacherVip.setVisibility(View.VISIBLE);
                } else {
                    rlOpen.setVisibility(View.VISIBLE);
                    tvTeacherVip.setVisibility(View.GONE);
                }
                tvTeacherName.setText(userEntity.getName());
                tvBanji.setText(userEntity.getBanji_name());

            }
            // These visibility changes run even when no student profile is stored, so the student
            // layout is shown with whatever text the views already hold.
            rlOa.setVisibility(View.GONE);
            llTeahcer.setVisibility(View.VISIBLE);
            tvDoctorName.setVisibility(View.GONE);
            tvTeacherName.setVisibility(View.VISIBLE);
            llTourist.setVisibility(View.GONE);
        } else if (MyUtils.getIdentity(getActivity()).equals("2")) {

            // Identity "2" resets both post views and the teacher-specific rows before the role
            // checks below adjust them.
            tvTeacherPost.setVisibility(View.VISIBLE);
            tvPost.setVisibility(View.GONE);
            rlMain.setBackgroundColor(getResources().getColor(R.color.bg_normal));
            tvDoctorVip.setVisibility(View.GONE);
            llTeahcer.setVisibility(View.VISIBLE);
            tvBanji.setVisibility(View.GONE);
            tvDoctorName.setVisibility(View.GONE);
            tvTeacherArchives.setVisibility(View.GONE);
            llTeacherCertificate.setVisibility(View.VISIBLE);
            rlBg.setBackgroundResource(R.mipmap.bg_mine_teacher);
            llTourist.setVisibility(View.GONE);
            tvSchool.setVisibility(View.GONE);
            tvTeacherBanji.setVisibility(View.VISIBLE);
            // Profile saved by getTeacherInfo; when nothing is stored, only the resets above are
            // applied.
            TeacherLoginInfo.UserEntity userEntity = (TeacherLoginInfo.UserEntity) SPUtils.readObject(getActivity(), "TEACHER_LOGIN_INFO");
            if (userEntity != null) {
                if (userEntity.getSex().equals("男")) {
                    ImageLoaderUtils.displayCircle(getActivity(), ivTeacherHead, userEntity.getHead_portrait(), R.drawable.head_man_teacher);
                } else {
                    ImageLoaderUtils.displayCircle(getActivity(), ivTeacherHead, userEntity.getHead_portrait(), R.drawable.head_woman_teacher);
                }

                if (userEntity.getCourse_vip().getIs_vip() == 1) {
                    rlOpen.setVisibility(View.GONE);
                    tvTeacherVip.setVisibility(View.VISIBLE);
                } else {
                    rlOpen.setVisibility(View.VISIBLE);
                    tvTeacherVip.setVisibility(View.GONE);
                }

                tvTeacherName.setText(userEntity.getName());
                // The school name is filled in only when a school object is present, but it is
                // shown only in the "区域管理员" case below.
                if (userEntity.getSchool() != null) {
                    tvSchool.setText(userEntity.getSchool().getName());
                }
                // Collects the post names joined for the post views; it stays empty when posts is
                // null or has no entries.
                String postName = "";
                // Role cases by cur_identity_name: "校医" shows the OA row and message icon with a
                // fixed label; "园长" labels with the identity name; "区域管理员" shows tvPost and the
                // school instead of tvTeacherPost and the class label; every other role shows the
                // OA row and a class label.
                if (userEntity.getCur_identity_name().equals("校医")) {
                    rlOa.setVisibility(View.VISIBLE);
                    tvTeacherName.setVisibility(View.VISIBLE);
                    ivTeacherMessage.setVisibility(View.VISIBLE);
                    tvTeacherBanji.setText("校医");
                } else {
                    ivTeacherMessage.setVisibility(View.GONE);
                    // Both management roles hide the OA row; only "区域管理员" changes which post view
                    // and school view are visible.
                    if (userEntity.getCur_identity_name().equals("园长") || (userEntity.getCur_identity_name().equals("区域管理员"))) {
                        rlOa.setVisibility(View.GONE);
                        if (userEntity.getCur_identity_name().equals("区域管理员")) {
                            tvTeacherPost.setVisibility(View.GONE);
                            tvPost.setVisibility(View.VISIBLE);
                            tvTeacherName.setVisibility(View.VISIBLE);
                            tvSchool.setVisibility(View.VISIBLE);
                            tvTeacherBanji.setVisibility(View.GONE);

                        } else {
                            tvTeacherBanji.setText(userEntity.getCur_identity_name());

                        }

                    } else {
                        tvTeacherBanji.setVisibility(View.VISIBLE);
                        tvDoctorName.setVisibility(View.GONE);
                        tvTeacherName.setVisibility(View.VISIBLE);
                        rlOa.setVisibility(View.VISIBLE);
                        // For "班主任" the label is the class name followed directly by the identity
                        // name, e.g. class "X" gives "X班主任"; other roles get "授课班级：" followed by
                        // the class name.
                        if (userEntity.getCur_identity_name().equals("班主任")) {
                            tvTeacherBanji.setText(userEntity.getCur_banji_name() + userEntity.getCur_identity_name());


                        } else {
                            tvTeacherBanji.setText("授课班级：" + userEntity.getCur_banji_name());

                        }

                    }
                }
                // Joins post names with "、" between them and none after the last, e.g. posts A, B,
                // C give "A、B、C" and a single post A gives "A".
                if (userEntity.getPosts() != null) {
                    for (int i = 0; i < userEntity.getPosts().size(); i++) {
                        if (i == userEntity.getPosts().size() - 1) {
                            postName = postName + userEntity.getPosts().get(i).getName();
                        } else {
                            postName = postName + userEntity.getPosts().get(i).getName() + "、";
                        }

                    }
                }

                // Both post views get the same text, and which one shows was decided above; with
                // no posts both are hidden, whatever the role branch chose.
                if (!TextUtils.isEmpty(postName)) {
                    tvTeacherPost.setText(postName);
                    tvPost.setText(postName);
                } else {
                    tvTeacherPost.setVisibility(View.GONE);
                    tvPost.setVisibility(View.GONE);
                }

            }
        } else {
            // Every other identity shows the tourist container on a white background; the views
            // inside the teacher/student container are left as they are and hidden only through
            // their parent.
            rlMain.setBackgroundColor(getResources().getColor(R.color.bg_white));
            llTeahcer.setVisibility(View.GONE);
            llTourist.setVisibility(View.VISIBLE);
            TouristLoginInfo.UserEntity userEntity = (TouristLoginInfo.UserEntity) SPUtils.readObject(getActivity(), "TOURIST_LOGIN_INFO");
            if (userEntity != null) {
                ImageLoaderUtils.displayCircle(getActivity(), ivTouristHead, userEntity.getHead_portrait(), R.drawable.head_tourist);
                tvTouristName.setText(userEntity.getName());
                // Same membership rule as the other branches: is_vip equal to 1 shows the tourist
                // VIP badge, anything else shows the tourist open row.
                if (userEntity.getCourse_vip().getIs_vip() == 1) {
                    rlTouristOpen.setVisibility(View.GONE);
                    tvTouristVip.setVisibility(View.VISIBLE);
                } else {
                    rlTouristOpen.setVisibility(View.VISIBLE);
                    tvTouristVip.setVisibility(View.GONE);
                }
            }
        }
        // Identity "4" reaches this point through the tourist request, whose onNext has already
        // stopped the loading state, so skipping the menu leaves no loading state running.
        if (!MyUtils.getIdentity(getActivity()).equals("4")) {
            getMune();
        }


    }

    /**
     * Requests the menu for the stored identity id: LOGIN_INFO's identity_id for identity "1",
     * otherwise TEACHER_LOGIN_INFO's cur_identity_id, including for tourists. When nothing is
     * stored the parameter is sent as an empty string. Either outcome stops the loading state; an
     * error shows the error tip with its reload.
     */
    private void getMune() {
        String identity_id = "";
        if (MyUtils.getIdentity(getActivity()).equals("1")) {
            LoginInfo.UserEntity userEntity = (LoginInfo.UserEntity) SPUtils.readObject(getActivity(), "LOGIN_INFO");
            if (userEntity != null) {
                identity_id = userEntity.getIdentity_id();
            }
        } else {
            TeacherLoginInfo.UserEntity teacherInfo = (TeacherLoginInfo.UserEntity) SPUtils.readObject(getActivity(), "TEACHER_LOGIN_INFO");
            if (teacherInfo != null) {
                identity_id = teacherInfo.getCur_identity_id();
            }
        }
        // An insertion-ordered map carrying the single identity_id parameter expected by
        // Api.getUserMune.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("identity_id", identity_id);
        Api.getInstance(getActivity()).getUserMune(new Subscriber<UserMenuInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(UserMenuInfo userMenuInfo) {
                stopLoading(loadedTip);
                if (userMenuInfo != null) {
                    // replaceAll swaps the whole list, so requesting the menu on every resume or
                    // change event does not stack duplicate rows.
                    adapterNormal.replaceAll(userMenuInfo.getCommon());
                }


            }
        }, map);
    }

    /**
     * One handler serves the header controls of both layouts: teacher and tourist counterparts
     * open the same page, and each VIP badge or open button leads to the membership purchase page.
     */
    @OnClick({R.id.tv_school, R.id.tv_teacher_archives, R.id.tv_doctor_vip, R.id.ll_teacher_certificate, R.id.iv_teacher_head, R.id.iv_teacher_message, R.id.iv_teacher_setting, R.id.iv_tourist_setting, R.id.tv_teacher_vip, R.id.ll_teacher_shop_order, R.id.ll_teacher_curriculum_order, R.id.ll_teacher_coupon, R.id.ll_teacher_integral, R.id.tv_teacher_open, R.id.iv_tourist_head, R.id.tv_tourist_vip, R.id.ll_tourist_shop_order, R.id.ll_tourist_curriculum_order, R.id.ll_tourist_coupon, R.id.ll_tourist_integral, R.id.tv_tourist_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_school:
                SchoolActivity.startAction(getActivity(), SchoolActivity.class);
                break;
            case R.id.ll_teacher_certificate:
                H5Activity.startAction(getActivity(), CERTIFICATE_URL);
                break;
            case R.id.tv_teacher_archives:
                StudentFilesActivity.startAction(getActivity(), StudentFilesActivity.class);
                break;
            // The shared header image opens the parent detail page for identity "1" and the
            // teacher detail page for any other identity; the tourist header image has its own
            // case below.
            case R.id.iv_teacher_head:
                if (MyUtils.getIdentity(getActivity()).equals("1")) {
                    H5Activity.startAction(getActivity(), PARENT_HEAD_URL);
                } else {
                    H5Activity.startAction(getActivity(), TEACHER_HEAD_URL);
                }
                break;
            case R.id.iv_teacher_message:
                H5Activity.startAction(getActivity(), TEACHER_MESSAGE_URL);
                break;
            case R.id.iv_teacher_setting:
            case R.id.iv_tourist_setting:
                SettingActivity.startAction(getActivity(), SettingActivity.class);
                break;
            case R.id.tv_teacher_vip:
            case R.id.tv_teacher_open:
            case R.id.tv_tourist_vip:
            case R.id.tv_tourist_open:
            case R.id.tv_doctor_vip:
                H5Activity.startAction(getActivity(), OPEN_VIP_URL);
                break;


            case R.id.ll_teacher_shop_order:
            case R.id.ll_tourist_shop_order:
                H5Activity.startAction(getActivity(), SHOP_ORDER_URL);
                break;

            case R.id.ll_teacher_curriculum_order:
            case R.id.ll_tourist_curriculum_order:
                H5Activity.startAction(getActivity(), CURRICULUM_ORDER_URL);
                break;

            case R.id.ll_teacher_coupon:
            case R.id.ll_tourist_coupon:
                H5Activity.startAction(getActivity(), COUPON_URL);
                break;

            case R.id.ll_teacher_integral:
            case R.id.ll_tourist_integral:
                H5Activity.startAction(getActivity(), INTEGRAL_URL);
                break;
            case R.id.iv_tourist_head:
                H5Activity.startAction(getActivity(), TOURIST_HEAD_URL);
                break;


        }
    }


    /**
     * Refreshes profile, header and menu each time the fragment returns to the foreground, so
     * changes made on other screens appear without a manual reload.
     */
    public void onResume() {
        super.onResume();
        Log.e("11111", "11111");
        getUserInfo();
    }


}
