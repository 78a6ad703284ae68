/*
 * Builds one shared Retrofit client for the shop service and wraps its calls so that each result
 * reaches the main thread already unwrapped from HttpResult. getInstance creates the client once,
 * from the application context. initEnv must run before that first call, because the constructor
 * reads BASE_SHOP_URL when it builds Retrofit. Every request passes through one interceptor, which
 * adds a Platform header and falls back to the 100 MB shop_cache when the device is offline.
 * HttpResultFunc turns code 0 into the payload and shows the server message for other codes. On
 * 401, 402, 403 or 406 it signs the user out and restarts at IndexActivity.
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.pelsaria.star.R;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.bean.CarNum;
import org.pelsaria.star.bean.HttpResult;
import org.pelsaria.star.bean.RushInfo;
import org.pelsaria.star.bean.ShopIndex;
import org.pelsaria.star.bean.ShopInfo;
import org.pelsaria.star.bean.ShopToken;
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

/**
 * 商城接口（ShopApiService），用法同 Api
 */
public class ShopApi {
    /**
     * Created by the first getInstance call, whose context is the only one ever used; later
     * contexts are ignored.
     */
    private static ShopApi shopApi;
    private Context context;

    /**
     * Not final so that initEnv can swap in the test host; the swap only reaches the client if it
     * happens before the first getInstance.
     */
    public static String BASE_SHOP_URL = "https://shop.edu-app.example/";
    static final String BASE_SHOP_URL_TEST = "https://shop-test.edu-app.example/";

    /**
     * Two days in seconds: 60*60*24*2 = 172800, written as max-stale into responses served while
     * offline.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;

    public static ShopApi getInstance(Context context) {
        if (shopApi == null) {
            synchronized (ShopApi.class) {
                if (shopApi == null) {
                    shopApi = new ShopApi(context);
                }
            }
        }
        return shopApi;
    }

    /**
     * 根据环境变量改成测试环境
     */
    public static void initEnv(Context context) {
        // The api_env string resource is compared ignoring case, so "test" or "Test" also switch
        // hosts; any other value keeps the production URL.
        if ("TEST".equalsIgnoreCase(context.getString(R.string.api_env))) {
            BASE_SHOP_URL = BASE_SHOP_URL_TEST;
        }
    }

    /**
     * 添加统一header
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The constructor registers this interceptor both as an application interceptor and as
            // a network interceptor, so a request that reaches the network passes through it
            // twice: once in front of the cache and once on the wire.
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("Platform", "client")
                    .build();
            // 无网络时强制使用缓存
            if (!NetWorkUtils.isNetConnected(context)) {
                // With FORCE_CACHE, OkHttp answers only from the cache; on a miss it returns an
                // unsuccessful 504 response instead of making a network call.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response = chain.proceed(request);
            // Connectivity is checked again after proceed, so the branch follows the state at
            // response time; online, the request's own cache directives are copied onto the
            // response for the shop_cache to follow.
            if (NetWorkUtils.isNetConnected(context)) {
                return response.newBuilder()
                        .header("Cache-Control", request.cacheControl().toString())
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, the response is marked usable from the cache for up to 172800 seconds
                // past its expiry.
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, " + "max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    /**
     * Public, so callers can reach endpoints that have no wrapper here; such calls get neither the
     * thread switch nor HttpResult unwrapping.
     */
    public ShopApiService shopService;

    private ShopApi(Context context) {
        //单例长期存在：只留 Application，不留页面
        this.context = context.getApplicationContext();
        //log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Without API_DEBUG the logger keeps OkHttp's default level, NONE, and logs nothing.
        if (AppConstant.API_DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // 与 Api 的缓存分开目录
        File cacheFile = new File(context.getCacheDir(), "shop_cache");
        // 1024 * 1024 * 100 = 104857600 bytes; OkHttp evicts the least recently used entries once
        // the cache grows past this size.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb
        // Timeouts reuse Api's constants and are read as milliseconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(Api.READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(Api.CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
        // Dates are parsed with a T separator and a numeric zone offset; serializeNulls also
        // writes null fields into request bodies.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_SHOP_URL)
                .build();
        shopService = retrofit.create(ShopApiService.class);
    }

    /**
     * Network work runs on the io scheduler and subscriber callbacks run on the main thread, so a
     * Subscriber may update views directly.
     */
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Applied with map after each service call. Returning null for a non-zero code means the
     * subscriber's onNext receives null, so callers should test for null.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            LogUtils.loge("商城网络数据：" + httpResult.toString());
            if (httpResult.getCode() == 401 || httpResult.getCode() == 403 || httpResult.getCode() == 402 || httpResult.getCode() == 406) {
                // Posted to the main looper because map runs on the io thread, while toasts and
                // activity changes need the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TCUserMgr.getInstance().logout();
                        TICManager.getInstance().logout(null);
                        MyUtils.setCurrentUrl(context, "");
                        ToastUtil.getInstance().showToast(context, httpResult.getMsg());
                        MyUtils.setAliasAndTags(context, 3, 2);
                        SPUtils.remove(context, "token");
                        SPUtils.remove(context, "shop_token");
                        // All activities are closed first and then IndexActivity starts;
                        // FLAG_ACTIVITY_NEW_TASK is required because context is the application
                        // context, not an Activity.
                        AppManager.getAppManager().finishAllActivity();
                        context.startActivity(new Intent(context, IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            } else if (httpResult.getCode() != 0) {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstance().showToast(context, httpResult.getMsg()));
                return null;
            }
            return httpResult.getData();
        }
    }

    /**
     * Sends the caller's params without a shop token; the other wrappers pass
     * MyUtils.getShopToken(context) as the first service argument.
     */
    public void getShopToken(Subscriber<ShopToken> subscriber, Map<String, String> params) {
        Observable o = shopService.getShopToken(params).map(new HttpResultFunc<ShopToken>());
        toSubscribe(o, subscriber);
    }

    public void getIndex(Subscriber<ShopIndex> subscriber) {
        Observable o = shopService.getIndex(MyUtils.getShopToken(context)).map(new HttpResultFunc<ShopIndex>());
        toSubscribe(o, subscriber);
    }

    public void getShopList(Subscriber<ShopInfo> subscriber, Map<String, String> params) {
        Observable o = shopService.getShopList(MyUtils.getShopToken(context), params).map(new HttpResultFunc<ShopInfo>());
        toSubscribe(o, subscriber);
    }

    public void getRush(Subscriber<RushInfo> subscriber) {
        Observable o = shopService.getRush(MyUtils.getShopToken(context)).map(new HttpResultFunc<RushInfo>());
        toSubscribe(o, subscriber);
    }

    public void getCarNum(Subscriber<CarNum> subscriber) {
        Observable o = shopService.getCarNum(MyUtils.getShopToken(context)).map(new HttpResultFunc<CarNum>());
        toSubscribe(o, subscriber);
    }
}
