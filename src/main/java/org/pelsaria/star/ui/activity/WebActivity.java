/*
 * Shows a web page in a WebView whose title and address come from the starting intent's "title"
 * and "url" extras. loadWeb configures the view and loads the page when the network is up, or
 * shows a reload tip when it is not. It also installs clients that keep http/https navigation
 * inside the view, turn JavaScript alerts into toasts, move HTML5 fullscreen video into flVideo
 * and back, and hand file pickers to a system chooser whose result returns through
 * onActivityResult. The hardware back key and the title back arrow both walk the page history
 * before they close the screen.
 */
package org.pelsaria.star.ui.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;
import org.pelsaria.star.utils.ToastUtil;

public class WebActivity extends BaseActivity {
    WebView webView;
    LoadingTip loadedTip;
    ImageView commonTitleIvBack;
    TextView commonTitleTvTittle;
    FrameLayout flVideo;
    FrameLayout flWebview;
    RelativeLayout commonTitleLayout;
    /**
     * Holds the view passed to onShowCustomView while fullscreen video plays and is null
     * otherwise; onHideCustomView checks it so that a hide with nothing shown changes nothing.
     */
    private View customView;
    /**
     * It is never reassigned, so fullScreen and quitFullScreen both request portrait.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//屏幕方向

    private String content_url;

    @Override
    public void initView() {
        commonTitleTvTittle.setText(getIntent().getStringExtra("title"));
        // content_url is kept because the reload listener in showErrorTip loads the same address
        // again.
        content_url = getIntent().getStringExtra("url");
        loadWeb();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void loadWeb() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // 设置 mixContent 模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, pages served over https may not load http sub-resources; older
            // versions keep the WebView default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode lets the page lay out at its declared width
        // and then start zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setDomStorageEnabled(true);
        // 设置此属性，可任意比例缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.requestFocus();
        // The page is loaded only when a network is reported; otherwise the error tip is shown and
        // its reload listener retries later.
        if (NetWorkUtils.isNetConnected(WebActivity.this)) {
            showLoading(loadedTip);
            webView.loadUrl(content_url);
        } else {
            showErrorTip();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只在页面内打开 http/https 链接，其他协议不加载
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load the link itself; returning true
                    // cancels it, so a link with any other scheme, such as tel:, does nothing.
                    return false;
                }
                return true;

            }

            //开始加载网页时加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.loge("开始加载");
            }

            //加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading tip that was shown before loadUrl, each time a page finishes
                // loading.
                stopLoading(loadedTip);
                LogUtils.loge("结束加载");
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e("", "WebChromeClient");
                // The alert text appears as a toast instead of a dialog. result.cancel() settles
                // the alert so the page's script can continue, and returning true stops the
                // WebView from showing its own dialog.
                ToastUtil.getInstance().showToast(WebActivity.this, message);
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            /**全屏播放配置*/
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // The web view is detached from its parent and the player view is put in flVideo,
                // so only the video fills the window; onHideCustomView later adds the web view
                // back into flWebview.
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
                // customView is null when no fullscreen view is showing, so a stray hide call
                // leaves the layout as it is.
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
                // The page's callback is kept until onActivityResultAboveL answers it; returning
                // true claims the request, so the WebView waits for that answer.
                uploadCallbackAboveL = filePathCallback;
                take();//调用选择文件的方法

                return true;

            }
        });


    }

    private void fullScreen() {
        // Requests the orientation field, which stays portrait, then sets the fullscreen window
        // flag and hides the title bar.
        setRequestedOrientation(orientation);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏标题栏

        commonTitleLayout.setVisibility(View.GONE);
    }

    private void quitFullScreen() {
        //竖屏
        setRequestedOrientation(orientation);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit from the current flags and leaves every other window flag
        // as it was, then reapplies the attributes and drops FLAG_LAYOUT_NO_LIMITS.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        commonTitleLayout.setVisibility(View.VISIBLE);

    }



    /**
     * 错误提示点击重新加载
     */
    public void showErrorTip() {
        // Nothing happens when loadedTip is null. The reload listener retries only when a network
        // is present; otherwise the tap does nothing and the error tip stays.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    if (NetWorkUtils.isNetConnected(WebActivity.this)) {
                        showLoading(loadedTip);
                        webView.loadUrl(content_url);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // pauseTimers applies to every WebView in the process, not just this one, and resumeTimers
        // in onResume undoes it.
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
            // Every child of the web view's parent is removed, not only the web view, so it is
            // detached before destroy is called.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeAllViews();
            }
            this.webView.destroy();
            // Nulling the field makes the null check above skip a second teardown.
            this.webView = null;
        }
        super.onDestroy();
    }

    /**
     * Called by the title bar's back arrow through the binder, and it behaves the same as
     * onBackPressed.
     */
    public void onClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            // The slide animation pair replaces the default exit transition; it is applied right
            // after finish.
            this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while the history has one, so the screen closes only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
        }
    }

    // 选择文件之后的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored here, and an answer with no waiting callback
        // is dropped.
        if (requestCode != FILECHOOSER_RESULTCODE)
            return;
        if (uploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);

        }
    }
    private static final int FILECHOOSER_RESULTCODE = 1;

    private ValueCallback<Uri[]> uploadCallbackAboveL;
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || uploadCallbackAboveL == null) {
            return;
        }

        // With a multi-selection every ClipData item is taken, but a non-null data string then
        // replaces the whole list with that single URI; a cancelled or empty result leaves results
        // null.
        Uri[] results = null;
        if (resultCode == RESULT_OK && data != null) {

            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        if (results != null) {
            // The stored callback is answered once and then cleared, so the next file chooser
            // request starts fresh.
            uploadCallbackAboveL.onReceiveValue(results);
            uploadCallbackAboveL = null;
        } else {
            // An empty array, not null, is delivered when nothing was picked, so the page still
            // receives an answer.
            results = new Uri[]{};
            uploadCallbackAboveL.onReceiveValue(results);
            uploadCallbackAboveL = null;

        }


        return;
    }
    private void take() {


        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
    }

}
