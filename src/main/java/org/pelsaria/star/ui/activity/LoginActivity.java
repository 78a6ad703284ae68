/*
 * Signs a user in either with phone and password or through WeChat or QQ authorization, for one of
 * three identities picked by a tab: "2" and "4" each go to their own Api endpoint and anything
 * else is treated as "1". The identity lives in MyUtils preferences rather than in a field, and it
 * is re-read at every step: building the request body, choosing the endpoint, choosing which
 * success event to post, and deciding where to go next. A successful response flows through
 * setInfo, which persists the user and token, then getShopToken, which needs that token, then the
 * IM login and goMain, which posts RxBus events and finishes. A user whose state is not "1" is
 * sent to AuditActivity instead. Success events posted by the bind, teacher and tourist screens
 * also close this screen.
 */
package org.pelsaria.star.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;
import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.api.ShopApi;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.ShopToken;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.bean.TouristLoginInfo;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.RegexValidateUtil;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Login screen whose only identity state is the value persisted through MyUtils, so the selected
 * tab, the request body and the success events always agree on the same value.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_phone_cancle)
    ImageView ivPhoneCancle;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.iv_pwd_cancle)
    ImageView ivPwdCancle;
    @BindView(R.id.iv_pwd_eye)
    ImageView ivPwdEye;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.checkBox)
    CheckBox mCheckBox;
    /**
     * Tracks the eye toggle: true means the password is shown as plain text. It starts false, so
     * the first tap reveals the text.
     */
    private boolean isHide;
    /**
     * Reused by every click case that launches another screen. It is overwritten on each use and
     * not read afterwards.
     */
    private Intent intent;
    private UMShareAPI mShareAPI;
    /**
     * Third-party channel code sent as third_type and passed on to BindActivity: "1" for WeChat
     * and "2" for QQ. It is set just before each authorization starts, so the callbacks see the
     * channel the user tapped.
     */
    private String type = "1";
    @Override
    public int getLayoutId() {
        return R.layout.activity_logini;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        // Each of these four subscriptions closes the login screen once another flow reports
        // success: account binding, teacher login, tourist login or tourist registration. A null
        // event is ignored.
        mRxManager.on("BIND_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });
        mRxManager.on("TEACHER_LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });
        mRxManager.on("TOURIST_LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });
        mRxManager.on("TOURIST_RIGIST_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });
    }


    @Override
    public void initView() {
        // Kept for the OAuth clicks below, and also needed by umAuthListener to request profile
        // data after authorization.
        mShareAPI = UMShareAPI.get(this);
        // Applies the translucent status bar only on API 23 and above. If dark status icons cannot
        // be applied, it falls back to a translucent black bar so light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        }
        // Shows the clear icon only while the account field has text. INVISIBLE rather than GONE
        // keeps the layout from shifting as the field empties.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(charSequence)) {
                    ivPhoneCancle.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The password field drives two icons, clear and show/hide, and both share the same
        // visibility rule.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(charSequence)) {
                    ivPwdCancle.setVisibility(View.VISIBLE);
                    ivPwdEye.setVisibility(View.VISIBLE);
                } else {
                    ivPwdCancle.setVisibility(View.INVISIBLE);
                    ivPwdEye.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Prefills the fields from values saved after the last successful login. The "" defaults
        // leave both fields empty on first run.
        etAccount.setText((String) SPUtils.get(this, "phone", ""));
        etPassword.setText((String) SPUtils.get(this, "pwd", ""));
        // Only a tab whose custom view is a TextView is enlarged to 18 and writes an identity. A
        // tab without such a view changes neither the size nor the stored identity.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(18);
                    textView.getText();
                    // Tab position maps to identity: 0 gives "2", 2 gives "4", and any other
                    // position, such as 1, gives "1".
                    if (tab.getPosition() == 0) {
                        MyUtils.setIdentity(LoginActivity.this, "2");
                    } else if (tab.getPosition() == 2) {
                        MyUtils.setIdentity(LoginActivity.this, "4");
                    } else {
                        MyUtils.setIdentity(LoginActivity.this, "1");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(15);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Restores the tab from the stored identity: "2" selects index 0, "4" selects index 2, and
        // any other value, including an unset one, is rewritten to "1" and selects index 1.
        String identity = MyUtils.getIdentity(this);
        int index = 0;
        if (!"2".equals(identity)) {
            if ("4".equals(identity)) {
                index = 2;
            } else {
                MyUtils.setIdentity(this, "1");
                index = 1;
            }
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        // getTabAt returns null when the layout has fewer tabs than index, so no selection is made
        // in that case.
        if (tab != null) {
            tab.select();
        }

    }

    /**
     * Checks run in this order and stop at the first failure: agreement checkbox, empty phone,
     * phone format, empty password, then password length. The length check runs after trimming, so
     * " 12345 " becomes "12345", which is 5 characters and is rejected.
     */
    public void login() {
        if (!mCheckBox.isChecked()){
            ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
            return ;
        }
        final String mobile = etAccount.getText().toString().trim();
        final String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(mobile)) {
            ToastUtil.getInstance().showToast(this, this.getString(R.string.input_phone_correct));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.getInstance().showToast(this, "密码不能为空");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.getInstance().showToast(this, "密码不能少于6位数");
            return;
        }
        // httpMap is shared with getShopToken and thirdParentLogin. It is cleared first so keys
        // left from an earlier request are not sent along with this one.
        clearHttpMap();
        httpMap.put("username", mobile);
        httpMap.put("user_type", MyUtils.getIdentity(mContext));
        httpMap.put("password", pwd);
        // The identity is read again rather than cached, and it is the same value just placed in
        // user_type, so the endpoint and the body agree.
        if ("2".equals(MyUtils.getIdentity(this))) {
            Api.getInstance(this).teacherLogin(new Subscriber<TeacherLoginInfo>() {
                @Override
                public void onStart() {
                    // The loading dialog opened here stays visible through the shop-token request.
                    // It is hidden by onLoginSuccess, by any onError, or by a null response.
                    LoadingDialogShow.loading(LoginActivity.this, R.string.loging);
                    super.onStart();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialogShow.hideLoading();
                }

                @Override
                public void onNext(TeacherLoginInfo teacherLoginInfo) {
                    // Credentials are saved for prefilling only when the server returned a body,
                    // and before setInfo runs.
                    if (teacherLoginInfo != null) {
                        SPUtils.put(mContext, "pwd", pwd);
                        SPUtils.put(mContext, "phone", mobile);
                        setInfo(teacherLoginInfo);
                    } else {
                        LoadingDialogShow.hideLoading();
                    }
                }
            }, httpMap);
        } else if ("4".equals(MyUtils.getIdentity(this))) {
            Api.getInstance(this).touristlogin(new Subscriber<TouristLoginInfo>() {
                @Override
                public void onStart() {
                    LoadingDialogShow.loading(LoginActivity.this, R.string.loging);
                    super.onStart();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialogShow.hideLoading();
                }

                @Override
                public void onNext(TouristLoginInfo touristLoginInfo) {
                    if (touristLoginInfo != null) {
                        SPUtils.put(mContext, "pwd", pwd);
                        SPUtils.put(mContext, "phone", mobile);
                        setInfo(touristLoginInfo);
                    } else {
                        LoadingDialogShow.hideLoading();
                    }
                }
            }, httpMap);

        } else {
            Api.getInstance(this).login(new Subscriber<LoginInfo>() {
                @Override
                public void onStart() {
                    LoadingDialogShow.loading(LoginActivity.this, R.string.loging);
                    super.onStart();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialogShow.hideLoading();
                }

                @Override
                public void onNext(LoginInfo loginInfo) {
                    if (loginInfo != null) {
                        SPUtils.put(mContext, "pwd", pwd);
                        SPUtils.put(mContext, "phone", mobile);
                        setInfo(loginInfo);
                    } else {
                        LoadingDialogShow.hideLoading();
                    }
                }
            }, httpMap);
        }
    }

    /**
     * A state of "1" persists the user object, id, token and school id, then continues to the shop
     * token. Any other state opens AuditActivity and closes this screen. getShopToken reads the
     * token saved here, so the saves must come first.
     */
    private void setInfo(LoginInfo loginInfo) {
        if (loginInfo.getUser().getState().equals("1")) {
            SPUtils.saveObject(mContext, "LOGIN_INFO", loginInfo.getUser());
            // Concatenating with "" turns the id into the String form that setUserId stores.
            MyUtils.setUserId(mContext, loginInfo.getUser().getId() + "");
            MyUtils.setToken(mContext, loginInfo.getToken());
            MyUtils.setSchoolId(mContext, loginInfo.getUser().getSchool_id());
            getShopToken();
        } else {
            AuditActivity.startAction(this, AuditActivity.class);
            LoginActivity.this.finish();
        }
    }

    /**
     * Same approval rule as the parent version, but the user is stored under TEACHER_LOGIN_INFO so
     * the two identities keep separate cached profiles.
     */
    private void setInfo(TeacherLoginInfo loginInfo) {
        if (loginInfo.getUser().getState().equals("1")) {
            MyUtils.setSchoolId(mContext, loginInfo.getUser().getSchool_id());
            SPUtils.saveObject(mContext, "TEACHER_LOGIN_INFO", loginInfo.getUser());
            MyUtils.setUserId(mContext, loginInfo.getUser().getId() + "");
            MyUtils.setToken(mContext, loginInfo.getToken());
            getShopToken();
        } else {
            AuditActivity.startAction(this, AuditActivity.class);
            LoginActivity.this.finish();
        }
    }

    /**
     * Tourist accounts skip the state check and the school id: the user and token are stored and
     * the flow goes straight to the shop token.
     */
    private void setInfo(TouristLoginInfo loginInfo) {
        SPUtils.saveObject(mContext, "TOURIST_LOGIN_INFO", loginInfo.getUser());
        MyUtils.setToken(mContext, loginInfo.getToken());
        MyUtils.setUserId(mContext, loginInfo.getUser().getId() + "");
        getShopToken();
    }

    /**
     * A non-empty "live" extra means this login was opened on the way to the live screen. In that
     * case the IM login runs here, and LiveActivity opens only after it succeeds. Without the
     * extra, MainActivity opens only when no current URL is stored and the identity is not "4";
     * otherwise the screen just finishes.
     */
    private void goMain() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("live"))){
            TCUserMgr.getInstance().login(MyUtils.getIMUserid(LoginActivity.this), "123456", new TCHTTPMgr.Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    onLoginSuccess(new Runnable() {
                        @Override
                        public void run() {
                            LiveActivity.startAction(LoginActivity.this);
                        }
                    });
                }

                @Override
                public void onFailure(int code, final String msg) {
                    // The failure path touches the dialog and shows a toast, so it is posted to
                    // the UI thread. On failure the screen stays open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogShow.hideLoading();
                            ToastUtil.getInstance().showToast(LoginActivity.this, msg);
                        }
                    });
                }
            });
        }else {
            onLoginSuccess(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(MyUtils.getCurrentUrl(LoginActivity.this)) && !MyUtils.getIdentity(LoginActivity.this).equals("4")) {
                        MainActivity.startAction(LoginActivity.this);
                    }
                }
            });
        }

    }

    /**
     * Posts LOGIN_SUCCEES for every identity, plus a teacher or tourist event for "2" or "4",
     * while identity "1" gets only the general event. The runnable runs before finish() so any
     * next activity is started from this still-live context.
     */
    private void onLoginSuccess(Runnable runnable) {

        LoadingDialogShow.hideLoading();
        RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
        if ("2".equals(MyUtils.getIdentity(this))) {
            RxBus.getInstance().post("TEACHER_LOGIN_SUCCEES", new Event("TEACHER_LOGIN_SUCCEES"));
        } else if ("4".equals(MyUtils.getIdentity(this))) {
            RxBus.getInstance().post("TOURIST_LOGIN_SUCCEES", new Event("TOURIST_LOGIN_SUCCEES"));
        }
        ToastUtil.getInstance().showToast(this, "登录成功");
        if (runnable != null) {
            runnable.run();
        }
        finish();
    }

    /**
     * Requires the token saved by setInfo, and replaces httpMap again. A null shop token stops the
     * flow here, with the dialog still showing. The separate TCLogin is skipped for live entries,
     * because goMain's live branch performs its own IM login and waits for it.
     */
    private void getShopToken() {
        clearHttpMap();
        httpMap.put("token", MyUtils.getToken(this));
        ShopApi.getInstance(this).getShopToken(new Subscriber<ShopToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(ShopToken shopToken) {
                if (shopToken != null) {
                    MyUtils.setShopToken(LoginActivity.this, shopToken.getToken());
                    if (TextUtils.isEmpty(getIntent().getStringExtra("live"))){
                        TCLogin();
                    }
                    // goMain is called right after TCLogin starts, without waiting for it, so the
                    // IM login and the navigation run independently here.
                    goMain();
                }
            }
        }, httpMap);
    }

    /**
     * Fire-and-forget IM sign-in: success is ignored and navigation does not depend on it. Only
     * failure code 620 leads anywhere.
     */
    private void TCLogin() {
        TCUserMgr.getInstance().login(MyUtils.getIMUserid(this), "123456", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(int code, final String msg) {
                // 620: IM account does not exist yet, register it
                if (code == 620) {
                    TCRegist();
                }
            }
        });
    }

    /**
     * Registers the IM account with the same user id and password that TCLogin uses. Both outcomes
     * are ignored, and no login is retried after registering.
     */
    private void TCRegist() {
        TCUserMgr.getInstance().register(MyUtils.getIMUserid(this), "123456", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(int code, final String msg) {

            }
        });
    }

    /**
     * One handler serves every clickable view on the screen, dispatching on the view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_regist, R.id.iv_phone_cancle, R.id.iv_pwd_cancle, R.id.iv_pwd_eye, R.id.tv_forgetPwd, R.id.tv_login, R.id.iv_wx, R.id.iv_qq, R.id.tv_protocol, R.id.tv_private,R.id.ll_teacher_login,R.id.tv_tourist_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                normalFinish();
                break;
            case R.id.iv_phone_cancle:
                etAccount.setText("");
                break;
            case R.id.iv_pwd_cancle:
                etPassword.setText("");
                break;
            case R.id.iv_pwd_eye:
                // Flipping the flag swaps between a transformation that shows the characters and
                // one that masks them, along with the matching eye icon.
                isHide = !isHide;
                if (isHide) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.mipmap.icon_login_open);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.mipmap.icon_login_close);
                }
                break;
            case R.id.tv_forgetPwd:
                ForgetPasswordActivity.startAction(this, ForgetPasswordActivity.class);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_regist:
                RegistActivity.startAction(this, RegistActivity.class);
                break;
            // Both third-party buttons require the agreement checkbox, just as login() does. They
            // record the channel code in type and start authorization, which continues in
            // umAuthListener.
            case R.id.iv_wx:
                if (!mCheckBox.isChecked()){
                    ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
                    return ;
                }
                type = "1";
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_qq:
                if (!mCheckBox.isChecked()){
                    ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
                    return ;
                }
                type = "2";
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            // The "live" extra is forwarded so the teacher and tourist screens can resume the same
            // live-entry flow after they log in.
            case R.id.ll_teacher_login:
                intent = new Intent(this, TeacherLoginActivity.class);
                intent.putExtra("live",getIntent().getStringExtra("live"));
                TeacherLoginActivity.startAction(this, intent);
                break;
            case R.id.tv_tourist_login:
                intent = new Intent(this, TouristLoginActivity.class);
                intent.putExtra("live",getIntent().getStringExtra("live"));
                TouristLoginActivity.startAction(this, intent);
                break;
            // The protocol and privacy links open the same WebActivity, differing only in the
            // title and URL extras.
            case R.id.tv_protocol:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", Api.RIGIST_URL);
                WebActivity.startAction(this,intent);
                break;
            case R.id.tv_private:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Api.PRIVATE_URL);
                WebActivity.startAction(this,intent);
                break;
        }
    }

    /**
     * Records the platform last authorized. The listeners use the share_media passed to them
     * instead of this field.
     */
    private SHARE_MEDIA platform = null;
    /**
     * First stage of third-party login. A completed authorization is followed by a profile request
     * on the same platform, whose result arrives at umAuthListenerInfo.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            mShareAPI.getPlatformInfo(LoginActivity.this, share_media, umAuthListenerInfo);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {

            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    private UMAuthListener umAuthListenerInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // The profile map's "uid" becomes the openid. If the key is absent, null is passed
            // along as is.
            if (map != null) {
                String uid = map.get("uid");
                thirdParentLogin(uid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "获取失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(getApplicationContext(), "获取取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Uses the same identity routing as login(). An empty token in the reply means the third-party
     * account is not yet linked, so BindActivity receives the uid and channel type. Otherwise
     * setInfo continues the normal flow. The parent branch also forwards "live"; the teacher and
     * tourist branches do not.
     */
    private void thirdParentLogin(final String uid) {
        clearHttpMap();
        httpMap.put("user_type", MyUtils.getIdentity(this));
        httpMap.put("third_type", type);
        httpMap.put("openid", uid);
        if ("2".equals(MyUtils.getIdentity(this))) {
            Api.getInstance(this).thirdTeacherLogin(new Subscriber<TeacherLoginInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(TeacherLoginInfo loginInfo) {
                    if (loginInfo != null) {
                        if (TextUtils.isEmpty(loginInfo.getToken())) {
                            Intent intent = new Intent(LoginActivity.this, BindActivity.class);
                            intent.putExtra("uid", uid);
                            intent.putExtra("type", type);
                            BindActivity.startAction(LoginActivity.this, intent);
                        } else {
                            setInfo(loginInfo);
                        }
                    }
                }
            }, httpMap);
        } else if ("4".equals(MyUtils.getIdentity(this))) {
            Api.getInstance(this).thirdTouristLogin(new Subscriber<TouristLoginInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(TouristLoginInfo loginInfo) {
                    if (loginInfo != null) {
                        if (TextUtils.isEmpty(loginInfo.getToken())) {
                            Intent intent = new Intent(LoginActivity.this, BindActivity.class);
                            intent.putExtra("uid", uid);
                            intent.putExtra("type", type);
                            BindActivity.startAction(LoginActivity.this, intent);
                        } else {
                            setInfo(loginInfo);
                        }
                    }
                }
            }, httpMap);
        } else {
            Api.getInstance(this).thirdParentLogin(new Subscriber<LoginInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(LoginInfo loginInfo) {
                    if (loginInfo != null) {
                        if (TextUtils.isEmpty(loginInfo.getToken())) {
                            Intent intent = new Intent(LoginActivity.this, BindActivity.class);
                            intent.putExtra("uid", uid);
                            intent.putExtra("type", type);
                            intent.putExtra("live",getIntent().getStringExtra("live"));
                            BindActivity.startAction(LoginActivity.this, intent);
                        } else {
                            setInfo(loginInfo);
                        }
                    }
                }
            }, httpMap);
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, which delivers authorization results from the
        // platform apps to the listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
