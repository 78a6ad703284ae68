/*
 * Exercises the payment plug-in's SMS verification screen. open builds the screen with a fixed
 * order id, merchant and phone, and submit sets a whole code and presses next. Each test then
 * reads the toasts, the result code and any screen started next. NetManager's paid flag decides
 * whether a submitted code completes the payment.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.pppay.AddCardActivity;
import com.chinaums.pppay.RiskVerifyActivity;
import com.chinaums.pppay.SetPasswordActivity;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.app.ResponseMonitor;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J41: the plug-in's risk verification by SMS code. */
public class RiskVerifyTest extends StarTest {

    /**
     * The paid flag and the remote flag are static, so without this reset a value set by one test
     * would change how the next test finishes.
     */
    @After
    public void resetPlugin() {
        NetManager.setPaid(false);
        ScanCodePayActivity.isFromRemote = false;
    }

    private static Activity open(String pageFrom) {
        // The screen reads this static phone. The prompt checked later keeps its first three and
        // last four digits and masks the middle four.
        UserBasicInfo.MOBILE = "13812345678";
        Bundle args = new Bundle();
        args.putString("umsOrderId", "UMS001");
        args.putString("merchantId", "M01");
        Intent intent = new Intent(app(), RiskVerifyActivity.class)
                .putExtra("keyId", "k1").putExtra("pageFrom", pageFrom).putExtra("extra_args", args);
        // setup takes the activity to the resumed state, and idling the main looper runs the code
        // request it posts on opening.
        Activity activity = Robolectric.buildActivity(RiskVerifyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sets the whole code at once, unlike the key-by-key typing in the first test, then presses
     * next and idles so that the toast or the finish can be seen.
     */
    private static void submit(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.ppplugin_input_verifycode)).setText(code);
        activity.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsCodeIsRequestedAndAPaidPaymentFinishesWith100() throws Exception {
        Activity activity = open("");
        TextView again = (TextView) activity.findViewById(R.id.ppplugin_get_verifycode_again_btn);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(activity).contains("验证码已发送至手机号138****5678，请注意查收"));
        // The resend view counts down from 60 and shows 59 after one simulated second. After
        // another 60 seconds it is back to its initial label and enabled.
        assertEquals("60秒后重新获取", again.getText().toString());
        assertFalse(again.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", again.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", again.getText().toString());
        assertTrue(again.isEnabled());
        again.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后重新获取", again.getText().toString());

        EditText input = (EditText) activity.findViewById(R.id.ppplugin_input_verifycode);
        Button next = (Button) activity.findViewById(R.id.ppplugin_input_verifycode_btn_next);
        assertFalse(next.isClickable());
        for (char c : "123456".toCharArray()) {
            // Replacing the selection one character at a time imitates typing, so the field's
            // formatter runs after each digit.
            input.getText().replace(input.getSelectionStart(), input.getSelectionEnd(), String.valueOf(c));
        }
        // The six digits are grouped three and three with a space, seven characters in all, and
        // the caret is left at the end.
        assertEquals("123 456", input.getText().toString());
        assertEquals(7, input.getSelectionStart());
        assertTrue(next.isClickable());

        NetManager.setPaid(true);
        next.performClick();
        waitUntil(activity::isFinishing);
        assertEquals(100, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyShortAndUnpaidCodesAreRefused() throws Exception {
        Activity activity = open("");
        // Empty input, a three-digit code and an unpaid six-digit code each produce their own
        // toast, and the screen stays open.
        submit(activity, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.ppplugin_input_verifycode_btn_next).isClickable());
        submit(activity, "123");
        assertEquals("请输入6位短信验证码", ShadowToast.getTextOfLatestToast());
        submit(activity, "123456");
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRemotePaymentIsNotifiedAndGoesBackToAddCard() throws Exception {
        // A remote payment that comes from the set-password page reports 0000 through
        // ResponseMonitor. It also opens the add-card screen and asks it to finish its current
        // page.
        ScanCodePayActivity.isFromRemote = true;
        Activity activity = open(SetPasswordActivity.class.getSimpleName());
        NetManager.setPaid(true);
        submit(activity, "654321");
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("0000", ResponseMonitor.getResponseData());
        assertEquals("成功", ResponseMonitor.getResponseExtra());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFinishCurPage", false));
    }
}
