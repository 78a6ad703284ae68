// Stand-in for the jaydenxiao common library's BaseActivity (com.jaydenxiao.common.base): layout, ButterKnife, RxManager, AppManager.
package com.jaydenxiao.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected RxManager mRxManager;
    /*网络请求参数*/
    protected Map<String, String> httpMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        httpMap = new HashMap<>();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    /*获取布局文件*/
    public abstract int getLayoutId();

    /*初始化view*/
    public abstract void initView();

    public static void startAction(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startAction(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public void clearHttpMap() {
        httpMap.clear();
    }

    /*开启加载页面*/
    public void showLoading(LoadingTip loadingTip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    /*停止加载页面*/
    public void stopLoading(LoadingTip loadingTip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    /*显示空数据提示*/
    public void showEmptyTip(LoadingTip loadingTip, String msg) {
        if (loadingTip != null) {
            loadingTip.setTips(msg);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        }
    }

    public void normalFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
        AppManager.getAppManager().removeActivity(this);
    }
}
