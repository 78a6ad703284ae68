/*
 * Runs the visitor login screen: a phone number and password, or a WeChat or QQ authorization, are
 * sent to the server. A returned user and token are stored, and then a second request fetches a
 * shop token. The password path runs touristLogin, setInfo, getShopToken, goMain; the third-party
 * path runs onViewClicked, umAuthListener, umAuthListenerInfo, thirdTouristLogin and then joins
 * setInfo, or opens BindActivity when no token comes back. goMain posts login events on RxBus and
 * closes the screen, in the "live" case only after a Tencent login succeeds. The field type is set
 * by the WeChat or QQ click and read later by thirdTouristLogin, so it must be set before
 * authorization starts.
 */
package org.pelsaria.star.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import org.pelsaria.star.bean.ShopToken;
import org.pelsaria.star.bean.TouristLoginInfo;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.RegexValidateUtil;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Function:游客登录
 */

public class TouristLoginActivity extends BaseActivity {

    /**
     * These five views are package-visible so the generated binder can assign them; they stay null
     * until ButterKnife.bind runs.
     */
    EditText etAccount;
    ImageView ivPhoneCancle;
    EditText etPassword;
    ImageView ivPwdCancle;
    ImageView ivPwdEye;
    /**
     * Starts false, meaning the password is masked; each eye click flips it.
     */
    private boolean isHide;
    private Intent intent;
    private UMShareAPI mShareAPI;
    /**
     * The third-party login kind sent as third_type: onViewClicked sets "1" for the WeChat button
     * and "2" for QQ. It holds the value of whichever button was pressed last.
     */
    private String type = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_tourist_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding right after super.onCreate fills the view fields and routes clicks to
        // onViewClicked.
        ButterKnife.bind(this);
        //绑定手机号成功或注册成功销毁界面
        mRxManager.on("BIND_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                // Only a non-null event closes the screen; a null payload on either channel is
                // ignored.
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
        // Kept for the WeChat and QQ authorization calls in onViewClicked, and for the callbacks
        // that follow them.
        mShareAPI = UMShareAPI.get(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
                //这样半透明+白=灰, 状态栏的文字能看得清
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        }
        // The identity "4" stored here is sent as user_type in both login requests and is compared
        // against in goMain.
        MyUtils.setIdentity(this, "4");
        // The cancel icon follows the account text: it is visible when the field holds any
        // character and INVISIBLE, still taking its space, when the field is empty.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivPhoneCancle.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password text drives two icons at once, the clear button and the show/hide
                // eye.
                if (!TextUtils.isEmpty(s)) {
                    ivPwdCancle.setVisibility(View.VISIBLE);
                    ivPwdEye.setVisibility(View.VISIBLE);
                } else {
                    ivPwdCancle.setVisibility(View.INVISIBLE);
                    ivPwdEye.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The saved credentials are restored after the watchers are attached, so setText fires
        // onTextChanged and shows the clear and eye icons when a phone number or password was
        // saved. When nothing is saved, setText("") reports empty text and the icons are set
        // INVISIBLE.
        etAccount.setText((String) SPUtils.get(this, "phone", ""));
        etPassword.setText((String) SPUtils.get(this, "pwd", ""));
    }

    private void goMain() {
        // A non-empty "live" extra means the Tencent login must succeed before the events are
        // posted and LiveActivity opens. On failure the code only hides the loading dialog and
        // shows the server message, and the user stays on this screen.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("live"))) {
            // Signs in to the Tencent service with the IM user id and a fixed password literal.
            // Nothing else happens until this callback runs.
            TCUserMgr.getInstance().login(MyUtils.getIMUserid(TouristLoginActivity.this), "123456", new TCHTTPMgr.Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The loading dialog shown by touristLogin is hidden first. Both the general
                    // and the visitor login events are then posted before LiveActivity starts and
                    // this screen finishes.
                    LoadingDialogShow.hideLoading();
                    //发公告跳转首页
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    RxBus.getInstance().post("TOURIST_LOGIN_SUCCEES", new Event("TOURIST_LOGIN_SUCCEES"));
                    ToastUtil.getInstance().showToast(TouristLoginActivity.this, "登录成功");
                    LiveActivity.startAction(TouristLoginActivity.this);
                    finish();
                }

                @Override
                public void onFailure(int code, final String msg) {
                    LoadingDialogShow.hideLoading();
                    ToastUtil.getInstance().showToast(TouristLoginActivity.this, msg);
                }
            });
        } else {
            // Without the "live" extra the screen closes at once; in this case getShopToken has
            // already started the Tencent login without waiting for its result.
            LoadingDialogShow.hideLoading();
            //发公告跳转首页
            RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
            RxBus.getInstance().post("TOURIST_LOGIN_SUCCEES", new Event("TOURIST_LOGIN_SUCCEES"));
            ToastUtil.getInstance().showToast(this, "登录成功");
            // MainActivity is started only when MyUtils holds no current URL and the stored
            // identity is not "4". Otherwise finish just returns to the screen underneath.
            if (TextUtils.isEmpty(MyUtils.getCurrentUrl(this)) && !MyUtils.getIdentity(this).equals("4")) {
                MainActivity.startAction(TouristLoginActivity.this);
            }
            finish();
        }
    }

    /**
     * Both inputs are trimmed, then checked in order, stopping at the first failure with a toast:
     * empty phone, a phone rejected by RegexValidateUtil, empty password, then a password shorter
     * than six characters. For example, "  12345 " trims to five characters and is rejected.
     */
    public void touristLogin() {

        final String mobile = etAccount.getText().toString().trim();
        final String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        } else if (!RegexValidateUtil.phoneNumberValid(mobile)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.getInstance().showToast(this, "密码不能为空");
            return;
        } else if (pwd.length() < 6) {
            ToastUtil.getInstance().showToast(this, "密码不能少于6位数");
            return;
        }
        // The request map is cleared and refilled with username, user_type and password for this
        // call.
        clearHttpMap();
        httpMap.put("username", mobile);
        httpMap.put("user_type", MyUtils.getIdentity(mContext));
        httpMap.put("password", pwd);
        Api.getInstance(this).touristlogin(new Subscriber<TouristLoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                // The dialog shown here stays up through the shop-token request. It is hidden on
                // an error, on a null login result, or in goMain.
                LoadingDialogShow.loading(TouristLoginActivity.this, R.string.loging);
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(TouristLoginInfo data) {
                // Only a non-null result saves the inputs, which initView prefills next time, and
                // continues to setInfo.
                if (data != null) {
                    //存储手机号和密码
                    SPUtils.put(mContext, "pwd", pwd);
                    SPUtils.put(mContext, "phone", mobile);
                    setInfo(data);
                } else {
                    LoadingDialogShow.hideLoading();
                }
            }
        }, httpMap);

    }

    /**
     * Both login paths end here: the method stores the user object, token and user id, then calls
     * getShopToken, so the shop-token request reads the token just saved.
     */
    private void setInfo(TouristLoginInfo data) {
        //存储用户信息
        SPUtils.saveObject(mContext, "TOURIST_LOGIN_INFO", data.getUser());
        //存储token
        MyUtils.setToken(mContext, data.getToken());
        // Appending "" turns the id into its string form, so an id of 42 is stored as "42".
        MyUtils.setUserId(mContext, data.getUser().getId() + "");
        //获取shop_token
        getShopToken();
    }

    /**
     * Function:获取shop_token
     */
    private void getShopToken() {
        // The shop-token request sends the token that setInfo stored.
        clearHttpMap();
        httpMap.put("token", MyUtils.getToken(this));
        //去调用主接口
        ShopApi.getInstance(this).getShopToken(new rx.Subscriber<ShopToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //请求失败
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(ShopToken shopToken) {
                // A null shop token stops the chain. Otherwise the Tencent login starts here only
                // without a "live" extra, because goMain runs its own Tencent login in the live
                // case. Either way goMain runs next without waiting for this login.
                if (shopToken != null) {
                    //登录成功
                    //存储shop_token
                    MyUtils.setShopToken(TouristLoginActivity.this, shopToken.getToken());
                    //腾讯登录
                    if (TextUtils.isEmpty(getIntent().getStringExtra("live"))) {
                        TCLogin();
                    }
                    goMain();
                }
            }
        }, httpMap);
    }

    /**
     * Function:腾讯登录
     */
    private void TCLogin() {
        // The result never changes the screen: success is only logged. On failure, code 620 leads
        // to TCRegist and any other code is only logged.
        TCUserMgr.getInstance().login(MyUtils.getIMUserid(this), "123456", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.e("111111", "111111");
            }

            @Override
            public void onFailure(int code, final String msg) {
                Log.e("222222", "222222");
                if (code == 620) { //没有注册
                    TCRegist();
                }
            }
        });
    }

    /**
     * Function:腾讯注册
     */
    private void TCRegist() {
        // Registers the same IM user id with the same fixed password. Both callbacks are empty, so
        // the outcome is never reported and no login follows it.
        TCUserMgr.getInstance().register(MyUtils.getIMUserid(this), "123456", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    /**
     * One handler serves every bound click and picks its action by view id; the binder routes all
     * eleven listeners here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                touristLogin();
                break;
            case R.id.iv_phone_cancle:
                etAccount.setText("");
                break;
            case R.id.iv_pwd_cancle:
                etPassword.setText("");
                break;
            case R.id.iv_pwd_eye:
                // The first tap shows the password as plain text with the open-eye icon; the
                // second masks it again with the closed-eye icon.
                isHide = !isHide;
                if (isHide) {
                    //选中 显示明文
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.mipmap.icon_login_open);
                } else {
                    //不选中 显示密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.mipmap.icon_login_close);
                }
                break;
            case R.id.tv_forgetPwd:
                ForgetPasswordActivity.startAction(this, ForgetPasswordActivity.class);
                break;
            case R.id.tv_regist:
                RegistActivity.startAction(this, RegistActivity.class);
                break;
            case R.id.iv_wx:
                // type must be set before doOauthVerify because thirdTouristLogin reads it only
                // after the asynchronous authorization returns.
                type = "1";
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_qq:
                type = "2";
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_back:
                normalFinish();
                break;
            case R.id.tv_protocol:
                // The intent field is reused; each link builds a new intent with its own title and
                // URL.
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", Api.RIGIST_URL);
                WebActivity.startAction(this, intent);
                break;
            case R.id.tv_private:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Api.PRIVATE_URL);
                WebActivity.startAction(this, intent);
                break;
        }
    }

    /**
     * Set on each WeChat or QQ click; the callbacks use the platform passed to them instead.
     */
    SHARE_MEDIA platform = null;
    /**
     * First stage of third-party login: a completed authorization asks the SDK for the user's
     * platform info, which umAuthListenerInfo handles. Errors and cancellations only show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(TouristLoginActivity.this, platform, umAuthListenerInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Second stage: the "uid" entry of the platform info becomes the openid for thirdTouristLogin.
     * A null map does nothing.
     */
    private UMAuthListener umAuthListenerInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                final String uid = data.get("uid");
                thirdTouristLogin(uid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "获取失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "获取取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends user_type, third_type and openid. A returned token continues like a password login
     * through setInfo. An empty token instead opens BindActivity with the uid and type. A null
     * result or an error does nothing.
     */
    private void thirdTouristLogin(final String uid) {
        clearHttpMap();
        httpMap.put("user_type", MyUtils.getIdentity(this));
        httpMap.put("third_type", type);
        httpMap.put("openid", uid);
        Api.getInstance(this).thirdTouristLogin(new Subscriber<TouristLoginInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onNext(TouristLoginInfo data) {
                if (data != null) {
                    if (TextUtils.isEmpty(data.getToken())) {
                        Intent intent = new Intent(TouristLoginActivity.this, BindActivity.class);
                        intent.putExtra("uid", uid);
                        intent.putExtra("type", type);
                        BindActivity.startAction(TouristLoginActivity.this, intent);
                    } else {
                        setInfo(data);
                    }

                }
            }
        }, httpMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMeng share API once the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the UMeng SDK, which needs them to deliver the WeChat and QQ
        // authorization callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
