/*
 * Builds one shared HTTP client for the app's backend and exposes each backend call as a method
 * that takes an RxJava Subscriber. The constructor sets up OkHttp with a header and cache-control
 * interceptor, a logging interceptor, a disk cache, a cookie jar and a Gson converter, then asks
 * Retrofit for an ApiService. Each public method sends its request through ApiService and maps the
 * returned HttpResult envelope through HttpResultFunc. It then hands the result to toSubscribe,
 * which does the network work on the io scheduler and delivers results on the main thread. initEnv
 * rewrites the base URLs, and the constructor reads BASE_API_URL only once, so initEnv has to run
 * before the first getInstance call for the test host to take effect.
 */
package org.pelsaria.star.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.pelsaria.star.R;
import org.pelsaria.star.app.AppConstant;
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
import org.pelsaria.star.tic.TICManager;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Api {
    /**
     * Lazily created by getInstance and then reused for the life of the process.
     */
    private static Api api;
    /**
     * Application context shared by the interceptor (connectivity checks), by HttpResultFunc
     * (toasts, preferences, activity launch) and by every method that reads the token.
     */
    private Context context;

    /**
     * Not final so initEnv can swap in the test host; the constructor copies it into Retrofit's
     * base URL, so later changes do not reach an existing instance.
     */
    public static String BASE_API_URL="https://api.edu-app.example/";
    static final String BASE_API_URL_TEST = "https://api-test.edu-app.example/";

    /**
     * Base for web pages; page paths are appended after the "#/" fragment, so the page name
     * becomes part of the fragment.
     */
    public static String BASE_URL="https://app.edu-app.example/#/";
    public static final String BASE_URL_TEST = "https://test.edu-app.example/#/";

    /**
     * Computed once during class initialisation from the current BASE_URL, which is why initEnv
     * must rebuild it and PRIVATE_URL after changing BASE_URL.
     */
    public static String RIGIST_URL = Api.BASE_URL + "empower";
    public static String PRIVATE_URL = Api.BASE_URL + "privacy";

    /**
     * 60 * 60 * 24 * 2 = 172800 seconds, i.e. two days of staleness accepted for cached responses
     * when offline.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    /**
     * 60 * 1000 = 60000, interpreted as milliseconds by the builder, so both connect and read time
     * out after 60 seconds.
     */
    public  static  final   int CONNECT_TIME_OUT = 60 * 1000;
    public  static  final   int  READ_TIME_OUT = 60 * 1000;

    /**
     * Double-checked locking: only the first caller's context is used; later calls ignore their
     * argument and return the existing instance.
     */
    public static Api getInstance(Context context){
        if (api == null) {
            synchronized (Api.class) {
                if (api == null) {
                    api = new Api(context);
                }
            }
        }

        return api;
    }

    /**
     * 根据环境变量改成测试环境
     */
    public static void initEnv(Context context) {
        // Case-insensitive match, so "test" or "Test" also switch; any other value in the resource
        // leaves the production URLs in place.
        if ("TEST".equalsIgnoreCase(context.getString(R.string.api_env))) {
            BASE_API_URL = BASE_API_URL_TEST;
            BASE_URL = BASE_URL_TEST;
            RIGIST_URL = BASE_URL + "empower";
            PRIVATE_URL = BASE_URL + "privacy";
        }
        // Runs on both branches, so ShopApi always gets the chance to make its own environment
        // choice from the same context.
        ShopApi.initEnv(context);
    }

    /**
     * 添加统一header
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("Platform", "client")
                    .build();
            // 无网络时强制使用缓存
            if (!NetWorkUtils.isNetConnected(context)) {
                // FORCE_CACHE lets OkHttp answer only from the disk cache; if nothing is cached
                // for the URL, OkHttp returns a synthetic 504 instead of attempting the network.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            // Connectivity is checked again after proceed because the rewrite below depends on the
            // state at response time, not at request time.
            Response response = chain.proceed(request);
            if (NetWorkUtils.isNetConnected(context)) {
                // Online, the server's Cache-Control is replaced by the directives the request
                // carried, so caching of the stored response follows the request rather than the
                // server headers.
                String cacheControl = request.cacheControl().toString();
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, the response is marked as usable from cache for up to CACHE_STALE_SEC
                // (172800 seconds) past its freshness.
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, " + "max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };


    /**
     * Retrofit implementation of ApiService; every public method below calls through it.
     */
    public ApiService movieService;
    /**
     * Kept public, so other code can create further services that share this client, base URL and
     * converter.
     */
    public Retrofit retrofit;
    private Api(Context context){
        //单例长期存在：只留 Application，不留页面
        this.context=context.getApplicationContext();
        //log拦截器
        HttpLoggingInterceptor loggingInterceptor=new HttpLoggingInterceptor();
        if (AppConstant.API_DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // Cache stored in a "cache" folder under the app cache directory, capped at 1024 * 1024 *
        // 100 = 104857600 bytes; OkHttp evicts entries beyond that size.
        File cacheFile = new File(context.getCacheDir(), "cache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb
        // Application interceptors run in the order added, so the logging interceptor sees the
        // request after the Platform header and any forced cache control have been applied.
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .cookieJar(new CookieJar() {
                    // Keyed by the exact HttpUrl, so a lookup only matches a request with an
                    // identical URL, query included.
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

                    }
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                       // Returns a new empty list instead of null when no entry exists, because
                       // OkHttp expects a non-null list here.
                       List<Cookie>  cookies =cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<>();
                    }
                })
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
        // Dates are parsed and written in the given pattern with a numeric zone offset, and
        // serializeNulls makes null fields appear as JSON null instead of being omitted.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        // Uses BASE_API_URL as it is at construction time; ApiService paths are resolved against
        // it.
        retrofit=new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_API_URL)
                .build();
        movieService=retrofit.create(ApiService.class);
    }

    /**
     * subscribeOn(io) makes the HTTP call and the HttpResultFunc mapping run on a background
     * thread, and observeOn(mainThread) makes the subscriber's callbacks run on the UI thread.
     * Unsubscribing is also moved to io, so cancelling an in-flight call does not do its work on
     * the main thread.
     */
    private  <T> void toSubscribe(Observable<T> o, Subscriber<T> s){
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Unwraps the server envelope. Code 0 yields the data. Codes 401, 402, 403 and 406 start a
     * full sign-out and still pass getData() on. Any other non-zero code shows the message and
     * emits null.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>,T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            // Logs the whole envelope for every response, whether it succeeded or not.
            LogUtils.loge("网络数据：" + httpResult.toString());
            // Example: an envelope with code 403 schedules the sign-out below, then falls through
            // to return httpResult.getData(), so the subscriber still receives onNext, usually
            // with whatever data the error envelope carried.
            if (httpResult.getCode() == 401 || httpResult.getCode() == 403 || httpResult.getCode() == 402 || httpResult.getCode() == 406) {
                // This mapping runs on the io scheduler, so everything that touches the UI or
                // activities is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Sign-out order: end both login sessions, clear the saved current URL,
                        // show the server message, update the alias and tags, drop both tokens,
                        // then close every activity and reopen IndexActivity.
                        TCUserMgr.getInstance().logout();
                        TICManager.getInstance().logout(null);
                        MyUtils.setCurrentUrl(context, "");
                        ToastUtil.getInstance().showToast(context, httpResult.getMsg());
                        MyUtils.setAliasAndTags(context, 3, 2);
                        // Both the main token and the shop token are removed, so calls made after
                        // this point no longer carry the old session.
                        SPUtils.remove(context, "token");
                        SPUtils.remove(context, "shop_token");
                        AppManager.getAppManager().finishAllActivity();
                        // FLAG_ACTIVITY_NEW_TASK is required because context is the application
                        // context, not an Activity, and all activities were just finished.
                        context.startActivity(new Intent(context, IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            } else {
                // Any non-zero code outside the four sign-out codes is treated as a failure that
                // only needs a toast with the server's message.
                if (httpResult.getCode() != 0) {
                    new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstance().showToast(context, httpResult.getMsg()));
                    // RxJava 1 allows null in onNext, so for example a code of 500 shows a toast
                    // and then calls onNext(null); subscribers must check for null instead of
                    // relying on onError.
                    return null;
                }
            }
            return httpResult.getData();
        }
    }


    /**
     * Each wrapper follows the same three steps: build the cold Observable from ApiService, map it
     * through a fresh HttpResultFunc, and subscribe with toSubscribe; nothing is sent until that
     * subscribe. The raw Observable type skips generic checking, so the subscriber's type must
     * match the HttpResultFunc type argument.
     */
    public  void  teacherLogin(Subscriber<TeacherLoginInfo> subscriber, Map<String, String> params){
        Observable o =movieService.teacherLogin(params).map(new Api.HttpResultFunc<TeacherLoginInfo>());
        toSubscribe(o,subscriber);
    }



    /**
     * Login methods send only the caller's map and no token; the map's keys go straight to
     * ApiService unchanged.
     */
    public  void  login(Subscriber<LoginInfo> subscriber,Map<String, String> params){
       Observable o =movieService.login(params).map(new Api.HttpResultFunc<LoginInfo>());
        toSubscribe(o,subscriber);
    }

    /**
     * Third-party sign-in for a tourist; a success delivers the same TouristLoginInfo type as
     * touristlogin and touristRegist.
     */
    public  void  thirdTouristLogin(Subscriber<TouristLoginInfo> subscriber, Map<String, String> params){
        Observable o =movieService.thirdTouristLogin(params).map(new Api.HttpResultFunc<TouristLoginInfo>());
        toSubscribe(o,subscriber);
    }

    public  void  thirdTeacherLogin(Subscriber<TeacherLoginInfo> subscriber, Map<String, String> params){
        Observable o =movieService.thirdTeacherLogin(params).map(new Api.HttpResultFunc<TeacherLoginInfo>());
        toSubscribe(o,subscriber);
    }



    public  void  thirdParentLogin(Subscriber<LoginInfo> subscriber, Map<String, String> params){
        Observable o =movieService.thirdParentLogin(params).map(new Api.HttpResultFunc<LoginInfo>());
        toSubscribe(o,subscriber);
    }

    /**
     * Bind methods return the same login types as their matching login calls, so callers can
     * handle both results with the same code.
     */
    public  void  touristBind(Subscriber<TouristLoginInfo> subscriber, Map<String, String> params){
        Observable o =movieService.touristBind(params).map(new Api.HttpResultFunc<TouristLoginInfo>());
        toSubscribe(o,subscriber);
    }



    public  void  teacherBind(Subscriber<TeacherLoginInfo> subscriber,Map<String, String> params){
        Observable o =movieService.teacherBind(params).map(new Api.HttpResultFunc<TeacherLoginInfo>());
        toSubscribe(o,subscriber);
    }



    public  void  parentBind(Subscriber<LoginInfo> subscriber, Map<String, String> params){
        Observable o =movieService.parentBind(params).map(new Api.HttpResultFunc<LoginInfo>());
        toSubscribe(o,subscriber);
    }


 public  void  touristlogin(Subscriber<TouristLoginInfo> subscriber,Map<String, String> params){
        Observable o =movieService.touristLogin(params).map(new Api.HttpResultFunc<TouristLoginInfo>());
        toSubscribe(o,subscriber);
    }




    /**
     * Calls with Object as the result type deliver getData() as Gson produced it, and null on any
     * non-zero code, so callers should rely on onNext being reached rather than on the value.
     */
    public  void  studentRegist(Subscriber<Object> subscriber, Map<String, String> params){
        Observable o =movieService.studentRegist(params).map(new Api.HttpResultFunc<Object>());
        toSubscribe(o,subscriber);
    }



    public  void  touristRegist(Subscriber<TouristLoginInfo> subscriber, Map<String, String> params){
        Observable o =movieService.touristRegist(params).map(new Api.HttpResultFunc<TouristLoginInfo>());
        toSubscribe(o,subscriber);
    }



    public  void  teacherRegist(Subscriber<Object> subscriber, Map<String, String> params){
        Observable o =movieService.teacherRegist(params).map(new Api.HttpResultFunc<Object>());
        toSubscribe(o,subscriber);
    }



    public  void  check(Subscriber<Object> subscriber, Map<String, String> params){
        Observable o =movieService.check(params).map(new Api.HttpResultFunc<Object>());
        toSubscribe(o,subscriber);
    }



    /**
     * Requests a code from the server using only the caller's parameters, without any stored
     * token.
     */
    public  void  getCode(Subscriber<Object> subscriber, Map<String, String> params){
        Observable o =movieService.getCode(params).map(new Api.HttpResultFunc<Object>());
        toSubscribe(o,subscriber);
    }

    public  void  forget(Subscriber<Object> subscriber, Map<String, String> params){
        Observable o =movieService.forget(params).map(new Api.HttpResultFunc<Object>());
        toSubscribe(o,subscriber);
    }




    /**
     * Sends the current token to the server; this method itself clears no local state, and the
     * caller must do so.
     */
    public  void  logout(Subscriber<Object> subscriber){
        // MyUtils.getToken is read when this method is called, not when the request actually runs
        // on the io thread.
        Observable o =movieService.logout(MyUtils.getToken(context)).map(new Api.HttpResultFunc<Object>());
        toSubscribe(o,subscriber);
    }


    /**
     * Same shape as logout: passes the current token and leaves local cleanup to the caller.
     */
    public  void  cancellation(Subscriber<Object> subscriber){
        Observable o =movieService.cancellation(MyUtils.getToken(context)).map(new Api.HttpResultFunc<Object>());
        toSubscribe(o,subscriber);
    }


    /**
     * Result type is the nested user entity of the login response, not the whole LoginInfo.
     */
    public  void  getStudentInfo(Subscriber<LoginInfo.UserEntity> subscriber){
        Observable o =movieService.getStudentInfo(MyUtils.getToken(context)).map(new Api.HttpResultFunc<LoginInfo.UserEntity>());
        toSubscribe(o,subscriber);
    }

    public  void  getTeachertInfo(Subscriber<TeacherLoginInfo.UserEntity> subscriber){
        Observable o =movieService.getTeacherInfo(MyUtils.getToken(context)).map(new Api.HttpResultFunc<TeacherLoginInfo.UserEntity>());
        toSubscribe(o,subscriber);
    }




    /**
     * Tourist counterpart of getStudentInfo and getTeachertInfo; all three send only the token.
     */
    public  void  getTouristInfo(Subscriber<TouristLoginInfo.UserEntity> subscriber){
        Observable o =movieService.getTouristInfo(MyUtils.getToken(context)).map(new Api.HttpResultFunc<TouristLoginInfo.UserEntity>());
        toSubscribe(o,subscriber);
    }




    /**
     * Sends no token, so this call works before anyone has signed in.
     */
    public  void  getVersionInfo(Subscriber<VersionInfo> subscriber,Map<String, String> params){
        Observable o =movieService.getVersionInfo(params).map(new Api.HttpResultFunc<VersionInfo>());
        toSubscribe(o,subscriber);
    }


    /**
     * The name says "True", but the call sends only the token, and the server decides what value
     * is set.
     */
    public  void  setAliasTrue(Subscriber<Object> subscriber){
        Observable o =movieService.setAlias(MyUtils.getToken(context)).map(new Api.HttpResultFunc<Object>());
        toSubscribe(o,subscriber);
    }

    /**
     * Takes neither token nor parameters, so every user gets the same banner list.
     */
    public  void  getIndexBanner(Subscriber<List<BannerInfo>> subscriber){
        Observable o =movieService.getIndexBanner().map(new Api.HttpResultFunc<List<BannerInfo>>());
        toSubscribe(o,subscriber);
    }

    /**
     * Public name differs from the service method it calls, which is getMenu.
     */
    public  void  getHomeMenu(Subscriber<MenuInfo> subscriber){
        Observable o =movieService.getMenu(MyUtils.getToken(context)).map(new Api.HttpResultFunc<MenuInfo>());
        toSubscribe(o,subscriber);
    }


    /**
     * Sends only the given parameters, without a token, and calls getSchoolInfo on the service.
     */
    public  void  getSchool(Subscriber<List<SchoolInfo>> subscriber,Map<String, String> params){
        Observable o =movieService.getSchoolInfo(params).map(new Api.HttpResultFunc<List<SchoolInfo>>());
        toSubscribe(o,subscriber);
    }

   /**
    * Token and parameter map are both sent; the list may be null when the server returns a
    * non-zero code.
    */
   public void  getMenuRed(Subscriber<List<MenuRedListInfo>> subscriber,Map<String, String> params){
        Observable o =movieService.getMenuRed(MyUtils.getToken(context),params).map(new Api.HttpResultFunc<List<MenuRedListInfo>>());
        toSubscribe(o,subscriber);
    }

 /**
  * Sends only the token; the coupon list comes back null if the server reports a non-zero code.
  */
 public void  getCouponList(Subscriber<List<CouponListInfo>> subscriber){
          Observable o =movieService.getCouponList(MyUtils.getToken(context)).map(new Api.HttpResultFunc<List<CouponListInfo>>());
          toSubscribe(o,subscriber);
      }

     /**
      * Uses the unqualified HttpResultFunc; it is the same inner class as Api.HttpResultFunc
      * above.
      */
     public void getCourseMenus(Subscriber<StudyCourseMenusBean> subscriber) {
         Observable o = movieService.getCourseMenus(MyUtils.getToken(context)).map(new HttpResultFunc<StudyCourseMenusBean>());
         toSubscribe(o, subscriber);
     }

     public void getCourseBanners(Subscriber<List<StudyBannerItemBean>> subscriber) {
         Observable o = movieService.getCourseBanners(MyUtils.getToken(context)).map(new HttpResultFunc<List<StudyBannerItemBean>>());
         toSubscribe(o, subscriber);
     }

     /**
      * Public name keeps its spelling while calling getCourseIndexInfo on the service.
      */
     public void getCourseInexInfo(Subscriber<CourseIndexInfo> subscriber) {
         Observable o = movieService.getCourseIndexInfo(MyUtils.getToken(context)).map(new HttpResultFunc<CourseIndexInfo>());
         toSubscribe(o, subscriber);
     }

     /**
      * Paging or filter keys, if any, are whatever the caller puts in params; this method adds
      * only the token.
      */
     public void getCourseList(Subscriber<CourseInfo> subscriber, Map<String, String> params) {
         Observable o = movieService.getCourseList(MyUtils.getToken(context), params).map(new HttpResultFunc<CourseInfo>());
         toSubscribe(o, subscriber);
     }

     public void getNewsList(Subscriber<NewsInfo> subscriber, Map<String, String> params) {
         Observable o = movieService.getNewsList(MyUtils.getToken(context), params).map(new HttpResultFunc<NewsInfo>());
         toSubscribe(o, subscriber);
     }

     /**
      * Parameters and token go together to getHomeCourseList, and the result is a list rather than
      * a single info object.
      */
     public void getHomeCourseList(Subscriber<List<HomeCourseInfo>> subscriber, Map<String, String> params) {
         Observable o = movieService.getHomeCourseList(MyUtils.getToken(context), params).map(
                 new HttpResultFunc<List<HomeCourseInfo>>());
         toSubscribe(o, subscriber);
     }

     /**
      * Write call: success shows up as onNext with the Object data, and failure as onNext(null)
      * after a toast.
      */
     public void  saveSchool(Subscriber<Object> subscriber,Map<String, String> params){
         Observable o = movieService.saveSchool(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
         toSubscribe(o, subscriber);
     }
     /**
      * Returns a list of SchoolListInfo, a different type from the SchoolInfo list returned by
      * getSchool.
      */
     public void  getSchoolList(Subscriber<List<SchoolListInfo>> subscriber,Map<String, String> params){
         Observable o = movieService.getSchoolList(MyUtils.getToken(context), params).map(new HttpResultFunc<List<SchoolListInfo>>());
         toSubscribe(o, subscriber);
     }

     /**
      * Calls the service's getSchool, not getSchoolInfo, and unlike getSchool above it also sends
      * the token.
      */
     public void getKeySchool(Subscriber<List<SchoolKeyInfo>> subscriber,Map<String, String> params){
         Observable o = movieService.getSchool(MyUtils.getToken(context), params).map(new HttpResultFunc<List<SchoolKeyInfo>>());
         toSubscribe(o, subscriber);
     }

     /**
      * Sends only the token and yields a list of FaceInfo.
      */
     public void getFaceList(Subscriber<List<FaceInfo>> subscriber){
         Observable o = movieService.getFaceList(MyUtils.getToken(context)).map(new HttpResultFunc<List<FaceInfo>>());
         toSubscribe(o, subscriber);
     }

    /**
     * Edit, add and delete face calls all pass the token and the caller's map and yield Object.
     */
    public void eidtFace(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.eidtFace(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    public void getFaceDetail(Subscriber<FaceDetailInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getFaceDetail(MyUtils.getToken(context), params).map(new HttpResultFunc<FaceDetailInfo>());
        toSubscribe(o, subscriber);
    }

    public void addFace(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.addFace(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }
    public void deleteFace(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.deleteFace(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Lists students for face management using only the token, and delivers null if the code is
     * non-zero.
     */
    public void getFaceStudentList(Subscriber<List<FaceStudentInfo>> subscriber){
        Observable o = movieService.getFaceStudentList(MyUtils.getToken(context)).map(new HttpResultFunc<List<FaceStudentInfo>>());
        toSubscribe(o, subscriber);
    }

    public void addFaceStudent(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.addFaceStudent(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }
    public void deleteFaceStudent(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.deleteFaceStudent(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Teacher-side face registration; same call shape as addFace, with a different service
     * endpoint.
     */
    public void addTeacherFace(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.addTeacherFace(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Both statistics calls produce StudentFaceDataInfo; the student version takes parameters and
     * the teacher version takes only the token.
     */
    public void getStudentStatistics(Subscriber<StudentFaceDataInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getStudentStatistics(MyUtils.getToken(context), params).map(new HttpResultFunc<StudentFaceDataInfo>());
        toSubscribe(o, subscriber);
    }

    public void getTeacherStatistics(Subscriber<StudentFaceDataInfo> subscriber){
        Observable o = movieService.getTeacherStatistics(MyUtils.getToken(context)).map(new HttpResultFunc<StudentFaceDataInfo>());
        toSubscribe(o, subscriber);
    }

    /**
     * Face records are filtered only by what the caller puts in params.
     */
    public void getFaceRecord(Subscriber<FaceRecordInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getFaceRecord(MyUtils.getToken(context), params).map(new HttpResultFunc<FaceRecordInfo>());
        toSubscribe(o, subscriber);
    }

    public void getGroupList(Subscriber<List<GroupInfo>> subscriber){
        Observable o = movieService.getGroupList(MyUtils.getToken(context)).map(new HttpResultFunc<List<GroupInfo>>());
        toSubscribe(o, subscriber);
    }

    /**
     * Month and day records take the same token and parameter map but decode into different result
     * types: DateBean and DayRecord lists.
     */
    public void monthRecord(Subscriber<List<DateBean>> subscriber,Map<String, String> params){
        Observable o = movieService.monthRecord(MyUtils.getToken(context), params).map(new HttpResultFunc<List<DateBean>>());
        toSubscribe(o, subscriber);
    }

    public void dayRecord(Subscriber<List<DayRecord>> subscriber,Map<String, String> params){
        Observable o = movieService.dayRecord(MyUtils.getToken(context), params).map(new HttpResultFunc<List<DayRecord>>());
        toSubscribe(o, subscriber);
    }
    /**
     * Delivers a single StudentListInfo wrapper rather than a bare list.
     */
    public void getStudentList(Subscriber<StudentListInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getStudentList(MyUtils.getToken(context), params).map(new HttpResultFunc<StudentListInfo>());
        toSubscribe(o, subscriber);
    }

    /**
     * Write call; the result carries no typed payload and is only useful as a success signal.
     */
    public void addAttendancesStudent(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.addAttendancesStudent(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }



    /**
     * Student and teacher temperature statistics share the TemperatureDataInfo type; only the
     * student call takes parameters.
     */
    public void getStudentTemperatureStatistics(Subscriber<TemperatureDataInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getStudentTemperatureStatistics(MyUtils.getToken(context), params).map(new HttpResultFunc<TemperatureDataInfo>());
        toSubscribe(o, subscriber);
    }

    public void getTeacherTemperatureStatistics(Subscriber<TemperatureDataInfo> subscriber){
        Observable o = movieService.getTeacherTemperatureStatistics(MyUtils.getToken(context)).map(new HttpResultFunc<TemperatureDataInfo>());
        toSubscribe(o, subscriber);
    }

    /**
     * Despite the name, the decoded result is a FaceTemperaturePieInfo.
     */
    public void getTemperatureRecord(Subscriber<FaceTemperaturePieInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getTemperatureRecord(MyUtils.getToken(context), params).map(new HttpResultFunc<FaceTemperaturePieInfo>());
        toSubscribe(o, subscriber);
    }

    /**
     * Sends only the token and returns the list of TemperatureInfo points.
     */
    public void getStudentTemperatureLine(Subscriber<List<TemperatureInfo>> subscriber){
        Observable o = movieService.getStudentTemperatureLine(MyUtils.getToken(context)).map(new HttpResultFunc<List<TemperatureInfo>>());
        toSubscribe(o, subscriber);
    }

    /**
     * Sends token and parameters and delivers a DrawInfo object.
     */
    public void  getDrawList(Subscriber<DrawInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getDrawList(MyUtils.getToken(context), params).map(new HttpResultFunc<DrawInfo>());
        toSubscribe(o, subscriber);
    }


    /**
     * Each base-info read is paired with an edit call that sends the token plus the caller's map
     * and yields Object.
     */
    public void getTeacherBaseInfo(Subscriber<TeacherBaseInfo> subscriber){
        Observable o = movieService.getTeacherBaseInfo(MyUtils.getToken(context)).map(new HttpResultFunc<TeacherBaseInfo>());
        toSubscribe(o, subscriber);
    }

    public void eidtTeacherBaseInfo(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.eidtTeacherBaseInfo(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Unlike getTeacherBaseInfo, the student read takes parameters, so the caller chooses which
     * student's data is fetched.
     */
    public void getStudentBaseInfo(Subscriber<StudentBaseInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getStudentBaseInfo(MyUtils.getToken(context), params).map(new HttpResultFunc<StudentBaseInfo>());
        toSubscribe(o, subscriber);
    }

    public void eidtStudentBaseInfo(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.eidtStudentBaseInfo(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Health read sends only the token; the matching edit sends the token plus fields.
     */
    public void getStudentHealthInfo(Subscriber<StudentHealthInfo> subscriber){
        Observable o = movieService.getStudentHealthInfo(MyUtils.getToken(context)).map(new HttpResultFunc<StudentHealthInfo>());
        toSubscribe(o, subscriber);
    }

    public void eidtStudentHealthInfo(Subscriber<Object> subscriber,Map<String, String> params){
        Observable o = movieService.eidtStudentHealthInfo(MyUtils.getToken(context), params).map(new HttpResultFunc<Object>());
        toSubscribe(o, subscriber);
    }

    /**
     * Sends only the token and returns the organisation tree as a list of SchoolTreeInfo.
     */
    public void getManagerOrganizeTree(Subscriber<List<SchoolTreeInfo>> subscriber){
        Observable o = movieService.getManagerOrganizeTree(MyUtils.getToken(context)).map(new HttpResultFunc<List<SchoolTreeInfo>>());
        toSubscribe(o, subscriber);
    }



    public void getAboutList(Subscriber<List<AboutInfo>> subscriber){
        Observable o = movieService.getAboutList(MyUtils.getToken(context)).map(new HttpResultFunc<List<AboutInfo>>());
        toSubscribe(o, subscriber);
    }

    /**
     * Public name getIndexMuneList maps to the service's getIndexMune.
     */
    public void getIndexMuneList(Subscriber<List<IndexMuneInfo>> subscriber){
        Observable o = movieService.getIndexMune(MyUtils.getToken(context)).map(new HttpResultFunc<List<IndexMuneInfo>>());
        toSubscribe(o, subscriber);
    }


    /**
     * Sends the token together with the caller's parameters and returns one UserMenuInfo.
     */
    public void getUserMune(Subscriber<UserMenuInfo> subscriber,Map<String, String> params){
        Observable o = movieService.getUserMune(MyUtils.getToken(context),params).map(new HttpResultFunc<UserMenuInfo>());
        toSubscribe(o, subscriber);
    }

    /**
     * Sends only the token; like every method here it returns immediately and the result arrives
     * later on the main thread.
     */
    public void getCourseAdInfo(Subscriber<CourseAdInfo> subscriber){
        Observable o = movieService.getCourseAdInfo(MyUtils.getToken(context)).map(new HttpResultFunc<CourseAdInfo>());
        toSubscribe(o, subscriber);
    }

}
