/*
 * Hosts a web page in a full-screen WebView and exposes an "app" JavaScript object through which
 * the page reads login tokens, switches student or identity, starts payments, opens the share
 * sheet, saves media and drives navigation. initView reads the starting URL and builds the
 * WebView. The chrome and view clients track currentUrl, toast alerts, grant geolocation, swap in
 * full-screen video and hand file inputs to an image or video picker whose result returns through
 * onActivityResult. Payment calls set isPay and payType so that onResume, or a payment listener,
 * later routes to an order list or back. goBack is shared by the back key, the page's GoBack call
 * and payFinish.
 */
package org.pelsaria.star.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chinaums.pppay.unify.ServiceManager;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.lxj.matisse.CaptureMode;
import com.lxj.matisse.Matisse;
import com.lxj.matisse.MimeType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.tencent.qcloud.xiaozhibo.main.Glide3Engine;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.api.ShopApi;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.ShareInfo;
import org.pelsaria.star.bean.ShopToken;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.bean.WxMpInfo;
import org.pelsaria.star.utils.GsonUtils;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Activity behind the in-app browser; bridge methods write the fields below, and lifecycle
 * callbacks read them later, so most state lives in fields rather than locals.
 */
public class H5Activity extends BaseActivity {
    /**
     * Bound from the layout; it sits inside flWebview until a full-screen video temporarily
     * detaches it.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.fl_webview)
    FrameLayout flWebview;
    /**
     * Holds the page's full-screen video view while one is showing; it is GONE otherwise.
     */
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.llMain)
    LinearLayout llMain;

    /**
     * Passed to the loading helpers; showErrorTip does nothing while this is null.
     */
    LoadingTip loadedTip;
    /**
     * Starting address from the launching intent; after initView, loading is driven by currentUrl
     * instead.
     */
    private String url;
    private ShareAction shareAction;
    private Dialog dialog;
    /**
     * Share target; each icon in the share sheet overwrites it just before share() reads it.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private String share_url = "https://www.baidu.com/";

    /**
     * Title, description, link and thumbnail for the shared card; AppShare replaces all four with
     * values from the page.
     */
    private String product_name = "测试测试";
    private String desc = "测试测试";
    UMImage image;
    private View customView;
    /**
     * Address of the page last started or finished; isAppPage uses its host to decide whether the
     * page may read or change tokens, and starWeb reloads it after an error.
     */
    private String currentUrl;
    private UnifyPayPlugin payPlugin;
    private UnifyPayRequest payRequest;
    /**
     * FILECHOOSER_RESULTCODE and REQUEST_CODE share the value 1 but arrive through different
     * callbacks, activity results and permission results, so they do not collide.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Orientation applied when a video goes full screen; the page may change it through
     * SetOrientation, and quitFullScreen resets it to portrait.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//上下
    private String barColor;
    /**
     * Where payFinish goes after a payment: "1" opens course orders, "2" opens shop orders, "0"
     * goes back; any other value does nothing.
     */
    private String payType = "1";
    /**
     * Pending answer for the page's file input; each path that answers it nulls it afterwards so
     * it is answered only once.
     */
    private ValueCallback<Uri[]> uploadCallbackAboveL;
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 22;
    private static final int REQUEST_CODE_CHOOSE_IMG = 23;
    private static final int REQUEST_CODE = 1;
    /**
     * Most files the multi-select picker allows; the page sets it through GetSize, and it stays 0
     * until then.
     */
    private int size;
    /**
     * Kind ("img" or "video") and address of a save waiting for storage permission;
     * onRequestPermissionsResult reads both to resume it.
     */
    private String type;
    private String saveurl = "";
    /**
     * Set when a payment is handed to an outside app; onResume clears it and calls payFinish, so
     * returning from that app finishes the flow.
     */
    boolean isPay = false;
    /**
     * Order list and exam addresses built on the API base URL; EXAM_URL is matched by substring in
     * goBack.
     */
    private static final String SHOP_ORDER_URL = Api.BASE_URL + "my/order/orderList?type=shop";
    private static final String CURRICULUM_ORDER_URL = Api.BASE_URL + "my/order/orderList?type=course";
    private static final String EXAM_URL = Api.BASE_URL + "teacher/certificate/examDetail";

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a login elsewhere in the app, the page is reloaded so it fetches the new token
        // through the bridge.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    webView.reload();
                }
            }
        });
    }

    /**
     * Opens the browser at url with a slide-in animation from an Activity.
     */
    public static void startAction(Activity activity, String url) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * Variant for a non-Activity context, which needs FLAG_ACTIVITY_NEW_TASK to start an activity;
     * no transition is applied.
     */
    public static void startAction(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        // currentUrl starts as the given address, and the stored current URL is blanked until
        // onPageFinished records the first loaded page.
        url = getIntent().getStringExtra("url");
        currentUrl = url;
        MyUtils.setCurrentUrl(this, "");

        shareAction = new ShareAction(this);
        image = new UMImage(this, R.drawable.sahreogo);

        // Payment plugin and a reusable request object; AppAliPay and AppWxPay fill in channel and
        // data on this same request.
        payPlugin = UnifyPayPlugin.getInstance(this);
        payRequest = new UnifyPayRequest();

        initWebView();
    }


    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Configures the page's settings, installs both clients and the bridge, then loads the
        // page or shows the error tip when offline.
        WebSettings settings = webView.getSettings();
        // 不允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP resources inside an HTTPS page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 允许通过JS打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        // 默认的字符集
        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport with overview mode lays the page out to its own viewport width and fits it
        // to the screen.
        settings.setUseWideViewPort(true);
        // 缩放自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 默认加载网页图片
        settings.setLoadsImagesAutomatically(true);
        // 开启DOM存储空间
        settings.setDomStorageEnabled(true);
        // 支持缩放
        settings.setSupportZoom(true);
        // Pinch zoom plus the built-in zoom controls.
        settings.setBuiltInZoomControls(true);
        // 表格适应宽度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 启用数据库
        settings.setDatabaseEnabled(true);
        // 启用定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        String dir = getFilesDir().getPath();
        // Geolocation permission data is stored under the app's private files directory.
        settings.setGeolocationDatabasePath(dir);

        // 开启DomStorage缓存
        settings.setDomStorageEnabled(true);
        //获取焦点
        webView.requestFocus();


        // Chrome client: alerts, geolocation, file inputs and full-screen video.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.loge("WebChromeClientonJsAlert");
                // 以Toast代替alert弹窗
                ToastUtil.getInstance().showToast(H5Activity.this, message);
                // The message is shown as a toast; cancelling the result releases the waiting
                // script, and returning true tells the WebView no dialog of its own is needed.
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin asking for location is granted, and the true retain flag keeps that
                // grant for later requests.
                LogUtils.loge("onGeolocationPermissionsShowPrompt");
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until the picker returns; returning true promises the
                // WebView that the app will answer it.
                uploadCallbackAboveL = filePathCallback;
                take(fileChooserParams);
                return true;
            }

            // 播放网络视频时全屏会被调用的方法
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The WebView is detached and the video view shown in flVideo; onHideCustomView
                // puts the WebView back into flWebview.
                super.onShowCustomView(view, callback);
                // 将WebView移出布局，显示全屏视频视图
                ((ViewGroup) webView.getParent()).removeView(webView);
                flVideo.addView(view);
                flVideo.setVisibility(View.VISIBLE);
                customView = view;
                fullScreen();
            }

            // 视频播放退出全屏会被调用的方法
            @Override
            public void onHideCustomView() {
                // Only undoes the swap if onShowCustomView stored a view; otherwise the WebView
                // was never detached.
                super.onHideCustomView();
                if (customView == null)
                    return;
                flVideo.removeAllViews();
                flWebview.addView(webView);
                flVideo.setVisibility(View.GONE);
                customView = null;
                quitFullScreen();
            }


        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto, geo and tel links go to the system; for other links, returning false
                // lets the WebView load them when online, while offline the error tip is shown and
                // true cancels the load.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    if (NetWorkUtils.isNetConnected(H5Activity.this)) {
                        return false;
                    } else {
                        showErrorTip();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading tip and records the finished address both locally and through
                // MyUtils.
                stopLoading(loadedTip);
                currentUrl = url;
                MyUtils.setCurrentUrl(H5Activity.this, currentUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updating currentUrl as loading starts makes isAppPage judge the page being
                // loaded, not the previous one.
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
            }

        });
        // Pages reach the bridge as the global "app", for example app.GetToken().
        webView.addJavascriptInterface(getHtmlObject(), "app");
        // First load happens only when a network is connected.
        if (NetWorkUtils.isNetConnected(this)) {
            starWeb();
        } else {
            showErrorTip();
        }
    }

    private void fullScreen() {
        // Applies the orientation last chosen by the page, portrait by default, and hides the
        // status bar.
        setRequestedOrientation(orientation);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void quitFullScreen() {
        // Resets the stored orientation too, so the next video starts in portrait unless the page
        // calls SetOrientation again.
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the FULLSCREEN bit in the window flags and keeps the rest.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 分享类型选择
     */
    private void chooseType() {
        // Builds a bottom share sheet: x = 0 and y = the screen height push the dialog to the
        // bottom edge, and the layout is full width and wrap-content high. It is rebuilt on every
        // call and stored in dialog so share() and the copy button can dismiss it.
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
        dialog.onWindowAttributesChanged(lp);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置出现动画
        window.setWindowAnimations(R.style.dialogWindowAnimButtomToTop);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Each platform icon sets the share target first, because share() reads share_media when
        // it runs.
        view.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.WEIXIN;
                share();
            }
        });
        view.findViewById(R.id.iv_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                share();
            }
        });
        view.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.QQ;
                share();
            }
        });
        view.findViewById(R.id.iv_qqzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.QZONE;
                share();
            }
        });
        view.findViewById(R.id.iv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.SINA;
                share();
            }
        });
        view.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the share link to the clipboard instead of sharing, then closes the
                // sheet.
                ClipboardManager clipboard =
                        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //系统常量，表示剪贴板管理器
                if (clipboard != null) {
                    clipboard.setText(share_url);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.getInstance().showToast(mContext, " 链接复制成功");
            }
        });
        dialog.show();
    }

    /**
     * Reports the share outcome with a toast; nothing is done when sharing starts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(H5Activity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(H5Activity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(H5Activity.this, "分享取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * 分享
     */
    private void share() {

        // Closes the sheet and shares a web card built from the current title, thumbnail,
        // description and link to the chosen platform.
        if (dialog != null) {
            dialog.dismiss();
        }
        UMWeb web = new UMWeb(share_url);
        web.setTitle(product_name);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述
        shareAction.withMedia(web);

        shareAction.setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * 当前页面是否本应用的页面（只有本应用的页面可以读取和更换token）
     */
    private boolean isAppPage() {
        return currentUrl != null && TextUtils.equals(Uri.parse(currentUrl).getHost(), Uri.parse(Api.BASE_URL).getHost());
    }

    private void starWeb() {
        //显示正在加载dialog
        showLoading(loadedTip);
        // Loads currentUrl rather than url, so a retry from the error tip resumes the page that
        // was last started.
        webView.loadUrl(currentUrl);
    }

    /**
     * Switches the tip to its error state; its reload button retries only when a network is
     * connected, so pressing it offline does nothing.
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setBackgroud(getResources().getColor(R.color.bg_normal));
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    if (NetWorkUtils.isNetConnected(H5Activity.this)) {
                        starWeb();
                    }
                }
            });
        }
    }


    /**
     * 获取与js交互对象
     */

    private Object getHtmlObject() {
        // Bridge object. Methods marked @JavascriptInterface are called on the WebView's
        // background thread, so those that touch views or dialogs hop to the UI thread with
        // runOnUiThread.
        return new Object() {

            @JavascriptInterface
            public String GetToken() {
                // Token reads return an empty string unless the current page is on the API host.
                return isAppPage() ? MyUtils.getToken(mContext) : "";
            }

            @JavascriptInterface
            public String GetShopToken() {
                return isAppPage() ? MyUtils.getShopToken(mContext) : "";
            }

            @JavascriptInterface
            public void GoToLogin() {//跳转登录页面
                LoginActivity.startAction(H5Activity.this, LoginActivity.class);
            }

            @JavascriptInterface
            public void GoToIntroduce() {//跳转浏览状态页面
                // Resets the device alias and tags, deletes both stored tokens, closes every
                // activity and opens the index screen in browsing mode.
                MyUtils.setAliasAndTags(mContext, 3, 4);
                SPUtils.remove(mContext, "token");
                SPUtils.remove(mContext, "shop_token");
                AppManager.getAppManager().finishAllActivity();
                IndexActivity.startAction(H5Activity.this, IndexActivity.class);
            }

            @JavascriptInterface
            public void GoToCourse() {//跳转课程页面
                // This screen closes, and the main screen is told over the event bus to switch to
                // tab "1" (GoToShop below uses "2").
                finish();
                RxBus.getInstance().post("CHANGE_TAB", new Event("1"));
            }

            @JavascriptInterface
            public void GoToShop() {//跳转商城页面
                finish();
                RxBus.getInstance().post("CHANGE_TAB", new Event("2"));
            }

            @JavascriptInterface
            public void GoBack() {//返回上一页
                // goBack reads and navigates the WebView, so it must run on the UI thread.
                H5Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goBack();
                    }
                });
            }

            @JavascriptInterface
            public void ChangeStudent(String token) { //切换孩子（参数：孩子的token）
                // Ignored for an empty token or a page off the API host. The new token is stored
                // before getShopToken, which reads the stored token for its request.
                if (TextUtils.isEmpty(token) || !isAppPage()) {
                    return;
                }
                MyUtils.setToken(mContext, token);
                getUserInfo();
                getShopToken();
            }

            @JavascriptInterface
            public void ChangeIdentity() {//切换身份
                // Reloads the teacher profile; getTeacherInfo announces the change when it
                // arrives.
                getTeacherInfo();
            }

            @JavascriptInterface
            public void DocumentPreview(String url) {//文档预览（参数：文档地址）
                // Opens the document in WebActivity through an embedding viewer, with the address
                // percent-encoded as one query value.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(H5Activity.this, WebActivity.class);
                intent.putExtra("title", "文档预览");
                intent.putExtra("url", "https://docview.mingdao.com/op/embed.aspx?src=" + Uri.encode(url));
                WebActivity.startAction(H5Activity.this, intent);
            }

            /**
             * 修改状态栏
             * @param type 1 开启状态栏深色主题
             *             2 关闭状态栏深色主题
             * @param color 传入颜色色值 #000 #000000
             */
            @JavascriptInterface
            public void SetStatusBarColor(final String type, String color) {
                // Normalizes color to six hex digits. For example "#abc" becomes "#aabbcc" and
                // "#fff" becomes "#ffffff", "#12345678" passes through as is, and "red" falls back
                // to "#000000". Color.parseColor later reads barColor on the UI thread.
                if (color.equals("#fff")) {
                    barColor = "#ffffff";
                } else if (color.equals("#000")) {
                    barColor = "#000000";
                } else if (color.startsWith("#") && color.length() == 4) {
                    barColor = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
                } else if (color.startsWith("#")) {
                    barColor = color;
                } else {
                    barColor = "#000000";
                }
                // Only on API 23 and above are the page's color and icon theme applied; a type
                // other than "1" or "2" leaves the icon theme unchanged. Below that, the bar is
                // always black with light icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    H5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StatusBarUtil.setStatusBarColor(H5Activity.this, Color.parseColor(barColor));
                            if (type.equals("1")) {
                                StatusBarUtil.setStatusBarDarkTheme(H5Activity.this, true);
                            } else if (type.equals("2")) {
                                StatusBarUtil.setStatusBarDarkTheme(H5Activity.this, false);
                            }
                        }
                    });
                } else {
                    H5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StatusBarUtil.setStatusBarColor(H5Activity.this, getResources().getColor(R.color.black));
                            StatusBarUtil.setStatusBarDarkTheme(H5Activity.this, false);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void AppWxMpPay(String type, String wxpayjson) {
                // Parses the launch details and opens the mini program through an API instance
                // created for its appId. isPay is set so onResume runs payFinish when the user
                // comes back.
                Log.e("小程序支付", wxpayjson);
                if (!TextUtils.isEmpty(type)) {
                    payType = type;
                }
                if (!TextUtils.isEmpty(wxpayjson)) {
                    WxMpInfo wxMpInfo = GsonUtils.parseJSON(wxpayjson, WxMpInfo.class);
                    isPay = true;
                    String appId = wxMpInfo.getAppId(); // 微信开放平台上的appId
                    IWXAPI api = WXAPIFactory.createWXAPI(H5Activity.this, appId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wxMpInfo.getUserName(); // 小程序原始id
                    req.path = wxMpInfo.getPath(); // 拉起小程序页面的路径
                    req.miniprogramType = wxMpInfo.getMiniProgramType();// 小程序版本类型
                    api.sendReq(req);
                }
            }

            @JavascriptInterface
            public void AppAliPay(String type, String alipaystr) {
                // Sends the pay data on channel "02"; no listener is set here, so completion is
                // handled only by onResume through isPay.
                if (!TextUtils.isEmpty(type)) {
                    payType = type;
                }
                if (!TextUtils.isEmpty(alipaystr)) {
                    isPay = true;
                    payRequest.payChannel = "02"; //支付渠道
                    payRequest.payData = alipaystr;
                    payPlugin.sendPayRequest(payRequest);
                }
            }

            @JavascriptInterface
            public void SetOrientation(int type) { //设置视频播放时屏幕方向
                // The number is stored as is and later passed to setRequestedOrientation when a
                // video goes full screen.
                orientation = type;
            }

            @JavascriptInterface
            public void SaveImg(String img) { //设置保存图片
                // type and saveurl are stored first so the permission callback can resume the same
                // save; if permission is already granted, the confirmation dialog opens on the UI
                // thread.
                if (!TextUtils.isEmpty(img)) {
                    type = "img";
                    saveurl = img;
                    if (ContextCompat.checkSelfPermission(H5Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(H5Activity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE);
                    } else {
                        H5Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                savaImage(img, "img");
                            }
                        });
                    }
                }
            }

            @JavascriptInterface
            public void GetSize(int size) {//设置去相册选择文件时最大文件数量
                // Stored for take(), which passes it to the picker when the page's input allows
                // multiple files.
                H5Activity.this.size = size;
            }

            @JavascriptInterface
            public void SaveVideo(String video) { //设置保存视频
                // Same flow as SaveImg, but with the video kind; only the direct path trims the
                // address.
                if (!TextUtils.isEmpty(video)) {
                    type = "video";
                    saveurl = video;
                    if (ContextCompat.checkSelfPermission(H5Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(H5Activity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE);
                    } else {
                        H5Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                savaImage(video.trim(), "video");
                            }
                        });
                    }
                }
            }


            /**
             * 微信支付
             */
            @JavascriptInterface
            public void AppWxPay(String type, String wxpayjson) {
                // Sends the pay data on channel "01" and sets a listener that calls payFinish when
                // the plugin reports a result; isPay is also set, so onResume calls payFinish too.
                if (!TextUtils.isEmpty(type)) {
                    payType = type;
                }
                if (!TextUtils.isEmpty(wxpayjson)) {
                    isPay = true;
                    payRequest.payChannel = "01"; //支付渠道
                    payRequest.payData = wxpayjson;
                    payPlugin.setListener(new UnifyPayListener() {
                        @Override
                        public void onResult(String resultCode, String resultDesc) {
                            payFinish();
                        }
                    });
                    payPlugin.sendPayRequest(payRequest);
                }
            }


            /**
             * app内调起分享
             */
            @JavascriptInterface
            public void AppShare(String shareinfo) {
                // Parses the share fields from JSON into the share state, then opens the share
                // sheet on the UI thread.
                if (!TextUtils.isEmpty(shareinfo)) {
                    ShareInfo info = GsonUtils.parseJSON(shareinfo, ShareInfo.class);
                    image = new UMImage(H5Activity.this, info.getImgurl());//图片
                    product_name = info.getTitle();//标题
                    share_url = info.getAppshareurl();//链接
                    desc = info.getDesc();//描述
                    H5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chooseType();//分享
                        }
                    });
                }
            }
        };
    }

    /**
     * 保存图片
     */
    private void savaImage(final String url, final String type) {

        // Asks for confirmation before download; for a kind other than "img" or "video" the
        // message stays empty.
        String msg = "";
        if (type.equals("img")) {
            msg = "是否保存该张图片到手机？";
        } else if (type.equals("video")) {
            msg = "是否保存该视频到手机？";
        }

        new IosAlertDialog(H5Activity.this).builder()
                .setMsg(msg)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download(url, type);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Shows a saving dialog, then downloads and copies the file on a background thread and reports
     * the result on the UI thread.
     */
    public void download(final String url, final String type) {
        LoadingDialogShow.loading(this, R.string.saving);
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                // Glide fetches the original bytes into its own cache file, and .get() blocks the
                // worker until it is there.
                File temp = null;
                try {
                    temp = Glide.with(H5Activity.this)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    // Files go into a "star" folder under the shared Pictures directory, which is
                    // created when missing.
                    File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    final File path = new File(directory, "star");
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    // The name is the current time in milliseconds, with an extension picked from
                    // the URL's case-sensitive ending. For example ".../clip.mp4" gives
                    // "<millis>.mp4", while ".../a.png" or ".../b.mov" gives "<millis>.jpg".
                    String name = System.currentTimeMillis() + ".jpg";
                    if (url.endsWith(".gif")) {
                        name = System.currentTimeMillis() + ".gif";
                    } else if (url.endsWith(".mp4")) {
                        name = System.currentTimeMillis() + ".mp4";
                    } else if (url.endsWith(".MOV")) {
                        name = System.currentTimeMillis() + ".MOV";
                    }

                    final File finalFile = new File(path, name);
                    // Copies the cache file out to the public folder, then asks the media scanner
                    // to index it so galleries can list it.
                    copyFile(temp.getAbsolutePath(), finalFile.getAbsolutePath());

                    MediaScannerConnection.scanFile(H5Activity.this, new String[]{finalFile.getAbsolutePath()}, null, null);

                } catch (Exception ex) {
                    LoadingDialogShow.hideLoading();
                    temp = null;
                }
                return temp;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(File file) {
                // A null result means an exception was caught, shown as a failure; otherwise the
                // message follows the kind that was requested.
                LoadingDialogShow.hideLoading();
                if (file == null) {
                    Toast.makeText(H5Activity.this, "保存失败", Toast.LENGTH_SHORT).show();
                } else if (type.equals("img")) {
                    Toast.makeText(H5Activity.this, "保存图片成功", Toast.LENGTH_SHORT).show();
                } else if (type.equals("video")) {
                    Toast.makeText(H5Activity.this, "保存视频成功", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();
    }

    /**
     * Copies in 1024-byte chunks and prints the running byte count. If the source is missing,
     * nothing happens; errors are caught and only printed, so the caller cannot tell that the copy
     * failed.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0; //已复制的字节数
            int byteread = 0; //读取的字节数
            InputStream in;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                in = new FileInputStream(oldPath); //读入原文件
                FileOutputStream out = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];

                while ((byteread = in.read(buffer)) != -1) {
                    bytesum += byteread; //字节数文件大小
                    System.out.println(bytesum);
                    out.write(buffer, 0, byteread);
                }
                in.close();
                out.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
    }

    /**
     * 提示框
     */
    private void tip() {
        // Warns before leaving the exam page; only confirming steps back in the WebView's history.
        new IosAlertDialog(H5Activity.this).builder()
                .setTitle("是否退出当前考试\n退出后将失去考试资格")
                .setMsg("退出后将无法再次考试")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != webView && webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }


    private void goBack() {
        // When offline, a signed-in user is sent home before the screen closes: identity "4" goes
        // to IndexActivity, other identities go to MainActivity, and in both cases only if that
        // screen is not already in the stack.
        if (!NetWorkUtils.isNetConnected(this)) {
            // 已登录时返回首页
            if (!TextUtils.isEmpty(MyUtils.getToken(this))) {
                if (MyUtils.getIdentity(this).equals("4")) {
                    if (!AppManager.getAppManager().isAddActivity(IndexActivity.class)) {
                        IndexActivity.startAction(H5Activity.this);
                    }

                } else {
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(H5Activity.this);
                    }
                }
            }
            normalFinish();
            return;
        }
        // When online: the exam page asks first, any history goes back one page, and without
        // history the same home logic runs before closing.
        if (webView != null) {
            //退出考试页需提示
            if (webView.getUrl() != null && webView.getUrl().contains(EXAM_URL)) {
                tip();
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                // 已登录时返回首页
                if (!TextUtils.isEmpty(MyUtils.getToken(this))) {
                    if (MyUtils.getIdentity(this).equals("4")) {
                        if (!AppManager.getAppManager().isAddActivity(IndexActivity.class)) {
                            IndexActivity.startAction(H5Activity.this);
                        }

                    } else {
                        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                            MainActivity.startAction(H5Activity.this);
                        }
                    }
                }
                normalFinish();
            }
        }
    }

    /**
     * Fetches the teacher profile, saves it and posts IDENTITY_CHANGE; errors and null results are
     * ignored, so nothing is announced then.
     */
    private void getTeacherInfo() {
        Api.getInstance(this).getTeachertInfo(new Subscriber<TeacherLoginInfo.UserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TeacherLoginInfo.UserEntity userEntity) {
                if (userEntity != null) {
                    SPUtils.saveObject(mContext, "TEACHER_LOGIN_INFO", userEntity);
                    RxBus.getInstance().post("IDENTITY_CHANGE", new Event("IDENTITY_CHANGE"));

                }
            }
        });
    }

    /**
     * Fetches the profile for the newly stored token, saves the profile, user id and school id,
     * and posts STUDENT_CHANGE; errors are ignored.
     */
    private void getUserInfo() {
        Api.getInstance(mContext).getStudentInfo(new Subscriber<LoginInfo.UserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LoginInfo.UserEntity userEntity) {
                if (userEntity != null) {
                    SPUtils.saveObject(mContext, "LOGIN_INFO", userEntity);
                    MyUtils.setUserId(mContext, "" + userEntity.getId());
                    MyUtils.setSchoolId(mContext, userEntity.getSchool_id());
                    // 以新的用户重新登录云直播
                    TCUserMgr.getInstance().logout();
                    // The live-streaming session is logged out and back in, and TCLogin reads the
                    // user id just stored above.
                    TCLogin();
                    RxBus.getInstance().post("STUDENT_CHANGE", new Event("STUDENT_CHANGE"));
                }
            }
        });
    }


    /**
     * Login id is "student" followed by the stored user id; for example, id 42 gives "student42".
     */
    private void TCLogin() {
        String id = "student" + MyUtils.getUseId(this);
        TCUserMgr.getInstance().login(id, "YOUR_PASSWORD", null);
    }


    private void getShopToken() {
        // The shared request map is cleared first so no earlier key is sent with the token.
        clearHttpMap();
        httpMap.put("token", MyUtils.getToken(this));
        ShopApi.getInstance(this).getShopToken(new Subscriber<ShopToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShopToken shopToken) {
                if (shopToken != null) {
                    MyUtils.setShopToken(H5Activity.this, shopToken.getToken());
                }

            }
        }, httpMap);
    }

    /**
     * Page timers pause while this screen is in the background and resume in onResume; these
     * WebView calls act on every WebView in the process, not only this one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //页面在后台时webview暂停
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面在前台时webview恢复
        webView.resumeTimers();
        // Back from an outside payment app: the flag is cleared before payFinish, so later resumes
        // do not repeat it.
        if (isPay) {
            isPay = false;
            payFinish();
        }
    }


    //处理返回键
    @Override
    public void onBackPressed() {
        // The back key uses the same logic as the page's GoBack and the offline path.
        goBack();
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy(), and the field is nulled so
        // later guards skip it.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            webView.destroy();
            webView = null;
        }
        UMShareAPI.get(this).release();
        // 解绑快捷支付服务， 防止SDK资源泄漏
        if (ServiceManager.getInstance() != null) {
            // Unbinds the quick-pay service when the plugin's service manager exists.
            ServiceManager.getInstance().unbindQuickPayService(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request is handled; when granted, the stored save resumes through the
        // confirmation dialog, and a denial or empty result does nothing.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length < 1) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savaImage(saveurl, type);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results are forwarded first, because the share SDK expects them on every activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // System chooser results are delegated unless no file input is waiting.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == uploadCallbackAboveL) {
                return;
            }
            onActivityResultAboveL(requestCode, resultCode, data);
        }

        // 图片选择结果回调
        if (requestCode == REQUEST_CODE_CHOOSE_IMG) {
            // Priority is a captured photo, then a crop result, then the gallery selection; the
            // chosen paths become file Uris.
            Uri[] results = null;
            if (data != null) {
                List<String> path = new ArrayList<>();
                String resultPath = Matisse.obtainCaptureImageResult(data);
                if (resultPath != null) {
                    path.add(resultPath);
                } else {
                    resultPath = Matisse.obtainCropResult(data);
                    if (resultPath != null) {
                        path.add(resultPath);
                    } else {
                        path = Matisse.obtainSelectPathResult(data);
                    }
                }
                results = new Uri[path.size()];
                for (int j = 0; j < path.size(); j++) {
                    results[j] = Uri.fromFile(new File(path.get(j)));
                }
            }
            if (results != null) {
                if (uploadCallbackAboveL != null) {
                    uploadCallbackAboveL.onReceiveValue(results);
                    uploadCallbackAboveL = null;
                }
            } else {
                // With no data, as when the picker is cancelled, an empty array is still sent so
                // the page's file input is released and can be used again.
                if (uploadCallbackAboveL != null) {
                    uploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    uploadCallbackAboveL = null;
                }
            }

        }
        //视频选择结果回调
        if (requestCode == REQUEST_CODE_CHOOSE_VIDEO) {
            // Same as images, but with a captured video before the selection and no crop step.
            Uri[] results = null;
            if (data != null) {
                List<String> path = new ArrayList<>();
                String resultPath = Matisse.obtainCaptureVideoResult(data);
                if (resultPath != null) {
                    path.add(resultPath);
                } else {
                    path = Matisse.obtainSelectPathResult(data);
                }
                results = new Uri[path.size()];
                for (int j = 0; j < path.size(); j++) {
                    results[j] = Uri.fromFile(new File(path.get(j)));
                }

            }
            if (results != null) {
                if (uploadCallbackAboveL != null) {
                    uploadCallbackAboveL.onReceiveValue(results);
                    uploadCallbackAboveL = null;
                }
            } else {
                if (uploadCallbackAboveL != null) {
                    uploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    uploadCallbackAboveL = null;
                }
            }

        }
    }


    /**
     * Answers the file input from the system chooser; anything but RESULT_OK gives an empty array.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || uploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Several picks arrive in clipData; a single data string replaces them when
                // present, so one pick yields a one-element array.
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
        }

        if (results != null) {
            uploadCallbackAboveL.onReceiveValue(results);
            uploadCallbackAboveL = null;
        } else {
            uploadCallbackAboveL.onReceiveValue(new Uri[]{});
            uploadCallbackAboveL = null;
        }
    }

    private void take(WebChromeClient.FileChooserParams fileChooserParams) {
        // Picks the picker from the input's attributes: a multiple input always uses the image
        // picker with the page's size limit.
        if (fileChooserParams != null && fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            chooseImg(size);
        } else {
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].startsWith("image")) {
                chooseImg(1);
            } else {
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].startsWith("video")) {
                    chooseVideo();
                } else {
                    // Any other input opens the system content chooser for any type, and its
                    // result comes back under FILECHOOSER_RESULTCODE.
                    Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    chooserIntent.setType("*/*");
                    startActivityForResult(
                            Intent.createChooser(chooserIntent, "File Chooser"),
                            FILECHOOSER_RESULTCODE);
                }
            }
        }
    }


    /**
     * Image picker that also offers the camera, with crop and original-size options off, allowing
     * up to size images.
     */
    private void chooseImg(int size) {
        Matisse.from(H5Activity.this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .capture(true, CaptureMode.Image)
                .isCrop(false)
                .originalEnable(false)
                .maxSelectable(size)
                .imageEngine(new Glide3Engine())
                .forResult(REQUEST_CODE_CHOOSE_IMG);
    }

    /**
     * Video picker that also offers video capture and allows exactly one item.
     */
    private void chooseVideo() {
        Matisse.from(H5Activity.this)
                .choose(MimeType.ofVideo())
                .theme(R.style.Matisse_Dracula)
                .capture(true, CaptureMode.Video)
                .originalEnable(false)
                .maxSelectable(1)
                .isCrop(false)
                .imageEngine(new Glide3Engine())
                .forResult(REQUEST_CODE_CHOOSE_VIDEO);
    }

    /**
     * For "1" and "2" this screen closes and a new one opens at the matching order list; "0"
     * behaves like pressing back.
     */
    private void payFinish() {
        if (payType.equals("1")) {
            finish();
            startAction(H5Activity.this, CURRICULUM_ORDER_URL);
        } else if (payType.equals("2")) {
            finish();
            startAction(H5Activity.this, SHOP_ORDER_URL);
        } else if (payType.equals("0")) {
            goBack();
        }
    }
}
