/*
 * Runs the splash screen: the background image fades in while initView asks for privacy consent,
 * then for three phone and storage permissions, and only after that decides where to go. Refusing
 * consent closes the screen, but the permission result is not checked, so the flow goes on whether
 * or not the permissions are granted. A launch link that carries a url query parameter is turned
 * into a full address and stored through MyUtils. LoadMainTabTask then picks the next screen from
 * a stored flag, that address and the login data. The back key is swallowed while the splash is
 * up.
 */
package org.pelsaria.star.ui.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.helper.AppPrivacyAgreementHelper;
import org.pelsaria.star.utils.MyUtils;

public class WelcomeActivity extends BaseActivity {
    ImageView welcomeImgBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setAnimation();
    }

    @Override
    public void initView() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppPrivacyAgreementHelper.check(this, new AppPrivacyAgreementHelper.OnPrivacyAgreementCallback() {
            @Override
            public void onAgreed(final boolean isAgreeByClick) {
                // isAgreeByClick is passed along unchanged; it decides both whether the
                // application's onCreate runs again and whether the next screen opens at once or
                // after two seconds.
                onPrivacyAgreed(isAgreeByClick);
            }

            @Override
            public void onRefused() {
                finish();
            }
        });
    }

    private void onPrivacyAgreed(final boolean isAgreeByClick) {
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        onPermissionRquested(isAgreeByClick);
                    }
                });
    }

    private void onPermissionRquested(final boolean isAgreeByClick) {
        if(isAgreeByClick){
            // The application's onCreate runs a second time, and only on this path, so whatever it
            // sets up runs after consent was tapped.
            AppApplication.getInstance().onCreate();
        }

        Uri uri = getIntent().getData();
        // Only a link with a non-empty url parameter is used; otherwise the stored address becomes
        // an empty string, which LoadMainTabTask treats as no link.
        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
            String url = uri.getQueryParameter("url");
            String member_id = uri.getQueryParameter("member_id");
            String cutprice_id = uri.getQueryParameter("cutprice_id");
            String rush_id = uri.getQueryParameter("rush_id");
            String group_id = uri.getQueryParameter("group_id");
            String index = uri.getQueryParameter("index");
            // Each setUrl call overwrites the previous one, so only the last non-empty extra id
            // survives, checked in the order cutprice, rush, group, index. For example url
            // "page?a=1", member_id "5", rush_id "7" and index "2" end as BASE_URL +
            // "page?a=1&member_id=5&index=2", and rush_id is dropped.
            if (!TextUtils.isEmpty(member_id)) {
                MyUtils.setUrl(this, Api.BASE_URL + url + "&member_id=" + member_id);
                if (!TextUtils.isEmpty(cutprice_id)) {
                    MyUtils.setUrl(this, Api.BASE_URL + url + "&member_id=" + member_id + "&cutprice_id=" + cutprice_id);
                }
                if (!TextUtils.isEmpty(rush_id)) {
                    MyUtils.setUrl(this, Api.BASE_URL + url + "&member_id=" + member_id + "&rush_id=" + rush_id);
                }
                if (!TextUtils.isEmpty(group_id)) {
                    MyUtils.setUrl(this, Api.BASE_URL + url + "&member_id=" + member_id + "&group_id=" + group_id);
                }
                if (!TextUtils.isEmpty(index)) {
                    MyUtils.setUrl(this, Api.BASE_URL + url + "&member_id=" + member_id + "&index=" + index);
                }
            } else {
                // Without member_id the same overwrite order applies; only the member_id part is
                // left out.
                MyUtils.setUrl(this, Api.BASE_URL + url);
                if (!TextUtils.isEmpty(cutprice_id)) {
                    MyUtils.setUrl(this, Api.BASE_URL + url + "&cutprice_id=" + cutprice_id );
                }
                if (!TextUtils.isEmpty(rush_id)) {
                    MyUtils.setUrl(this, Api.BASE_URL + url + "&rush_id=" + rush_id);
                }
                if (!TextUtils.isEmpty(group_id)) {
                    MyUtils.setUrl(this, Api.BASE_URL + url + "&group_id=" + group_id);
                }
                if (!TextUtils.isEmpty(index)) {
                    MyUtils.setUrl(this, Api.BASE_URL + url + "&index=" + index);
                }
            }
        } else {
            MyUtils.setUrl(this, "");
        }

        if (isAgreeByClick) {
            // A fresh consent tap leads straight on; otherwise the task is posted to this thread's
            // looper and runs 2000 ms later.
            new LoadMainTabTask().run();
        } else {
            new Handler().postDelayed(new LoadMainTabTask(), 2000);
        }
    }

    private class LoadMainTabTask implements Runnable {
        @Override
        public void run() {
            //取消全屏设置
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            // isFirst defaults to true, so a device with no stored value always sees the guide
            // first, even when a link address was just stored.
            if ((boolean) SPUtils.get(WelcomeActivity.this,"isFirst",true)) {
                GuideActivity.startAction(WelcomeActivity.this, GuideActivity.class);
            } else if (!TextUtils.isEmpty(MyUtils.getUrl(WelcomeActivity.this))) {
                H5Activity.startAction(WelcomeActivity.this,MyUtils.getUrl(WelcomeActivity.this));
            } else if (!TextUtils.isEmpty(MyUtils.getToken(mContext))) {
                // A non-empty token with identity "4" opens IndexActivity, the same screen as when
                // no token is stored; any other identity opens MainActivity.
                if (MyUtils.getIdentity(WelcomeActivity.this).equals("4")) {
                    IndexActivity.startAction(WelcomeActivity.this, IndexActivity.class);
                } else {
                    MainActivity.startAction(WelcomeActivity.this);
                }
            } else {
                IndexActivity.startAction(WelcomeActivity.this, IndexActivity.class);
            }
            // The splash closes after starting the next screen, so going back from there does not
            // return here.
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Analytics pause and resume are reported only when debug logging is off.
        if (!LogUtils.DEBUG_ENABLE) {
            MobclickAgent.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!LogUtils.DEBUG_ENABLE) {
            MobclickAgent.onResume(this);
        }
        super.onResume();
    }

    private void setAnimation() {
        // Fades the image from fully transparent to opaque over 3000 ms, starting from onCreate.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(3000);
        welcomeImgBg.setAnimation(alphaAnimation);
        welcomeImgBg.startAnimation(alphaAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and never reaches the superclass, so the splash cannot be left with it;
        // other keys pass through as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }


}
