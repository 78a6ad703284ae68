/*
 * Drives the login screens: parent, teacher and visitor accounts on LoginActivity's tabs and on
 * their own screens, the input checks and the server's refusal, accounts still awaiting audit, QQ
 * and WeChat login with phone binding, a live-video login that fails, and the agreement links.
 * Shared static helpers build the flow: fill picks a tab, ticks the agreement and types the
 * account; click performs a click and drains the main looper; loggedIn clicks login, waits for the
 * screen to finish and checks the toast and stored token; next names the activity started next.
 * Before each test the agreement flag is written and the app set up again; after each, the
 * authorised QQ and WeChat users are cleared so one test's third-party account cannot reach the
 * next.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.bean.TouristLoginInfo;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.ui.activity.TeacherLoginActivity;
import org.pelsaria.star.ui.activity.TouristLoginActivity;
import org.pelsaria.star.utils.MyUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4 parent, J5 teacher, J6 visitor log in; J11 pending audit; J7 WeChat/QQ login and binding; J13 agreement pages. */
public class LoginTest extends StarTest {

    /** ButterKnife's click debouncing is static: a click whose re-enabling never ran (looper left) blocks all later clicks. */
    @Before
    public void agreed() throws Exception {
        // commit writes synchronously, so the flag is stored before the application's setup runs
        // again and reads it.
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        AppApplication.getInstance().onCreate();
    }

    @After
    public void nobodyAuthorised() {
        // The authorised users are set through static calls on UMShareAPI, so they outlive the
        // test unless reset to null here.
        UMShareAPI.setAuthorisedUser(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setAuthorisedUser(SHARE_MEDIA.QQ, null);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs the handlers and toasts the click posted, so the caller can
     * assert at once.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the queued intent and strips the package part, so a class in the app's ui.activity
     * package comes back as its bare name, such as "MainActivity"; null when nothing was started.
     */
    static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replace(".ui.activity.", "");
    }

    /** The login screen on the tab (0 teacher, 1 parent, 2 visitor), agreement ticked, the account typed. */
    static Activity loginTab(int tab, String phone, String password) {
        // A fresh LoginActivity each call, so earlier typing and toasts from another screen do not
        // carry over.
        return fill(Robolectric.buildActivity(LoginActivity.class).setup().get(), tab, phone, password);
    }

    /**
     * Also used on a login screen that was started some other way, so the intent it came from
     * keeps its extras.
     */
    static Activity fill(Activity login, int tab, String phone, String password) {
        ((TabLayout) login.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        return login;
    }

    /**
     * The login answer comes back asynchronously, so the wait on isFinishing comes before the
     * toast and the stored shop token are checked.
     */
    static void loggedIn(Activity login, String toast) throws Exception {
        click(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(MyUtils.getShopToken(app()).isEmpty());
    }

    @Test
    public void parentLogsInToMainScreen() throws Exception {
        Activity login = loginTab(1, "13800000001", "123456");
        loggedIn(login, "登录成功");
        // Identity, user id and school id come from the server's answer and are kept by MyUtils;
        // the full user object is also stored under LOGIN_INFO.
        assertEquals("1", MyUtils.getIdentity(app()));
        assertEquals("1", MyUtils.getUseId(app()));
        assertEquals("1", MyUtils.getSchoolId(app()));
        assertEquals("林小宝", ((LoginInfo.UserEntity) SPUtils.readObject(app(), "LOGIN_INFO")).getName());
        assertEquals("13800000001", SPUtils.get(app(), "phone", ""));
        assertEquals("MainActivity", next(login));
    }

    @Test
    public void loginChecksInputInOrderThenShowsTheServerRefusal() throws Exception {
        Activity login = loginTab(1, "", "");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(false);
        // Each step is account, password, expected toast; a null account leaves the agreement
        // unticked, so the first refusal is the agreement's, then an empty phone, a 7-digit phone,
        // an empty password and a 5-character one.
        String[][] steps = {{null, null, "请先阅读并同意协议"}, {"", "", "手机号不能为空"}, {"1380000", "", "请输入正确的手机号"},
                {"13800000001", "", "密码不能为空"}, {"13800000001", "12345", "密码不能少于6位数"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
                type(login, R.id.et_account, step[0]);
                type(login, R.id.et_password, step[1]);
            }
            click(login, R.id.tv_login);
            // The pause and the second idle let anything the click posted with a delay run before
            // the latest toast is read.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // A 6-character wrong password passes every local check, so this is the first attempt that
        // reaches the server, whose refusal leaves the screen open, no token stored and nothing
        // started.
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(MyUtils.getToken(app()).isEmpty());
        assertNull(next(login));
    }

    @Test
    public void teacherLogsInOnTheTabAndOnTheTeacherScreen() throws Exception {
        // Tab 0 logs in a teacher, identity "2", stored under TEACHER_LOGIN_INFO rather than
        // LOGIN_INFO.
        Activity login = loginTab(0, "13900000002", "123456");
        loggedIn(login, "登录成功");
        assertEquals("2", MyUtils.getIdentity(app()));
        assertEquals("李老师", ((TeacherLoginInfo.UserEntity) SPUtils.readObject(app(), "TEACHER_LOGIN_INFO")).getName());
        assertEquals("MainActivity", next(login));

        Activity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(second, R.id.ll_teacher_login);
        Activity teacher = startNext(second);
        assertTrue(teacher instanceof TeacherLoginActivity);
        // Only the account is typed on the teacher screen before logging in.
        type(teacher, R.id.et_account, "13900000001");
        loggedIn(teacher, "登录成功");
        // A different account from the tab login above, so the stored user id changes to "5".
        assertEquals("5", MyUtils.getUseId(app()));
        assertEquals("MainActivity", next(teacher));
    }

    @Test
    public void visitorLogsInAndStaysOnVisitorHome() throws Exception {
        // The visitor enters from the home screen, which must still be open after the login.
        Activity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(home, R.id.tab_ll_activity);
        Activity login = fill(startNext(home), 2, "13700000001", "123456");
        loggedIn(login, "登录成功");
        assertEquals("4", MyUtils.getIdentity(app()));
        assertEquals("9", ((TouristLoginInfo.UserEntity) SPUtils.readObject(app(), "TOURIST_LOGIN_INFO")).getId() + "");
        // A visitor login opens no new screen; it finishes and returns to the home that started
        // it.
        assertNull(next(login));
        assertFalse(home.isFinishing());

        // Clearing the token puts the app back in the logged-out state before the dedicated
        // visitor screen is tried.
        MyUtils.setToken(app(), "");
        Activity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(second, R.id.tv_tourist_login);
        Activity tourist = startNext(second);
        assertTrue(tourist instanceof TouristLoginActivity);
        // No account is typed on the visitor screen before logging in.
        loggedIn(tourist, "登录成功");
        assertFalse(MyUtils.getToken(app()).isEmpty());
        assertNull(next(tourist));
        assertFalse(home.isFinishing());
    }

    @Test
    public void pendingAccountsWaitForAuditWithoutToken() throws Exception {
        // This account exists but is not yet approved: the login screen finishes into the audit
        // screen and no token is stored.
        Activity login = loginTab(1, "13800000010", "123456");
        click(login, R.id.tv_login);
        waitUntil(login::isFinishing);
        assertEquals("AuditActivity", next(login));
        Activity teacher = Robolectric.buildActivity(TeacherLoginActivity.class).setup().get();
        type(teacher, R.id.et_account, "13900000010");
        type(teacher, R.id.et_password, "123456");
        click(teacher, R.id.tv_login);
        waitUntil(teacher::isFinishing);
        Activity audit = startNext(teacher);
        assertTrue(texts(audit).contains("审核中"));
        assertTrue(MyUtils.getToken(app()).isEmpty());
    }

    @Test
    public void thirdPartyLoginBindsAnUnknownUserAndLogsInAKnownOne() throws Exception {
        // An unknown QQ user, so the login leads to the phone-binding screen instead of logging
        // in.
        UMShareAPI.setAuthorisedUser(SHARE_MEDIA.QQ, "qq-new-user");
        Activity login = loginTab(1, "", "");
        click(login, R.id.iv_qq);
        // The QQ flow answers asynchronously, so the test waits for the queued intent without
        // consuming it, then builds the screen from it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity bind = startNext(login);
        assertTrue(texts(bind).contains("绑定手机号"));
        type(bind, R.id.et_account, "13800000002");
        click(bind, R.id.tv_getCode);
        waitUntil(() -> "验证码已发送！请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server recorded for this phone is typed back, as a user would from the SMS.
        type(bind, R.id.et_code, server.lastSmsCode("13800000002"));
        click(bind, R.id.tv_next);
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful binding also closes the login screen that started it and opens the main
        // screen as user "2".
        assertTrue(login.isFinishing());
        assertEquals("MainActivity", next(bind));
        assertEquals("2", MyUtils.getUseId(app()));

        MyUtils.setToken(app(), "");
        // A WeChat user the server already knows logs in directly, without binding, as user "1".
        UMShareAPI.setAuthorisedUser(SHARE_MEDIA.WEIXIN, "wx-openid-parent");
        Activity again = loginTab(1, "", "");
        click(again, R.id.iv_wx);
        waitUntil(again::isFinishing);
        assertEquals("1", MyUtils.getUseId(app()));
        assertEquals("MainActivity", next(again));
    }

    @Test
    public void failedLiveLoginIsShownOnEachLoginScreen() throws Exception {
        // Port 1 on the loopback address refuses connections, so every live-video login request
        // fails.
        TCHTTPMgr.SERVER_URL = "http://127.0.0.1:1/live";   // the live-video service can't be reached
        // This extra marks each login as one that must also do the live-video login.
        Intent live = new Intent().putExtra("live", "live");
        liveFailed(fill(Robolectric.buildActivity(LoginActivity.class, live).setup().get(), 1, "13800000001", "123456"), R.id.tv_login);
        for (Class<? extends Activity> screen : List.of(TeacherLoginActivity.class, TouristLoginActivity.class)) {
            Activity a = Robolectric.buildActivity(screen, live).setup().get();
            type(a, R.id.et_account, screen == TeacherLoginActivity.class ? "13900000001" : "13700000001");
            type(a, R.id.et_password, "123456");
            liveFailed(a, R.id.tv_login);
        }
        // The fourth way in: an unknown QQ user bound to an existing phone, whose binding step
        // also does the live-video login.
        UMShareAPI.setAuthorisedUser(SHARE_MEDIA.QQ, "qq-live-user");
        Activity login = fill(Robolectric.buildActivity(LoginActivity.class, live).setup().get(), 1, "", "");
        click(login, R.id.iv_qq);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity bind = startNext(login);
        type(bind, R.id.et_account, "13800000001");
        click(bind, R.id.tv_getCode);
        waitUntil(() -> "验证码已发送！请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.et_code, server.lastSmsCode("13800000001"));
        liveFailed(bind, R.id.tv_next);
    }

    /** Clicks the button; the failure of the live-video login is shown and the screen stays, loading dialog gone. */
    private static void liveFailed(Activity screen, int button) throws Exception {
        // Clears earlier toasts so the wait below only ends on one raised by this click.
        ShadowToast.reset();
        click(screen, button);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The latest dialog is taken as the loading dialog opened by the click.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The service agreement's intent is only inspected, its title and url checked against
        // Api.RIGIST_URL.
        click(login, R.id.tv_protocol);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals("用户服务协议", agreement.getStringExtra("title"));
        assertEquals(Api.RIGIST_URL, agreement.getStringExtra("url"));
        click(login, R.id.tv_private);
        // The privacy page is actually started, and its WebView must have loaded Api.PRIVATE_URL.
        Activity privacy = startNext(login);
        assertTrue(texts(privacy).contains("隐私政策"));
        assertEquals(Api.PRIVATE_URL, shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
