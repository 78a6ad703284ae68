/*
 * Application subclass that registers itself as a process-wide singleton when its base context is
 * attached, then in onCreate sets up the API environment, push, analytics, social sharing and the
 * update checker. In the main process only, it also creates the TIC manager. Nothing after the
 * logging setup runs until the privacy agreement has been accepted, so without consent
 * super.onCreate and every SDK init are skipped for that launch. Callers reach the TIC manager
 * through getInstance().getTICManager(), which stays null outside the main process or before
 * consent.
 */
package org.pelsaria.star.app;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.tencent.qcloud.xiaozhibo.TCApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.helper.AppPrivacyAgreementHelper;
import org.pelsaria.star.tic.TICManager;
import org.pelsaria.star.tic.impl.utils.SdkUtil;
import org.pelsaria.star.ui.activity.UpdateActivity;

public class AppApplication extends TCApplication {
    private final static String TAG = "AppApplication";

    /**
     * Assigned only in onCreate and only in the main process, so it is null in other processes and
     * on launches that stop at the consent check.
     */
    private TICManager mTIC;

    public TICManager getTICManager() {
        return mTIC;
    }

    /**
     * Set in attachBaseContext, which runs before onCreate, so the singleton exists even when
     * onCreate returns early.
     */
    private static AppApplication sInstance;

    /**
     * Returns null if called before attachBaseContext has run in this process.
     */
    public static AppApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        // Runs before the consent check, so logging is configured on every launch, including those
        // that stop early.
        LogUtils.logInit(false);

        // Returning here also skips super.onCreate, so the parent class's setup does not run
        // either until consent is given.
        if (!AppPrivacyAgreementHelper.isAgreed(this)) {
            return;
        }

        Log.i(TAG, "onCreate: start.");
        super.onCreate();

        Api.initEnv(this);

        // AppConstant.API_DEBUG is a mutable static; it is written false here only after consent,
        // and otherwise keeps its default, which is also false.
        AppConstant.API_DEBUG = false;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "yingyongbao", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);

        configPlatform();

        fixOppo();

        initUpdate();

        // Android creates the Application and calls onCreate once in every process of the app, so
        // this guard keeps the TIC init to the main process.
        if (SdkUtil.isMainProcess(this)) {
            mTIC = TICManager.getInstance();
            mTIC.init(this, 0);
        }

        Log.i(TAG, "onCreate: finished.");
    }

    private void configPlatform() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * The data source type 10 and theme 399 are passed to the update library as they are, and
     * UpdateActivity is set as the update screen.
     */
    private void initUpdate() {
        UpdateConfig updateConfig = new UpdateConfig()
                .setDebug(false)
                .setDataSourceType(10)
                .setShowNotification(true)
                .setNotificationIconRes(R.drawable.logo)
                .setUiThemeType(399)
                .setCustomActivityClass(UpdateActivity.class);
        AppUpdateUtils.init(this, updateConfig);
    }

    /**
     * By reflection, loads the runtime class Daemons$FinalizerWatchdogDaemon, takes the stop
     * method declared on its superclass, reads its static INSTANCE field, and invokes stop on that
     * instance.
     */
    private void fixOppo() {
        try {
            Class<?> daemonClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method stop = daemonClass.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            Field fields = daemonClass.getDeclaredField("INSTANCE");
            fields.setAccessible(true);
            Object o = fields.get(null);
            stop.invoke(o);
        } catch (Throwable throwable) {
            // Any failure, such as the class, method or field not existing on the running runtime,
            // is caught and printed, so onCreate carries on.
            throwable.printStackTrace();
        }
    }
}
