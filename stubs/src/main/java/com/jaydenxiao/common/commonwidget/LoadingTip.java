// Stand-in for the jaydenxiao common library's LoadingTip (com.jaydenxiao.common.commonwidget): loading / empty / error page with a reload button.
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingTip extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView tvTips;
    private final Button btnReload;
    private String emptyTips = "暂无数据";
    private onReloadListener reloadListener;

    public enum LoadStatus {
        error, empty, loading, finish
    }

    public interface onReloadListener {
        void reload();
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tvTips = new TextView(context);
        tvTips.setGravity(Gravity.CENTER);
        btnReload = new Button(context);
        btnReload.setText("重新加载");
        btnReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(btnReload, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /*空数据时的提示文字*/
    public void setTips(String tips) {
        emptyTips = tips;
    }

    public void setBackgroud(int color) {
        setBackgroundColor(color);
    }

    public void setOnReloadListener(onReloadListener listener) {
        reloadListener = listener;
    }

    public void setLoadingTip(LoadStatus status) {
        switch (status) {
            case loading:
                show(true, "加载中…", false);
                break;
            case empty:
                show(false, emptyTips, false);
                break;
            case error:
                show(false, "加载失败，请检查网络", true);
                break;
            case finish:
                setVisibility(GONE);
                break;
        }
    }

    private void show(boolean loading, String tips, boolean reload) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tvTips.setText(tips);
        btnReload.setVisibility(reload ? VISIBLE : GONE);
    }
}
