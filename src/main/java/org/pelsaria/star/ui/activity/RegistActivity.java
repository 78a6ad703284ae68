/*
 * Runs phone-number sign-up with an SMS verification code and picks one of two flows from the
 * stored identity. The send-code button starts a shared countdown that disables it, and the
 * request callbacks reset that countdown on failure. For identity "4", the next button calls
 * regist(), which chains these steps in order: register, store the session in setInfo(), fetch a
 * shop token, log in to the live-video user service, and post login events. For other identities
 * it calls check(), which verifies the code on the server and then either finishes or moves to
 * BindInfoActivity with the entered credentials. The countdown is cancelled and dropped in
 * onDestroy.
 */
package org.pelsaria.star.ui.activity;

import android.content.Intent;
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
import org.pelsaria.star.bean.ShopToken;
import org.pelsaria.star.bean.TouristLoginInfo;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.RegexValidateUtil;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class RegistActivity extends BaseActivity {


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
    /**
     * Starts false, so the first eye tap sets it to true and shows the password as plain text.
     */
    private boolean isHide;

    /**
     * The 900 ms over one minute makes the first tick read 60900 / 1000 = 60, so the label starts
     * at "60S", and each later tick shows the whole seconds left, truncated. It is shared by
     * getCode(), check() and regist(), and set to null in onDestroy.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button on every tick, so it cannot be tapped again until onFinish runs
            // or a failure callback restores clickability.
            tvGetCode.setText((millisUntilFinished / 1000) + "S");
            tvGetCode.setBackgroundResource(R.drawable.shape_get_code_p);
            tvGetCode.setTextColor(getResources().getColor(R.color.text_gray_littlest));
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
     * Validates the phone field, starts the countdown and asks the server to send a "register"
     * code. The countdown starts before the request, so repeated taps are blocked at once; both
     * failure paths cancel it.
     */
    public void getCode() {
        final String phone = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        } else {
            if (!RegexValidateUtil.phoneNumberValid(phone)) {
                ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
                return;
            }
        }
        codeTimer.start();

        // httpMap is shared by every request in this class, so it is cleared first to keep keys
        // from an earlier request out of this one.
        clearHttpMap();
        httpMap.put("phone", phone);
        httpMap.put("type", "register");

        Api.getInstance(this).getCode(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The null checks cover a response that arrives after onDestroy has already set
                // the timer to null.
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                if (tvGetCode != null) {
                    tvGetCode.setText(getString(R.string.get_code));
                    // Only the text and clickability are reset here; the grey background and text
                    // colour set by onTick stay until the button changes again.
                    tvGetCode.setClickable(true);
                }

            }

            @Override
            public void onNext(Object o) {
                // A non-null payload is the only success signal; a null one is handled like an
                // error and frees the button.
                if (o != null) {
                    ToastUtil.getInstance().showToast(RegistActivity.this, "验证码已发送！请注意查收");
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

    /**
     * Used for identities other than "4". It checks the phone, the password (at least 6 characters
     * after trimming) and the code in that order, stopping at the first failure with a toast. It
     * then verifies the code on the server with type "register".
     */
    public void check() {
        final String mobile = etAccount.getText().toString().trim();
        final String pwd = etPassword.getText().toString().trim();
        final String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        } else {
            if (!RegexValidateUtil.phoneNumberValid(mobile)) {
                ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
                return;
            }
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.getInstance().showToast(this, "密码不能为空");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.getInstance().showToast(this, "密码不能少于6位数");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast(this, "验证码不能为空");
            return;
        }
        clearHttpMap();
        httpMap.put("phone", mobile);
        httpMap.put("password", pwd);
        httpMap.put("code", code);
        httpMap.put("type", "register");
        LoadingDialogShow.loading(this, R.string.submiting);

        Api.getInstance(this).check(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();

                if (codeTimer != null) {
                    codeTimer.cancel();
                    // cancel() on a CountDownTimer does not call onFinish, so it is called by hand
                    // to restore the button's label, colours and clickability.
                    codeTimer.onFinish();
                }
            }

            @Override
            public void onNext(Object object) {
                LoadingDialogShow.hideLoading();

                if (object != null) {
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }
                    // With identity "3", a successful check already completes sign-up. Any other
                    // identity passes the code, phone and password on to BindInfoActivity.
                    if (MyUtils.getIdentity(mContext).equals("3")) {
                        ToastUtil.getInstance().showToast(RegistActivity.this, "注册成功");
                        finish();
                    } else {
                        Intent intent = new Intent(RegistActivity.this, BindInfoActivity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("phone", mobile);
                        intent.putExtra("password", pwd);
                        BindInfoActivity.startAction(RegistActivity.this, intent);

                    }
                }
            }

        }, httpMap);
    }

    @Override
    public void initView() {
        // The label matches onViewClicked: identity "4" registers in one step ("完成"), while others
        // go on to a further screen ("下一步").
        if (MyUtils.getIdentity(mContext).equals("4")) {
            tvNext.setText("完成");
        } else {
            tvNext.setText("下一步");
        }
        // Each field shows its clear icon only while it holds text; the password field also shows
        // its visibility toggle.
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
        commonTitleTvTittle.setText("注册");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Closes this screen when a "REGIST_SUCCEES" event arrives, such as once a later step of
        // the flow reports success.
        mRxManager.on("REGIST_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep touching the views of a destroyed activity; the
        // callbacks above test for this null.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.iv_phone_cancle:
                etAccount.setText("");
                break;
            case R.id.iv_pwd_cancle:
                etPassword.setText("");
                break;
            case R.id.iv_pwd_eye:
                isHide = !isHide;
                // When isHide is true, HideReturnsTransformationMethod shows the password as plain
                // text with the open-eye icon; when false, the text is masked again.
                if (isHide) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.mipmap.icon_login_open);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdEye.setImageResource(R.mipmap.icon_login_close);
                }
                break;
            case R.id.iv_code_cancle:
                etCode.setText("");
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.tv_next:
                // Routes on the same identity value as initView, so the button label and the
                // action always agree.
                if (MyUtils.getIdentity(this).equals("4")) {
                    regist();
                } else {
                    check();
                }

                break;
        }
    }

    /**
     * Registration path for identity "4". It validates the fields the same way as check(), but
     * sends the code as "identify_code" and without a "type". It then expects a TouristLoginInfo,
     * which starts the setInfo() → getShopToken() → TCLogin()/goMain() chain.
     */
    private void regist() {
        String phone = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String imgCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        } else {
            if (!RegexValidateUtil.phoneNumberValid(phone)) {
                ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
                return;
            }
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance().showToast(this, "密码不能为空");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.getInstance().showToast(this, "密码不能少于6位数");
            return;
        }
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtil.getInstance().showToast(this, "验证码不能为空");
            return;
        }
        clearHttpMap();
        httpMap.put("phone", phone);
        httpMap.put("password", password);
        httpMap.put("identify_code", imgCode);
        // The loading dialog opened here stays up through the shop-token request and is hidden in
        // goMain() or in an error callback.
        LoadingDialogShow.loading(this, R.string.submiting);

        Api.getInstance(this).touristRegist(new Subscriber<TouristLoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                if (codeTimer != null) {
                    codeTimer.cancel();
                    codeTimer.onFinish();
                }
            }

            @Override
            public void onNext(TouristLoginInfo touristLoginInfo) {
                LoadingDialogShow.hideLoading();
                if (touristLoginInfo != null) {
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }

                    setInfo(touristLoginInfo);
                } else {
                    LoadingDialogShow.hideLoading();

                }
            }

        }, httpMap);
    }

    /**
     * Saves the user, the session token and the user id before getShopToken() runs, because that
     * request reads the token back through MyUtils.getToken.
     */
    private void setInfo(TouristLoginInfo touristLoginInfo) {
        SPUtils.saveObject(mContext, "TOURIST_LOGIN_INFO", touristLoginInfo.getUser());
        MyUtils.setToken(mContext, touristLoginInfo.getToken());
        // Adding "" turns the id into a String for storage; TCLogin later reads it back through
        // getUseId.
        MyUtils.setUserId(mContext, touristLoginInfo.getUser().getId() + "");



        getShopToken();


    }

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
                // TCLogin() only starts an asynchronous login, and goMain() runs right away
                // without waiting for its result.
                if (shopToken != null) {
                    MyUtils.setShopToken(RegistActivity.this, shopToken.getToken());
                    TCLogin();
                    goMain();
                }
            }
        }, httpMap);
    }

    private void TCLogin() {

        // The login id is "tourist" followed by the stored user id, so a user id of 42 gives
        // "tourist42"; the password is a fixed value.
        String id = "tourist"+MyUtils.getUseId(RegistActivity.this);
        TCUserMgr.getInstance().login(id, "123456", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFailure(int code, final String msg) {
                // On failure this only hides the dialog; by then goMain() has usually already run
                // and finished the screen.
                LoadingDialogShow.hideLoading();
            }
        });
    }

    private void goMain() {
        LoadingDialogShow.hideLoading();
        // Both events are posted before finish() so that other screens listening on the bus can
        // react to the new login.
        RxBus.getInstance().post("LOGIN_SUCCEES",new Event("LOGIN_SUCCEES"));
        RxBus.getInstance().post("TOURIST_RIGIST_SUCCEES",new Event("TOURIST_RIGIST_SUCCEES"));

        ToastUtil.getInstance().showToast(RegistActivity.this, "注册成功");
        // MainActivity is started only when no current URL is stored and the identity is not "4";
        // otherwise finishing simply returns to the screen below.
        if (TextUtils.isEmpty(MyUtils.getCurrentUrl(RegistActivity.this))
                && !MyUtils.getIdentity(RegistActivity.this).equals("4")) {
            MainActivity.startAction(RegistActivity.this);
        }
        finish();

    }


}
