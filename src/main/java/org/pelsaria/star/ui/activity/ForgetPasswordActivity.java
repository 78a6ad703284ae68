/*
 * Resets a password in two network steps that share the inherited httpMap. getCode validates the
 * phone, starts a resend countdown and requests an SMS code. resetPassword validates phone, code
 * and new password before submitting them. Clicks arrive through onViewClicked, wired by
 * ButterKnife.bind in onCreate. The countdown disables the code button while it runs, and
 * resetGetCode restores the button on finish, on request failure, or on an empty response.
 * onDestroy cancels the countdown and nulls the field, which is why the network callbacks check it
 * for null.
 */
package org.pelsaria.star.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.RegexValidateUtil;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    TextView commonTitleTvTittle;
    EditText etAccount;
    EditText etCode;
    TextView tvGetCode;
    EditText etPassword;

    /**
     * Ticks every second for 60900 ms; the tick fired on start has about 60900 ms left and,
     * through integer division, shows 60S.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText((millisUntilFinished / 1000) + "S");
            // The button is kept unclickable on every tick and becomes clickable again only in
            // resetGetCode.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            resetGetCode();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("忘记密码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    public void onViewClicked(View view) {
        // Ids other than the three bound ones fall through and are ignored.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.tv_sure:
                resetPassword();
                break;
        }
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return false;
        }
        // An empty value is rejected first, so the format check only sees non-empty input.
        if (!RegexValidateUtil.phoneNumberValid(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return false;
        }
        return true;
    }

    private void resetGetCode() {
        // Guards against a null tvGetCode, so a late timer or network callback does nothing
        // instead of failing.
        if (tvGetCode != null) {
            tvGetCode.setText(getString(R.string.get_code));
            tvGetCode.setClickable(true);
        }
    }

    public void getCode() {
        String phone = etAccount.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        // The countdown starts before the request is sent; both failure paths below cancel it and
        // re-enable the button.
        codeTimer.start();

        // httpMap is shared with resetPassword, so it is cleared before each request to drop the
        // other call's keys.
        clearHttpMap();
        httpMap.put("phone", phone);
        httpMap.put("type", "forget");
        Api.getInstance(this).getCode(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                resetGetCode();
            }

            @Override
            public void onNext(Object o) {
                // A non-null result counts as sent; null is treated like an error.
                if (o != null) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "验证码已发送！请注意查收");
                } else {
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }
                    resetGetCode();
                }
            }
        }, httpMap);
    }

    private void resetPassword() {
        String phone = etAccount.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast(this, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.getInstance().showToast(this, "密码不能为空");
            return;
        }
        // Length is checked after trimming, so "12345 " is rejected as five characters.
        if (pwd.length() < 6) {
            ToastUtil.getInstance().showToast(this, "密码不能少于6位数");
            return;
        }
        clearHttpMap();
        httpMap.put("phone", phone);
        httpMap.put("identify_code", code);
        httpMap.put("password", pwd);
        // The loading dialog shown here is hidden in both onError and onNext; a null result closes
        // it without a message or finishing.
        LoadingDialogShow.loading(this, R.string.submiting);
        Api.getInstance(this).forget(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                if (o != null) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "密码重置成功，请重新登录");
                    finish();
                }
            }
        }, httpMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
