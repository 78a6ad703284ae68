// Stand-in for the jaydenxiao common library's BaseFragment (com.jaydenxiao.common.base): inflates once, ButterKnife, RxManager.
package com.jaydenxiao.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected RxManager mRxManager;
    /*网络请求参数*/
    protected Map<String, String> httpMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 子类会调用两次 super.onCreateView：布局只加载一次，initView 只执行一次，订阅不丢
        if (mRxManager == null) {
            mRxManager = new RxManager();
            httpMap = new HashMap<>();
        }
        boolean first = rootView == null;
        if (first) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        ButterKnife.bind(this, rootView);
        if (first) {
            initView();
        }
        return rootView;
    }

    /*获取布局文件*/
    protected abstract int getLayoutResource();

    /*初始化view*/
    protected abstract void initView();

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建时子类会在 onCreateView 里重新订阅
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
