// Stand-in for Tencent xiaozhibo's TCApplication (com.tencent.qcloud.xiaozhibo): the app's Application base.
// onCreate gives the live-video account manager the application context; it may run twice (or never).
package com.tencent.qcloud.xiaozhibo;

import android.app.Application;

import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

public class TCApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TCUserMgr.getInstance().initContext(getApplicationContext());
    }
}
