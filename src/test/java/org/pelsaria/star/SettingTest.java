/*
 * Covers the settings screen of a logged-in parent. settings signs in and walks from the mine tab
 * to SettingActivity, and clickInDialog and find locate views by their exact text. click presses a
 * row and returns the intent it started. The logout and cancellation tests confirm their dialogs
 * and then check the stored tokens, the finished screens, the visitor home and the server's view
 * of the account. The last test goes through the cache, push and share rows and the rows that open
 * pages or dial numbers.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.ui.activity.SettingActivity;
import org.pelsaria.star.utils.MyUtils;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22 settings: logout, cancel the account, cache, push, share and the other rows. */
@Config(qualifiers = "w360dp-h2000dp")
public class SettingTest extends StarTest {

    /** Logs a parent in, opens the "mine" tab of MainActivity and its setting icon. */
    private Activity[] settings(String phone) throws Exception {
        Activity main = startNext(signIn(phone, "1"));
        main.findViewById(R.id.tab_ll_activity).performClick();
        // The wait checks both that the icon exists and that it is shown before the icon is
        // clicked.
        waitUntil(() -> main.findViewById(R.id.iv_teacher_setting) != null && main.findViewById(R.id.iv_teacher_setting).isShown());
        main.findViewById(R.id.iv_teacher_setting).performClick();
        Activity setting = startNext(main);
        assertTrue(setting instanceof SettingActivity);
        return new Activity[]{main, setting};
    }

    /** Clicks the view of the latest dialog that shows this text. */
    private static void clickInDialog(String text) {
        // If no view in the dialog has exactly this text, find returns null and the click throws a
        // NullPointerException.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search from v for the first TextView whose text equals the string exactly. Only
     * view groups are descended into, and null means no match.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each row must be
        // checked right after its own click; the result is null when the row started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The platform's answer code to user/userInfo with this token. */
    private static boolean tokenAccepted(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "user/userInfo").openConnection();
        c.setRequestProperty("Authorization", token);
        // Returns true when the response body contains a code of 0, using a plain substring check
        // on the JSON.
        return new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":0");
    }

    @Test
    public void logoutAfterConfirmationEndsTheSessionAndOpensTheVisitorHome() throws Exception {
        Activity[] screens = settings("13800000001");
        String token = MyUtils.getToken(app());
        screens[1].findViewById(R.id.tv_logout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否退出当前账号？") != null);
        // Cancel leaves the session untouched; the same dialog is then opened again and confirmed.
        clickInDialog("取消");
        assertEquals(token, MyUtils.getToken(app()));

        screens[1].findViewById(R.id.tv_logout).performClick();
        clickInDialog("确认");
        // Confirming clears both tokens and the TCUserMgr user, finishes both screens and opens
        // the visitor home. After that, the server no longer accepts the old token.
        waitUntil(() -> MyUtils.getToken(app()).isEmpty());
        assertTrue(MyUtils.getShopToken(app()).isEmpty());
        assertFalse(TCUserMgr.getInstance().hasUser());
        assertTrue(screens[0].isFinishing() && screens[1].isFinishing());
        assertTrue(startNext(screens[1]) instanceof IndexActivity);
        assertFalse(tokenAccepted(token));
    }

    @Test
    public void cancelledAccountIsRemovedAndCannotLogInAgain() throws Exception {
        Activity[] screens = settings("13800000002");
        screens[1].findViewById(R.id.rl_cancellation).performClick();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否注销当前账号？请谨慎操作！") != null);
        clickInDialog("确认");
        waitUntil(() -> MyUtils.getToken(app()).isEmpty());
        assertTrue(MyUtils.getShopToken(app()).isEmpty() && screens[0].isFinishing());
        assertTrue(startNext(screens[1]) instanceof IndexActivity);
        // Cancelling the account deletes its row from the server's users table.
        assertTrue(server.rows("users").stream().noneMatch(u -> u.get("phone").getAsString().equals("13800000002")));

        // A fresh login with the old password then gets the account-missing toast and stores no
        // token.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TabLayout) login.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ((TextView) login.findViewById(R.id.et_account)).setText("13800000002");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MyUtils.getToken(app()).isEmpty());
    }

    @Test
    public void settingRowsClearCacheSwitchPushShareAndOpenTheirPages() throws Exception {
        Activity setting = settings("13800000001")[1];
        // the version MainActivity fetched is the installed one
        assertTrue(ACache.get(app()).getAsObject("HOME_VERSION_INFO") != null);
        click(setting, R.id.rl_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // clear the cache: the size goes, the files go
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "image.jpg"))) {
            // 4096 bytes written to the cache folder make the size label non-zero.
            out.write(new byte[4096]);
        }
        // A new settings screen is built so that its size label is computed with the file already
        // present.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) setting.findViewById(R.id.tv_size);
        assertFalse(size.getText().toString().equals("0K"));
        setting.findViewById(R.id.rl_clearCache).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two simulated seconds the label is blank and the cache folder is empty; a fresh
        // screen then reports 0K.
        assertEquals("", size.getText().toString());
        assertEquals(0, app().getCacheDir().listFiles().length);
        assertEquals("0K", ((TextView) Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.tv_size)).getText().toString());

        // the push switch: stored and JPush stopped, then resumed
        click(setting, R.id.setting_slideSwitch_push);
        // The default passed to SPUtils.get is the opposite of the expected value, so the check
        // fails if the flag was never written.
        assertFalse((Boolean) SPUtils.get(app(), "isPush", true));
        assertTrue(JPushInterface.isPushStopped(app()));
        click(setting, R.id.setting_slideSwitch_push);
        assertTrue((Boolean) SPUtils.get(app(), "isPush", false));
        assertFalse(JPushInterface.isPushStopped(app()));

        // share to WeChat through UMeng; copy the link
        click(setting, R.id.rl_share);
        Dialog share = ShadowDialog.getLatestDialog();
        // The first share target dismisses the dialog and shows a success toast; the copy icon
        // then puts the app's store link on the clipboard.
        share.findViewById(R.id.iv_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(share.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.rl_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_clone).performClick();
        assertEquals(" 链接复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=org.pelsaria.star",
                ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        Intent next = click(setting, R.id.rl_address);
        // The address row opens a web page whose url extra is built from Api.BASE_URL.
        assertEquals(Api.BASE_URL + "set/address/addressList", next.getStringExtra("url"));
        // The two phone rows start intents with tel: data instead of opening web pages.
        assertEquals("tel:0592-0000000", click(setting, R.id.rl_phone).getDataString());
        assertEquals("tel:400-0000000", click(setting, R.id.rl_call).getDataString());
        next = click(setting, R.id.rl_privacy);
        // Title and url are joined with a space so that one assertion checks both extras.
        assertEquals("隐私政策 " + Api.PRIVATE_URL, next.getStringExtra("title") + " " + next.getStringExtra("url"));
        next = click(setting, R.id.rl_service);
        assertEquals("服务协议 " + Api.RIGIST_URL, next.getStringExtra("title") + " " + next.getStringExtra("url"));
    }
}
