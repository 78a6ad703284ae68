/*
 * Lets a user signed in through a third-party account attach a phone number to it: they enter the
 * phone, ask for an SMS code and tap next. Which bind request is sent (parent, teacher or tourist)
 * depends on the identity returned by MyUtils.getIdentity, and each request posts the phone, the
 * code, that identity and the "uid" and "type" intent extras. A successful bind stores the
 * returned user, token and id, then getShopToken fetches a shop token. After that goMain, possibly
 * with a TCUserMgr login, posts the login and bind events and closes the screen. Every request
 * first clears the inherited httpMap, and the loading dialog opened by a bind stays up through
 * this chain until one of its callbacks hides it.
 */
package org.pelsaria.star.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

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

public class BindActivity extends BaseActivity {
    EditText etAccount;
    ImageView ivPhoneCancle;
    EditText etPassword;
    ImageView ivPwdCancle;
    ImageView ivPwdEye;
    EditText etCode;
    ImageView ivCodeCancle;
    TextView tvGetCode;
    TextView commonTitleTvTittle;
    TextView tvNext;
    LinearLayout llPwd;
    /**
     * True means the password is shown as plain text and false means it is masked; each tap on the
     * eye icon flips it.
     */
    private boolean isHide; //密码是否显示
    /**
     * Read from the "uid" intent extra and sent as "openid" in every bind request.
     */
    private String uid;
    /**
     * Read from the "type" intent extra and sent as "third_type" in every bind request.
     */
    private String type;

    /**
     * Runs for 60900 ms and ticks every 1000 ms. The first tick gets 60900, so 60900 / 1000 = 60
     * and the button shows "60S"; each later tick shows about one second less.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59950 ms is shown as "59S".
            tvGetCode.setText(millisUntilFinished / 1000 + "S");
            tvGetCode.setBackgroundResource(R.drawable.shape_get_code_p);
            tvGetCode.setTextColor(getResources().getColor(R.color.text_gray_littlest));
            // Keeps the code button from sending a second request during the countdown; onFinish
            // makes it clickable again.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText(getString(R.string.get_code));
            tvGetCode.setBackgroundResource(R.drawable.shape_get_code);
            tvGetCode.setTextColor(getResources().getColor(R.color.bg_white));
            tvGetCode.setClickable(true);
        }
    };

    /**
     * 获取验证码
     */
    public void getCode() {
        // Sends a code only for a non-empty phone that passes RegexValidateUtil. The timer starts
        // before the request, so the button locks at once, and it is unlocked if the call fails or
        // returns null.
        String phone = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return;
        }
        codeTimer.start();
        // httpMap is shared by every request in this screen, so keys left from an earlier call are
        // cleared before this one is filled.
        clearHttpMap();
        httpMap.put("phone", phone);
        httpMap.put("type", "binding_third");
        Api.getInstance(this).getCode(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // onDestroy cancels the timer and sets it to null, so a response that arrives
                // after the screen is gone must not touch it. cancel() does not run onFinish,
                // which is why the text and clickability are restored here by hand.
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                if (tvGetCode != null) {
                    tvGetCode.setText(getString(R.string.get_code));
                    tvGetCode.setClickable(true);
                }
            }

            @Override
            public void onNext(Object o) {
                // A null result is handled the same way as an error: the countdown stops and the
                // button can be tapped again.
                if (o != null) {
                    ToastUtil.getInstance().showToast(BindActivity.this, "验证码已发送！请注意查收");
                } else {
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }
                    if (tvGetCode != null) {
                        tvGetCode.setText(getString(R.string.get_code));
                        tvGetCode.setClickable(true);
                    }
                }
            }
        }, httpMap);
    }

    @Override
    public void initView() {
        // The layout is shared (activity_regist), so the title and button text are set here and
        // the password row is hidden. This screen only uses the phone and code fields.
        commonTitleTvTittle.setText("绑定手机号");
        tvNext.setText("完成");
        llPwd.setVisibility(View.GONE);
        // These values are only read later, when a bind request puts them into httpMap.
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getStringExtra("type");
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text. INVISIBLE rather than GONE
                // keeps the row the same width.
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
                // The clear icon and the eye icon appear and disappear together with the password
                // text.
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
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivCodeCancle.setVisibility(View.VISIBLE);
                } else {
                    ivCodeCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through BindActivity$$ViewBinder. Until this runs, every field
        // that the listeners and helpers use is null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from updating tvGetCode after destroy, and setting
        // the timer to null is what the null checks in getCode's callbacks rely on.
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    public void onViewClicked(View view) {
        // Called for each bound clickable view; the view id picks the action.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.iv_code_cancle:
                etCode.setText("");
                break;
            case R.id.iv_phone_cancle:
                etAccount.setText("");
                break;
            case R.id.iv_pwd_cancle:
                etPassword.setText("");
                break;
            case R.id.iv_pwd_eye:
                // The first tap sets isHide to true and shows plain text with the open-eye icon; a
                // second tap masks the password again.
                isHide = !isHide;
                if (isHide) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ivPwdEye.setImageResource(R.mipmap.icon_login_open);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    ivPwdEye.setImageResource(R.mipmap.icon_login_close);
                }
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.tv_next:
                // Identity "1" runs parentBind, "2" runs teacherBind and "4" runs touristBind. The
                // values are different strings, so at most one of them runs; any other identity
                // does nothing.
                if (MyUtils.getIdentity(this).equals("1")) {
                    parentBind();
                } else if (MyUtils.getIdentity(this).equals("2")) {
                    teacherBind();
                }
                if (MyUtils.getIdentity(this).equals("4")) {
                    touristBind();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 游客绑定
     */
    private void touristBind() {
        // Uses the same phone and code checks as the other two binds, and the password field is
        // never sent. The loading dialog opens in the subscriber's onStart, which runs when the
        // request is subscribed.
        String phone = etAccount.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast(this, "验证码不能为空");
            return;
        }
        clearHttpMap();
        httpMap.put("phone", phone);
        httpMap.put("identify_code", code);
        httpMap.put("user_type", MyUtils.getIdentity(this));
        httpMap.put("third_type", type);
        httpMap.put("openid", uid);
        Api.getInstance(this).touristBind(new Subscriber<TouristLoginInfo>() {
            @Override
            public void onStart() {
                LoadingDialogShow.loading(BindActivity.this, R.string.submiting);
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
            public void onNext(TouristLoginInfo info) {
                // Unlike the parent and teacher paths, the user's state is not checked. The user
                // goes under "TOURIST_LOGIN_INFO" and the token and id are saved before
                // getShopToken, which reads that token back.
                if (info != null) {
                    SPUtils.saveObject(mContext, "TOURIST_LOGIN_INFO", info.getUser());
                    MyUtils.setToken(mContext, info.getToken());
                    MyUtils.setUserId(mContext, info.getUser().getId() + "");
                    getShopToken();
                } else {
                    // A null result only closes the dialog and gives the user no message.
                    LoadingDialogShow.hideLoading();
                }
            }
        }, httpMap);
    }

    /**
     * 老师绑定
     */
    private void teacherBind() {
        String phone = etAccount.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast(this, "验证码不能为空");
            return;
        }
        clearHttpMap();
        httpMap.put("phone", phone);
        httpMap.put("identify_code", code);
        httpMap.put("user_type", MyUtils.getIdentity(this));
        httpMap.put("third_type", type);
        httpMap.put("openid", uid);
        // Here the dialog opens before the request is made, not in onStart.
        LoadingDialogShow.loading(BindActivity.this, R.string.submiting);
        Api.getInstance(this).teacherBind(new Subscriber<TeacherLoginInfo>() {
            @Override
            public void onStart() {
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
            public void onNext(TeacherLoginInfo info) {
                if (info != null) {
                    // State "1" continues to the shop token. Any other state opens AuditActivity
                    // and closes this screen without saving anything.
                    if (info.getUser().getState().equals("1")) {
                        // The teacher user is stored under "TEACHER_LOGIN_INFO"; the token must be
                        // saved before getShopToken reads it.
                        SPUtils.saveObject(mContext, "TEACHER_LOGIN_INFO", info.getUser());
                        MyUtils.setUserId(mContext, info.getUser().getId() + "");
                        MyUtils.setToken(mContext, info.getToken());
                        getShopToken();
                    } else {
                        AuditActivity.startAction(BindActivity.this, AuditActivity.class);
                        finish();
                    }
                } else {
                    LoadingDialogShow.hideLoading();
                }
            }
        }, httpMap);
    }

    /**
     * 家长绑定
     */
    private void parentBind() {
        String phone = etAccount.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast(this, "验证码不能为空");
            return;
        }
        clearHttpMap();
        httpMap.put("phone", phone);
        httpMap.put("identify_code", code);
        httpMap.put("user_type", MyUtils.getIdentity(this));
        httpMap.put("third_type", type);
        httpMap.put("openid", uid);
        LoadingDialogShow.loading(BindActivity.this, R.string.submiting);
        Api.getInstance(this).parentBind(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo info) {
                if (info != null) {
                    // Same state rule as the teacher path. An approved parent is stored under
                    // "LOGIN_INFO".
                    if (info.getUser().getState().equals("1")) {
                        SPUtils.saveObject(mContext, "LOGIN_INFO", info.getUser());
                        MyUtils.setUserId(mContext, info.getUser().getId() + "");
                        MyUtils.setToken(mContext, info.getToken());
                        getShopToken();
                    } else {
                        AuditActivity.startAction(BindActivity.this, AuditActivity.class);
                        finish();
                    }
                } else {
                    LoadingDialogShow.hideLoading();
                }
            }
        }, httpMap);
    }

    /**
     * When the "live" extra is set, the screen waits for a TCUserMgr login with the IM user id and
     * a fixed password literal. On success it opens LiveActivity and finishes; on failure it only
     * shows the message and stays open. With no "live" extra it finishes right away.
     */
    private void goMain() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("live"))) {
            TCUserMgr.getInstance().login(MyUtils.getIMUserid(this), "123456", new TCHTTPMgr.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    LoadingDialogShow.hideLoading();
                    // Both events are posted on every successful path so listeners for either key
                    // are notified.
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    RxBus.getInstance().post("BIND_SUCCEES", new Event("BIND_SUCCEES"));
                    ToastUtil.getInstance().showToast(BindActivity.this, "绑定成功");
                    LiveActivity.startAction(BindActivity.this);
                    finish();
                }

                @Override
                public void onFailure(int code, final String msg) {
                    LoadingDialogShow.hideLoading();
                    ToastUtil.getInstance().showToast(BindActivity.this, msg);
                }
            });
        } else {
            LoadingDialogShow.hideLoading();
            RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
            RxBus.getInstance().post("BIND_SUCCEES", new Event("BIND_SUCCEES"));
            ToastUtil.getInstance().showToast(BindActivity.this, "绑定成功");
            // For example, a tourist (identity "4") never opens MainActivity, and a parent opens
            // it only when MyUtils.getCurrentUrl is empty; every case still finishes this screen.
            if (TextUtils.isEmpty(MyUtils.getCurrentUrl(this)) && !MyUtils.getIdentity(this).equals("4")) {
                MainActivity.startAction(BindActivity.this);
            }
            finish();
        }
    }

    /**
     * Sends the token stored by the bind step, so it must run after MyUtils.setToken. On success
     * it saves the shop token and then calls goMain.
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
                    MyUtils.setShopToken(BindActivity.this, shopToken.getToken());
                    // With no "live" extra, TCLogin starts and goMain runs right after without
                    // waiting for it. With the extra, goMain does its own login and TCLogin is
                    // skipped.
                    if (TextUtils.isEmpty(getIntent().getStringExtra("live"))) {
                        TCLogin();
                    }
                    goMain();
                }
            }
        }, httpMap);
    }

    /**
     * 登录腾讯云直播
     */
    private void TCLogin() {
        // Success is ignored. Only failure code 620 leads to TCRegist; any other failure code is
        // dropped.
        TCUserMgr.getInstance().login(MyUtils.getIMUserid(this), "123456", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(int code, final String msg) {
                if (code == 620) {
                    TCRegist();
                }
            }
        });
    }

    /**
     * 注册腾讯云直播
     */
    private void TCRegist() {
        // Registers with the same IM user id and password literal as TCLogin. Both callbacks are
        // empty, so the result is never acted on and no login follows.
        TCUserMgr.getInstance().register(MyUtils.getIMUserid(this), "123456", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(int code, final String msg) {

            }
        });
    }
}
