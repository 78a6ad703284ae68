/*
 * Drives the registration and password-reset screens end to end against the test server. Each test
 * opens the login screen on a tab and moves to the register or forgot-password screen. It requests
 * an SMS code, reads that code back from the server and then checks the toasts, the screens that
 * follow and the rows the server stored. registerScreen is the shared entry point and leaves a
 * valid code typed in; user looks up a stored account and pickDate answers the date dialogs. Tab 0
 * leads to a teacher account of type 2, tab 1 to a parent of type 1 and tab 2 to a visitor of type
 * 4.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.pelsaria.star.LoginTest.click;
import static org.pelsaria.star.LoginTest.loginTab;
import static org.pelsaria.star.LoginTest.next;
import static org.pelsaria.star.LoginTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.ui.activity.BindInfoActivity;
import org.pelsaria.star.utils.MyUtils;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8 visitor registers, J9 parent registers a student, J10 teacher registers, J12 forgot password. */
public class RegisterTest extends StarTest {

    /**
     * Runs before every test. The privacy flag is written with commit, which is synchronous, and
     * only then is the application's onCreate run again, so the restart sees the flag already
     * stored.
     */
    @Before
    public void agreed() throws Exception {
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        AppApplication.getInstance().onCreate();
    }

    /** The register screen from the login screen's tab; phone and password typed, the server's SMS code entered. */
    private static Activity[] registerScreen(int tab, String phone) throws Exception {
        Activity login = loginTab(tab, "", "");
        click(login, R.id.tv_regist);
        Activity regist = startNext(login);
        type(regist, R.id.et_account, phone);
        type(regist, R.id.et_password, "abcdef");
        click(regist, R.id.tv_getCode);
        // The code is generated on the server, so the test polls until the server has one recorded
        // for this phone and then types that exact value.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        type(regist, R.id.et_code, server.lastSmsCode(phone));
        return new Activity[]{login, regist};
    }

    /**
     * Scans the server's users table for the first row with this phone and user type. It returns
     * null when none matches, which tests use to prove that no account was created.
     */
    private static JsonObject user(String phone, String type) {
        for (JsonObject u : server.rows("users"))
            if (u.get("phone").getAsString().equals(phone) && u.get("user_type").getAsString().equals(type)) return u;
        return null;
    }

    /**
     * Opens the date dialog behind the view, sets the date and confirms it. The month is
     * zero-based as in DatePicker, so month 8 becomes September. The looper is idled so the screen
     * handles the chosen date before the next click.
     */
    private static void pickDate(int id, Activity a, int year, int month, int day) {
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visitorRegistersAndIsLoggedIn() throws Exception {
        Activity[] s = registerScreen(2, "13700000099");
        // The visitor's register screen ends with a finish button, unlike the parent flow, which
        // shows a next-step button.
        assertTrue(texts(s[1]).contains("完成"));
        click(s[1], R.id.tv_next);
        waitUntil(s[1]::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s[0].isFinishing());
        // No further screen is started: a visitor is logged in straight away, with a shop token
        // and a user id stored.
        assertNull(next(s[1]));
        assertFalse(MyUtils.getShopToken(app()).isEmpty());
        assertEquals(user("13700000099", "4").get("id").getAsString(), MyUtils.getUseId(app()));
        assertEquals("abcdef", user("13700000099", "4").get("password").getAsString());
    }

    @Test
    public void parentRegistersAStudentAndWaitsForAudit() throws Exception {
        Activity[] s = registerScreen(1, "13800000099");
        assertTrue(texts(s[1]).contains("下一步"));
        click(s[1], R.id.tv_next);
        waitUntil(() -> shadowOf(s[1]).peekNextStartedActivity() != null);
        Activity info = startNext(s[1]);
        assertTrue(info instanceof BindInfoActivity);
        assertTrue(texts(info).contains("填写学生信息"));
        type(info, R.id.et_invitationCode, "CLS012");
        type(info, R.id.et_name, "周小星");
        type(info, R.id.et_parent_name, "周妈妈");
        click(info, R.id.rl_appellation);
        // Item 1 of the relation list is stored as the mother value checked below, and the woman
        // icon sets the sex.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(info, R.id.iv_woman);
        click(info, R.id.tv_regist);
        waitUntil(info::isFinishing);
        assertTrue(s[1].isFinishing());
        assertTrue(texts(startNext(info)).contains("审核中"));
        JsonObject u = user("13800000099", "1");
        // State 0 together with an empty token means the parent account waits for audit and the
        // app does not log it in.
        assertEquals("0", u.get("state").getAsString());
        assertEquals(12, u.get("banji_id").getAsInt());
        assertEquals("母亲", u.get("appellation").getAsString());
        assertEquals("女", u.get("sex").getAsString());
        assertTrue(MyUtils.getToken(app()).isEmpty());
    }

    @Test
    public void teacherRegistersAndWaitsForAudit() throws Exception {
        Activity[] s = registerScreen(0, "13900000099");
        click(s[1], R.id.tv_next);
        waitUntil(() -> shadowOf(s[1]).peekNextStartedActivity() != null);
        Activity info = startNext(s[1]);
        assertTrue(texts(info).contains("填写教师信息"));
        // Each row holds an invitation code, a name and the toast expected when registering with
        // them. The rows follow the order in which the screen checks its fields, so each row fills
        // the field the previous row complained about.
        String[][] checks = {{"", "", "邀请码不能为空"}, {"SCH002", "", "姓名不能为空"}, {"SCH002", "郑老师", "请先选择入职时间"}};
        for (String[] c : checks) {
            type(info, R.id.et_invitationCode, c[0]);
            type(info, R.id.et_name, c[1]);
            click(info, R.id.tv_regist);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Entry time is picked before birth date to reach the last check. Months 8 and 2 are
        // zero-based, which gives 2020-09-01 and 1990-03-05 on the server.
        pickDate(R.id.rl_entry, info, 2020, 8, 1);
        click(info, R.id.tv_regist);
        assertEquals("请先选择出生日期", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.rl_birth, info, 1990, 2, 5);
        click(info, R.id.tv_regist);
        waitUntil(info::isFinishing);
        assertEquals("AuditActivity", next(info));
        JsonObject base = user("13900000099", "2").getAsJsonObject("base");
        assertEquals("1990-03-05", base.get("birthday").getAsString());
        assertEquals("2020-09-01", base.get("join_school_time").getAsString());
        assertEquals(2, user("13900000099", "2").get("school_id").getAsInt());
    }

    @Test
    public void wrongCodeOrInvitationIsRefused() throws Exception {
        Activity[] s = registerScreen(1, "13800000098");
        // Types a code certain to differ from the real one: 000000, unless that is the code that
        // was sent, in which case 111111.
        type(s[1], R.id.et_code, "000000".equals(server.lastSmsCode("13800000098")) ? "111111" : "000000");
        click(s[1], R.id.tv_next);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(s[1]));
        type(s[1], R.id.et_code, server.lastSmsCode("13800000098"));
        click(s[1], R.id.tv_next);
        waitUntil(() -> shadowOf(s[1]).peekNextStartedActivity() != null);
        Activity info = startNext(s[1]);
        type(info, R.id.et_invitationCode, "NOPE");
        type(info, R.id.et_name, "周小星");
        type(info, R.id.et_parent_name, "周妈妈");
        click(info, R.id.rl_appellation);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(info, R.id.tv_regist);
        waitUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        // An invalid invitation leaves the info screen open and creates no user row.
        assertNull(user("13800000098", "1"));
    }

    @Test
    public void getCodeComesBackWhenTheRegistrationRequestFails() throws Exception {
        for (String[] s : new String[][]{{"2", "13700000097"}, {"1", "13800000097"}}) {   // visitor's register, others' check
            // Each round starts from the working server address, because the previous round
            // pointed the API at an unreachable port.
            pointAtServer();
            Activity regist = registerScreen(Integer.parseInt(s[0]), s[1])[1];
            TextView getCode = (TextView) regist.findViewById(R.id.tv_getCode);
            // Right after a code request, the get-code view is not clickable while its countdown
            // runs.
            assertFalse(getCode.isClickable());
            Api.BASE_API_URL = "http://127.0.0.1:1/";   // the network is gone
            Field api = Api.class.getDeclaredField("api");
            api.setAccessible(true);
            // Clears the static api field through reflection, together with the changed base URL,
            // before the next request is sent.
            api.set(null, null);
            click(regist, R.id.tv_next);
            // Waits for the progress dialog to close, which marks the failed request as handled.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(getCode.isClickable());
            // After the failure the get-code view is clickable again and shows its initial label,
            // so the user can request a new code.
            assertEquals("获取验证码", getCode.getText().toString());
        }
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        Activity login = loginTab(1, "", "");
        click(login, R.id.tv_forgetPwd);
        Activity forget = startNext(login);
        assertTrue(texts(forget).contains("忘记密码"));
        type(forget, R.id.et_account, "13800000002");
        click(forget, R.id.tv_getCode);
        waitUntil(() -> server.lastSmsCode("13800000002") != null);
        type(forget, R.id.et_code, server.lastSmsCode("13800000002"));
        type(forget, R.id.et_password, "new-secret");
        click(forget, R.id.tv_sure);
        waitUntil(forget::isFinishing);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // The old password must now be refused and only the new one logs in, which shows that the
        // reset changed the stored password.
        Activity old = loginTab(1, "13800000002", "123456");
        click(old, R.id.tv_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Activity again = loginTab(1, "13800000002", "new-secret");
        click(again, R.id.tv_login);
        waitUntil(again::isFinishing);
        assertEquals("2", MyUtils.getUseId(app()));
    }
}
