/*
 * Settings screen that binds its views with ButterKnife, then in initView fills the cache size,
 * the push toggle and the version label. Taps on the bound rows go through one switch on the view
 * id, which opens web pages, the dialer, a bottom share sheet, or confirm dialogs for logout and
 * account deletion. Logout and deletion run the same local teardown once the server call emits a
 * non-null item: reset push alias and tags, log out of two session managers, remove the stored
 * tokens, finish every activity and open the index screen. The share sheet reuses one ShareAction
 * and reports through one listener, while onActivityResult and onDestroy pass through to the share
 * SDK. The update row compares the installed version code with a VersionInfo read from the ACache
 * key HOME_VERSION_INFO.
 */
package org.pelsaria.star.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.VersionInfo;
import org.pelsaria.star.tic.TICManager;
import org.pelsaria.star.utils.CacheUtil;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;
import org.pelsaria.star.widget.SlideSwitch;

import rx.Subscriber;

public class SettingActivity extends BaseActivity {
    /**
     * The address list is a server-relative page built on Api.BASE_URL and is opened in
     * H5Activity, not in WebActivity like the policy pages.
     */
    private static final String ADDRESS_URL = Api.BASE_URL + "set/address/addressList";
    @BindView(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @BindView(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.rl_clearCache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.setting_slideSwitch_push)
    SlideSwitch settingSlideSwitchPush;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    RelativeLayout rlAbout;
    RelativeLayout rlFeedback;
    RelativeLayout rlFontSize;
    RelativeLayout rlPerson;
    RelativeLayout rlPush;
    RelativeLayout rlScan;
    RelativeLayout rlWifi;
    SlideSwitch settingSlideSwitchWifi;
    TextView tvTextsize;
    /**
     * Built once in initView and used as the thumbnail of every UMWeb that the share sheet
     * creates.
     */
    UMImage image;
    /**
     * Package info for this app, set in initView; the update row later reads the installed
     * versionCode from it.
     */
    private PackageInfo info;
    private ShareAction shareAction;
    /**
     * Holds the latest share sheet; each showSharePop call replaces it, and the sheet's buttons
     * dismiss whatever it refers to at that moment.
     */
    private Dialog dialog;
    /**
     * Each share button overwrites this with its platform just before share(), so each call
     * targets the platform that was tapped.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * Link, title and description go into every shared web card; the copy-link button also puts
     * share_url on the clipboard.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=org.pelsaria.star";
    private String product_name = "漫天繁星";
    private String desc = "漫天繁星";

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields and the @OnClick handlers to this activity's views; without
        // it the annotated fields stay null and taps on those ids are not handled.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("设置");
        shareAction = new ShareAction(this);
        image = new UMImage(this, R.drawable.sahreogo);
        // The size string from CacheUtil is shown as it is returned.
        tvSize.setText(CacheUtil.getInstance().getCacheSize(this));
        // Push counts as on when "isPush" has never been stored, because the default passed in is
        // true.
        boolean isPush = (boolean) SPUtils.get(this, "isPush", true);
        // setState only shows the saved state; the listener below keeps the push SDK and the
        // stored flag in step when the user slides the switch.
        settingSlideSwitchPush.setState(isPush);
        settingSlideSwitchPush.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                // Each toggle calls the push SDK first and then saves the choice under "isPush",
                // so the next visit to this screen shows the same state.
                JPushInterface.resumePush(getApplicationContext());
                SPUtils.put(SettingActivity.this, "isPush", true);
            }

            @Override
            public void close() {
                JPushInterface.stopPush(getApplicationContext());
                SPUtils.put(SettingActivity.this, "isPush", false);
            }
        });
        // A failed lookup only prints the stack trace, and the version label keeps its layout
        // text.
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText("V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves these ten ids; rl_update has its own no-argument handler further down.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.rl_address, R.id.rl_phone, R.id.tv_logout, R.id.rl_clearCache, R.id.rl_share, R.id.rl_privacy, R.id.rl_service, R.id.rl_call,R.id.rl_cancellation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                // The exit animation slides this screen out to the right, the reverse of the
                // transition used when the web pages below are opened.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.rl_address:
                H5Activity.startAction(this, ADDRESS_URL);
                break;
            case R.id.rl_phone:
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in and does
                // not place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "tel:" + "0592-0000000"));
                startActivity(phoneIntent);
                break;
            case R.id.rl_clearCache:
                clearCache();
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.rl_share:
                showSharePop();
                break;
            case R.id.rl_privacy:
                // WebActivity reads title, url and isDetail from the extras; isDetail is passed as
                // the string "false", not as a boolean.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Api.PRIVATE_URL);
                intent.putExtra("isDetail", "false");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            case R.id.rl_service:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("title", "服务协议");
                intent1.putExtra("url", Api.RIGIST_URL);
                intent1.putExtra("isDetail", "false");
                startActivity(intent1);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            case R.id.rl_call:
                Intent phoneIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "tel:" + "400-0000000"));
                startActivity(phoneIntent1);
                break;
            case R.id.rl_cancellation:
                cancellation();
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The loading dialog stays up until the delayed Runnable runs, 2 * 1000 = 2000 ms after
        // clearAllCache returns; no completion signal from the clearing is awaited.
        LoadingDialogShow.loading(this, R.string.clearing);
        CacheUtil.getInstance().clearAllCache(this);
        // A Handler made with no Looper uses the current thread's looper, here the main thread, so
        // the Runnable may update views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The label is blanked rather than refreshed with getCacheSize.
                tvSize.setText("");
                LoadingDialogShow.hideLoading();
            }
        }, 2 * 1000);
    }

    /**
     * 注销账号
     */
    private void cancellation() {
        // The server call runs only from the positive button; the negative button's listener is
        // empty.
        new IosAlertDialog(this).builder().setMsg("是否注销当前账号？请谨慎操作！").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On error only a toast is shown and every piece of local login state stays in
                // place.
                Api.getInstance(mContext).cancellation(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.getInstance().showToast(SettingActivity.this, "注销失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The teardown runs only for a non-null item; a null item changes nothing
                        // and shows no message. Tokens and sessions are cleared before
                        // finishAllActivity, and IndexActivity is then started from this
                        // activity's context.
                        if (o != null) {
                            MyUtils.setAliasAndTags(SettingActivity.this, 3, 1);
                            TCUserMgr.getInstance().logout();
                            TICManager.getInstance().logout(null);
                            SPUtils.remove(SettingActivity.this, "token");
                            MyUtils.setCurrentUrl(SettingActivity.this, "");
                            SPUtils.remove(SettingActivity.this, "shop_token");
                            AppManager.getAppManager().finishAllActivity();
                            IndexActivity.startAction(SettingActivity.this, IndexActivity.class);
                        }
                    }
                });
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 退出当前账号
     */
    private void logout() {
        new IosAlertDialog(this).builder().setMsg("是否退出当前账号？").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as cancellation but against the logout endpoint; the teardown in
                // onNext has to stay in step with the one in cancellation.
                Api.getInstance(mContext).logout(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.getInstance().showToast(SettingActivity.this, "退出失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        // As in cancellation, a null item leaves the user logged in locally
                        // without feedback.
                        if (o != null) {
                            MyUtils.setAliasAndTags(SettingActivity.this, 3, 1);
                            TCUserMgr.getInstance().logout();
                            TICManager.getInstance().logout(null);
                            SPUtils.remove(SettingActivity.this, "token");
                            MyUtils.setCurrentUrl(SettingActivity.this, "");
                            SPUtils.remove(SettingActivity.this, "shop_token");
                            AppManager.getAppManager().finishAllActivity();
                            IndexActivity.startAction(SettingActivity.this, IndexActivity.class);
                        }
                    }
                });
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private void showSharePop() {
        // Inflated with a null parent, so the root layout params of popwin_share are not applied;
        // the size is set by setLayout below.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // With x at 0, y is set to the full display height in pixels and applied through
        // onWindowAttributesChanged before the width is widened to MATCH_PARENT.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(lp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogWindowAnimButtomToTop);
        dialogView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Each platform button dismisses the sheet, builds a new UMWeb with the same link, title,
        // thumbnail and description, and shares it; the five handlers differ only in the
        // SHARE_MEDIA value.
        dialogView.findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share_media = SHARE_MEDIA.WEIXIN;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                // setPlatform and setCallback return the same ShareAction, so the chain sets up
                // the shared instance and then calls share().
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        dialogView.findViewById(R.id.iv_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        dialogView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share_media = SHARE_MEDIA.QQ;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        dialogView.findViewById(R.id.iv_qqzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share_media = SHARE_MEDIA.QZONE;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        dialogView.findViewById(R.id.iv_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share_media = SHARE_MEDIA.SINA;
                UMWeb web = new UMWeb(share_url);
                web.setTitle(product_name);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(desc);//描述
                shareAction.withMedia(web);
                shareAction.setPlatform(share_media).setCallback(umShareListener).share();
            }
        });
        dialogView.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSystemService may return null, hence the check; the success toast is shown
                // even when nothing was copied.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(share_url);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.getInstance().showToast(SettingActivity.this, " 链接复制成功");
            }
        });
        dialog.show();
    }

    /**
     * One listener for all platforms: onStart does nothing, and every other outcome is logged and
     * shown as a long toast, with errors also logging t.toString().
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(SettingActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(SettingActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(SettingActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity after the base class has finished its own
        // teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from activities the share SDK started back to it, so it can report the
        // outcome of a share begun here to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rl_update)
    public void onClick() {
        // With no cached entry, the screen reports that it is already on the latest version
        // without asking the server.
        VersionInfo versionInfo = (VersionInfo) ACache.get(this).getAsObject("HOME_VERSION_INFO");
        int currentVersionCode = info.versionCode;
        if (versionInfo != null) {
            // The server code is parsed as a double for the comparison and as an int for
            // DownloadInfo; for example, installed 12 and code "13" gives 12 < 13.0, and the info
            // is built with prodVersionCode 13.
            if (currentVersionCode < Double.parseDouble(versionInfo.getCode())) {
                // The force flag is 1 only when getForce() equals "Y" exactly; any other value,
                // including "y", gives 0.
                DownloadInfo downloadInfo = new DownloadInfo().setApkUrl(versionInfo.getDownloadUrl()).setProdVersionCode(Integer.parseInt(versionInfo.getCode()))
                        .setProdVersionName(versionInfo.getName()).setForceUpdateFlag(versionInfo.getForce().equals("Y") ? 1 : 0)
                        .setUpdateLog(versionInfo.getInfo());
                // Passes the built info to the update library, which takes over the update from
                // here.
                AppUpdateUtils.getInstance().checkUpdate(downloadInfo);
            } else {
                ToastUtil.getInstance().showToast(this, "当前已是最新版本");
            }
        } else {
            ToastUtil.getInstance().showToast(this, "当前已是最新版本");
        }
    }

}
