/*
 * Screen that asks for an SMS verification code and then sends a remote quick-pay request carrying
 * it. onCreate reads the key id, password and page origin extras plus an extra_args bundle of
 * order data, wires the views and at once asks for the first SMS code; the get-code button asks
 * again. VerifyCodeGroupingWatcher groups typed digits with spaces and enables the next button
 * only while the text is non-blank. On next, the spaces are stripped, the length is checked, and
 * the request is built from payInfo and the UserBasicInfo statics. QuickPayResultCallback finishes
 * the screen with result 100 on success.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.ResponseCallback;
import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.action.RemoteQuickPayAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.QuickPayResultNotifier;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TimerButton;

public class RiskVerifyActivity extends BasicActivity implements OnClickListener {

    private String orderId = "";
    private String merchantId = "";
    private String merchantUserId = "";
    private String notifyUrl = "";
    private String appendMemo = "";
    private String timeOut;
    /**
     * Replaced in onCreate by defaultPayInfo, so onClick reads whatever that object holds; this
     * initial instance is only seen before onCreate runs.
     */
    private DefaultPayInfo payInfo = new DefaultPayInfo();
    private TextView titleView;
    private ImageView returnButton;
    private TextView promptView;
    private TimerButton getCodeButton;
    /**
     * Set on each next-button click to the trimmed input with every space removed, and sent twice
     * in the request, as acctAuthCode and as realTimeRiskVerifyCode.
     */
    private String smsCode;
    EditText verifyCodeInput;
    Button nextButton;
    private String resultStatusKey = "resultStatus";
    private String resultInfoKey = "resultInfo";
    protected String keyId;
    protected String password;
    protected String pageFrom;
    /**
     * Asks the server for an SMS code for the stored mobile number and keyId. It is called from
     * onCreate and on each get-code click; only a "0000" reply starts the button countdown, while
     * other replies show errInfo when it is non-empty.
     */
    private void requestSmsCode() {
        GetIdVerifySmsCodeAction.Request request = new GetIdVerifySmsCodeAction.Request();
        request.mobileNo = UserBasicInfo.MOBILE;
        request.smsServiceId = GetIdVerifySmsCodeAction.Request.SMS_SERVICE_6;
        request.keyId = keyId;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.SLOW,
                GetIdVerifySmsCodeAction.Response.class, new ResponseCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse baseResponse) {
                        GetIdVerifySmsCodeAction.Response response = (GetIdVerifySmsCodeAction.Response) baseResponse;
                        if (response.errCode.equals("0000")) {
                            // Starts the button's 60-second countdown, passing the code field
                            // along with it, and only after the server accepted the request.
                            getCodeButton.resetTime(RiskVerifyActivity.this, 60, verifyCodeInput, null);
                            DialogUtil.showToast(context, context.getResources().getString(R.string.ppplugin_getsmscode_ok_prompt));
                        } else if (!TextUtils.isEmpty(response.errInfo)) {
                            DialogUtil.showToast(context, response.errInfo);
                        }
                    }
                    @Override
                    public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
                        // Transport or server errors show the errInfo passed in; the countdown is
                        // not started, so the button stays usable.
                        DialogUtil.showToast(context, errInfo);
                    }
                    @Override
                    public void onTimeout(Context context) {
                        DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.uptl_return) {
            finish();
        } else if (id == R.id.ppplugin_get_verifycode_again_btn) {
            Toast.makeText(this, "开始倒计时", Toast.LENGTH_SHORT).show();
            // Each click sends a new SMS request; the countdown itself begins only in the success
            // callback.
            requestSmsCode();
        } else if (id == R.id.ppplugin_input_verifycode_btn_next) {
            final String verifyCodeStr = verifyCodeInput.getText().toString().trim();
            // Strips the spaces the watcher inserted, so an input shown as "123 456" becomes
            // "123456" before the length check.
            smsCode = verifyCodeStr.replace(" ", "");
            if (!TextUtils.isEmpty(smsCode)) {
                // checkSmsCodeLength is given the expected length 6; when it returns false the
                // click ends here and no request is sent.
                if (!Common.checkSmsCodeLength(this, smsCode, 6)) {
                    return;
                }
                RemoteQuickPayAction.Request request = new RemoteQuickPayAction.Request();
                request.msgType = "21000189";
                // paymentMedium picks pAccount and saleType: "9" sends the user's account number
                // and no issuer, while "8" and every other value send the card's bank code and
                // card number and differ only in saleType.
                if (payInfo.paymentMedium.equals("9")) {
                    request.pAccount = UserBasicInfo.ACCOUNTNO;
                    request.saleType = "37";
                } else if (payInfo.paymentMedium.equals("8")){
                    request.issuerNo = payInfo.bankCode;
                    request.pAccount = payInfo.cardNum;
                    request.saleType ="42";
                } else {
                    request.issuerNo = payInfo.bankCode;
                    request.pAccount = payInfo.cardNum;
                    request.saleType ="36";
                }
                request.mobileId = UserBasicInfo.MOBILE;
                request.carderMobileId = UserBasicInfo.MOBILE;
                request.acctAuthCode = smsCode;
                request.accountNo = UserBasicInfo.ACCOUNTNO;
                request.payChannel = payInfo.payChannel;
                request.orderId = orderId;
                request.billsMID = merchantId;
                // The real-time risk fields repeat the mobile number and the code entered on this
                // screen.
                request.realTimeRiskPhoneNumber = UserBasicInfo.MOBILE;
                request.realTimeRiskVerifyCode = smsCode;
                // Shows a progress indicator while waiting; the reply goes to
                // QuickPayResultCallback, which holds this activity so it can set the result and
                // finish it.
                NetManager.sendRequestWithProgress(this, request, NetManager.TIMEOUT.SLOW,
                        RemoteQuickPayAction.Response.class, true, new QuickPayResultCallback(this));
            } else {
                // Reached when the input is blank after trimming and space removal.
                DialogUtil.showToast(this, getResources().getString(R.string.ppplugin_verifycode_empty_prompt));
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_verify);
        // payInfo must be set here before any click, because onClick reads payInfo.paymentMedium.
        payInfo = defaultPayInfo;
        Intent intent = getIntent();
        // Each of the three string extras falls back to an empty string when the extra is absent.
        if (intent.hasExtra("keyId")) {
            keyId = intent.getStringExtra("keyId");
        } else {
            keyId = "";
        }

        if (intent.hasExtra("password")){
            password = intent.getStringExtra("password");
        } else {
            password = "";
        }
        if (intent.hasExtra("pageFrom")) {
            pageFrom = intent.getStringExtra("pageFrom");
        } else {
            pageFrom = "";
        }
        // extra_args must be present, since getString is called on it directly; its umsOrderId and
        // merchantId feed the payment request, and only notifyUrl has a default.
        Bundle bundle = intent.getBundleExtra("extra_args");
        orderId = bundle.getString("umsOrderId");
        merchantId = bundle.getString("merchantId");
        merchantUserId = bundle.getString("merchantUserId");
        notifyUrl = bundle.getString("notifyUrl", "");
        appendMemo = bundle.getString("appendMemo");
        timeOut = bundle.getString("timeOut");
        
        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(16);
        titleView.setText(R.string.ppplugin_input_smscode_title);
        returnButton = (ImageView) findViewById(R.id.uptl_return);
        returnButton.setVisibility(View.VISIBLE);
        returnButton.setOnClickListener(this);

        promptView = (TextView) findViewById(R.id.ppplugin_input_verifycode_prompt);
        promptView.setText(getResources().getString(R.string.ppplugin_smsphone_prompt_left)
                + Common.changePhoneNumber(UserBasicInfo.MOBILE)
                + getResources().getString(R.string.ppplugin_smsphone_prompt_right));
        getCodeButton = (TimerButton) findViewById(R.id.ppplugin_get_verifycode_again_btn);
        getCodeButton.setOnClickListener(this);
        verifyCodeInput = (EditText) findViewById(R.id.ppplugin_input_verifycode);
        verifyCodeInput.addTextChangedListener(new VerifyCodeGroupingWatcher(this));
        nextButton = (Button) findViewById(R.id.ppplugin_input_verifycode_btn_next);
        nextButton.setOnClickListener(this);
        // The next button starts unclickable with the initial background; the watcher switches it
        // once the field holds non-blank text.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_initail);
        // The first SMS code is requested as soon as the views are ready, with no click needed.
        requestSmsCode();
    }

    /**
     * Regroups the code as it is typed and toggles the next button. beforeTextChanged saves the
     * cursor, onTextChanged saves where the change began and how many characters came in, and
     * afterTextChanged uses both to place the cursor after it replaces the text.
     */
    private static final class VerifyCodeGroupingWatcher
      implements TextWatcher
    {
      /**
       * Text this watcher last produced; when setText calls the watcher again, the new text equals
       * it and afterTextChanged returns early, which stops endless re-entry.
       */
      String lastText;
      int changeStart;
      int changeCount;
      int selectionBefore;
      final RiskVerifyActivity activity;

      VerifyCodeGroupingWatcher(RiskVerifyActivity activity)
      {
        this.activity = activity;
      }
  
      @Override
      public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
      {
        this.changeStart = start;
        this.changeCount = count;
      }
  
      @Override
      public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
      {
        this.selectionBefore = activity.verifyCodeInput.getSelectionStart();
      }
  
      @Override
      public final void afterTextChanged(Editable editable)
      {
        // The button state is set before the early return below, so it follows every change,
        // including the one caused by setText.
        if (editable.toString().trim().length() <= 0)
        {
          activity.nextButton.setClickable(false);
          activity.nextButton.setBackgroundResource(R.drawable.button_initail);
        }
        else
        {
          activity.nextButton.setClickable(true);
          activity.nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
        }
        String strText = editable.toString();
        if ((lastText != null) && (lastText.equals(strText))) {
          return;
        }
        // group the code digits in threes separated by spaces
        lastText = StringUtil.separateString(strText, 3, 3, ' ');
        if (!lastText.equals(strText))
        {
          activity.verifyCodeInput.setText(lastText);
          // The cursor is moved only when the change began at index 0: if the editable is one
          // shorter than the inserted count it goes to the end, if equal it returns to the saved
          // position, and otherwise setText's default placement stays.
          if (this.changeStart == 0) {
            if (editable.length() == this.changeCount - 1) {
              activity.verifyCodeInput.setSelection(lastText.length());
            } else if (editable.length() == this.changeCount) {
              activity.verifyCodeInput.setSelection(this.selectionBefore);
            }
          }
        }
      }
    }

    /**
     * Handles the quick-pay reply. Success while ScanCodePayActivity.isFromRemote is set reports
     * the result through QuickPayResultNotifier before finishing; success otherwise only finishes;
     * any other errCode shows errInfo and leaves the screen open for another try.
     */
    private static final class QuickPayResultCallback
      extends ResponseCallback
    {
      final RiskVerifyActivity activity;

      QuickPayResultCallback(RiskVerifyActivity activity)
      {
        super();
        this.activity = activity;
      }
  
      @Override
      public final void onSuccess(Context context, BaseResponse baseResponse)
      {
        RemoteQuickPayAction.Response response = (RemoteQuickPayAction.Response)baseResponse;
        if (response.errCode.equals("0000"))
        {
          if (ScanCodePayActivity.isFromRemote)
          {
            Bundle bundle = new Bundle();
            bundle.putString("errCode", "0000");
            bundle.putString("errInfo", activity.getResources().getString(R.string.param_success));
            try
            {
              QuickPayResultNotifier.notifyResult(bundle);
              // When the flow came from SetPasswordActivity or VerifySmsCodeActivity,
              // AddCardActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which clears the
              // activities above an existing instance, and with isFinishCurPage set to true.
              if ((!Common.isNullOrEmpty(activity.pageFrom)) && ((SetPasswordActivity.class.getSimpleName().equals(activity.pageFrom)) || (VerifySmsCodeActivity.class.getSimpleName().equals(activity.pageFrom))))
              {
                Intent intent = new Intent(activity, AddCardActivity.class);
                intent.putExtra("isFinishCurPage", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
              }
              // Result code 100 is what the caller receives on success in both branches.
              activity.setResult(100);
              activity.finish();
            }
            catch (RemoteException e)
            {
              // If notifyResult throws, the rest of the try block is skipped, so no result is set
              // and the activity stays open.
              e.printStackTrace();
            }
          }
          else
          {
            activity.setResult(100);
            activity.finish();
          }
        }
        else {
          DialogUtil.showToast(context, response.errInfo);
        }
      }
    }
}
