/*
 * Shows a single web page in a landscape WebView, taking the address from the "url" extra that
 * startAction puts in the intent. initView reads the extra, and loadWeb configures the view and
 * loads the page when a network is present. It also installs clients that drive the loading tip,
 * turn JavaScript alerts into toasts, swap the WebView out for full-screen video and open a system
 * file picker. The picker's result comes back through onActivityResult, which passes the chosen
 * URIs to the callback saved in onShowFileChooser. Lifecycle methods pause, resume and finally
 * destroy the WebView.
 */
package org.pelsaria.star.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;
import org.pelsaria.star.utils.ToastUtil;

/**
 * @Description 美画堂的webView显示页
 */
public class DrawDetailActivity extends BaseActivity {

    WebView webView;
    LoadingTip loadedTip;
    ImageView commonTitleIvBack;
    FrameLayout flVideo;
    FrameLayout flWebview;

    private String content_url;
    //全屏时视频加载view
    private View customView;
    //记录屏幕方向
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    //文件选择回调
    private ValueCallback<Uri[]> uploadCallbackAboveL;
    /**
     * Request code that ties take() to onActivityResult. Results that arrive with any other code
     * are ignored.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public static void startAction(Activity activity, String content_url) {
        Intent intent = new Intent(activity, DrawDetailActivity.class);
        // This extra key must match the one read in initView.
        intent.putExtra("url", content_url);
        activity.startActivity(intent);
        //设置切换动画，从右边进入，左边退出
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }


    @Override
    public void initView() {
        // The screen is forced to landscape before the page loads, and orientation keeps it
        // landscape when leaving full screen as well.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        content_url = getIntent().getStringExtra("url");
        loadWeb();
    }

    /**
     * WebView加载网页
     */
    private void loadWeb() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings wSet = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, http resources inside an https page are blocked.
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setDefaultTextEncodingName("UTF-8");
        wSet.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        wSet.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        wSet.setLoadsImagesAutomatically(true); //加载图片
        wSet.setDomStorageEnabled(true);
        wSet.setSupportZoom(false);
        webView.setInitialScale(0);
        wSet.setBuiltInZoomControls(true);// 设置显示缩放按钮
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.requestFocus();

        // Without a connection nothing is loaded, and the error tip offers a reload that checks
        // connectivity again.
        if (NetWorkUtils.isNetConnected(this)) {
            showLoading(loadedTip);
            webView.loadUrl(content_url);
        } else {
            showErrorTip();
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself. Every other
                // scheme returns true and is dropped, so nothing opens for it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.loge("开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the loading tip that was started before loadUrl.
                stopLoading(loadedTip);
                LogUtils.loge("结束加载");
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e("", "WebChromeClient");
                // The alert text is shown as a toast. cancel answers the pending JavaScript call,
                // and returning true suppresses the default dialog.
                ToastUtil.getInstance().showToast(DrawDetailActivity.this, message);
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The WebView is detached from its parent and the video view is shown in flVideo.
                // onHideCustomView later puts the WebView back into flWebview.
                super.onShowCustomView(view, callback);
                ((ViewGroup) webView.getParent()).removeView(webView);
                flVideo.addView(view);
                flVideo.setVisibility(View.VISIBLE);
                customView = view;
                fullScreen();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // The customView check means a hide without an earlier show leaves the layout
                // untouched.
                if (customView != null) {
                    flVideo.removeAllViews();
                    flWebview.addView(webView);
                    flVideo.setVisibility(View.GONE);
                    customView = null;
                    quitFullScreen();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this activity must answer the callback. It is saved here
                // and answered once in onActivityResultAboveL.
                uploadCallbackAboveL = filePathCallback;
                take();

                return true;
            }
        });
    }


    /**
     * 全屏
     */
    private void fullScreen() {
        //强行使转屏
        setRequestedOrientation(orientation);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 取消全屏
     */
    private void quitFullScreen() {
        //强行使转屏
        setRequestedOrientation(orientation);
        // orientation is never reassigned, so leaving full screen also requests landscape.
        // FLAG_FULLSCREEN is cleared through the window attributes, and FLAG_LAYOUT_NO_LIMITS is
        // cleared as well.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_detail;
    }


    /**
     * 显示失败界面
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    // Reload restarts loading only when a connection is present. Otherwise the tap
                    // does nothing and the error tip stays.
                    if (NetWorkUtils.isNetConnected(DrawDetailActivity.this)) {
                        showLoading(loadedTip);
                        webView.loadUrl(content_url);
                    }
                }
            });
        }
    }


    @Override
    protected void onPause() {
        // pauseTimers applies to the whole process and halts JavaScript timers in every WebView,
        // so onResume has to resume them.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy, and the field is nulled
            // afterwards.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeAllViews();
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history and closes the activity only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            finish();
            //设置切换动画，从左边进入，右边退出
            overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 5,0이상<선택완료후>
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no saved callback there is no pending chooser, so the result is ignored.
            if (null == uploadCallbackAboveL) return;
            onActivityResultAboveL(requestCode, resultCode, intent);
        }


    }

    //将选中的文件回传给网页
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || uploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multiple selection arrives as ClipData. A single selection sets the data
                // string, which then replaces any clip results with a one-item array. For example,
                // one chosen file gives a non-null dataString and a results array of length 1.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // A cancel or an empty result sends null. Either way the callback is cleared, so the next
        // chooser starts with a fresh one.
        if (results != null) {
            uploadCallbackAboveL.onReceiveValue(results);
            uploadCallbackAboveL = null;
        } else {
            uploadCallbackAboveL.onReceiveValue(null);
            uploadCallbackAboveL = null;
        }
    }

    private void take() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed, but only content that can be opened as a stream is offered.
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }
}
