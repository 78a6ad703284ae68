/*
 * Checks the "mine" tab for parents, each teacher role and visitors. Each case logs in, switches
 * to the tab, then compares visible views, menu row names and the screen each click starts. The
 * helpers look up the MineFragment's view among the support fragments on every call and read the
 * menu RecyclerView's rows. They turn the next started intent into a short class name plus the H5
 * route, with Api.BASE_URL removed. next drains the main looper before taking the started intent,
 * and each call takes one intent, so every click is followed by exactly one read. The last test
 * checks the live-video account on the test server and builds the classroom from the intent the
 * menu produced.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.tic.TICClassManagerActivity;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.ui.fragment.MineFragment;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J21 the "mine" page for each kind of user, J38 the interactive classroom from its menu. */
@Config(qualifiers = "w360dp-h2000dp")
public class MineTest extends StarTest {

    /** Logs in on the login screen, opens MainActivity's "mine" tab and waits for the menu. */
    private Activity mine(String phone) throws Exception {
        // Both stored tokens are cleared before signing in, so a second call within one test
        // starts from a signed-out state and replaces the previous user.
        SPUtils.remove(app(), "token");
        SPUtils.remove(app(), "shop_token");
        // Numbers starting with 139 sign in with type "2" and all others with "1". For example,
        // 13900000002 gives "2" and 13800000001 gives "1". The activity started by the login is
        // then built and returned.
        Activity main = startNext(signIn(phone, phone.startsWith("139") ? "2" : "1"));
        main.findViewById(R.id.tab_ll_activity).performClick();
        // The fragment's view and its menu rows appear only after asynchronous work, so the wait
        // covers both a view and at least one row.
        waitUntil(() -> mineView(main) != null && menu(main).getChildCount() > 0);
        return main;
    }

    /**
     * Returns null until a MineFragment is attached, and because the list is scanned on every
     * call, a fragment replaced between logins is still found.
     */
    private static View mineView(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return f.getView();
        return null;
    }

    private static RecyclerView menu(Activity main) {
        return (RecyclerView) mineView(main).findViewById(R.id.rv_menu);
    }

    /**
     * Only rows laid out as child views are read, so the names cover the rows the RecyclerView has
     * currently placed on screen.
     */
    private static List<String> menuNames(Activity main) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu(main).getChildCount(); i++)
            out.add(((TextView) menu(main).getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return out;
    }

    /** Clicks the menu row of that name; returns the screen it started (class name, and url of an H5 page). */
    private static String openMenu(Activity main, String name) {
        // indexOf gives -1 for an absent name and getChildAt(-1) returns null, so a missing row
        // fails with a NullPointerException rather than an assertion message.
        menu(main).getChildAt(menuNames(main).indexOf(name)).findViewById(R.id.rl_content).performClick();
        return next(main);
    }

    /** Clicks a view of the "mine" page; returns the screen it started. */
    private static String open(Activity main, int id) {
        mineView(main).findViewById(id).performClick();
        return next(main);
    }

    private static String next(Activity activity) {
        // Idling first runs the posted click handling, so the started intent is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means the click started nothing, as when the page only shows a toast.
        if (next == null) return null;
        String url = next.getStringExtra("url");
        // Everything up to the last dot of the short class name is cut off and the base URL is
        // removed from the url extra. For example, an H5Activity intent for BASE_URL + "my/coupon"
        // becomes "H5Activity my/coupon".
        return next.getComponent().getShortClassName().replaceFirst(".*\\.", "") + (url == null ? "" : " " + url.replace(org.pelsaria.star.api.Api.BASE_URL, ""));
    }

    private static boolean shown(Activity main, int id) {
        return mineView(main).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void parentSeesChildClassVipMenuAndHeaderLinks() throws Exception {
        Activity main = mine("13800000001");
        assertTrue(texts(main).containsAll(Arrays.asList("林小宝", "小一班", "会员")));
        assertTrue(shown(main, R.id.tv_teacher_vip) && !shown(main, R.id.rl_open) && shown(main, R.id.tv_teacher_archives));
        // The login also stores the user object under LOGIN_INFO, which is read back here as a
        // parent's UserEntity.
        assertEquals("林小宝", ((LoginInfo.UserEntity) SPUtils.readObject(app(), "LOGIN_INFO")).getName());
        assertEquals(Arrays.asList("健康管理", "考勤记录", "人脸识别"), menuNames(main));
        assertEquals("TemperatureActivity", openMenu(main, "健康管理"));
        assertEquals("H5Activity student/attendance/myAttendance", openMenu(main, "考勤记录"));
        assertEquals("StudentFaceActivity", openMenu(main, "人脸识别"));
        assertEquals("SettingActivity", open(main, R.id.iv_teacher_setting));
        assertEquals("StudentFilesActivity", open(main, R.id.tv_teacher_archives));
        assertEquals("H5Activity student/my/personalDetail", open(main, R.id.iv_teacher_head));
        assertEquals("H5Activity my/order/orderList?type=shop", open(main, R.id.ll_teacher_shop_order));
        assertEquals("H5Activity my/order/orderList?type=course", open(main, R.id.ll_teacher_curriculum_order));
        assertEquals("H5Activity my/coupon", open(main, R.id.ll_teacher_coupon));
        assertEquals("H5Activity my/integral", open(main, R.id.ll_teacher_integral));
        assertEquals("H5Activity course/buyMember", open(main, R.id.tv_teacher_vip));

        // a child without VIP and without a face photo: the open-VIP row, health management not open
        main = mine("13800000002");
        assertTrue(texts(main).contains("陈小美") && shown(main, R.id.rl_open) && !shown(main, R.id.tv_teacher_vip));
        // Null means no screen was started, and the toast checked next gives the refusal.
        assertNull(openMenu(main, "健康管理"));
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertEquals("H5Activity course/buyMember", open(main, R.id.tv_teacher_open));
    }

    @Test
    public void eachTeacherRoleSeesItsRoleAndMenu() throws Exception {
        Activity main = mine("13900000001");   // 园长, VIP
        // For teachers the login stores its object under TEACHER_LOGIN_INFO, and its current
        // identity name is the role shown on the page.
        assertEquals("园长", ((TeacherLoginInfo.UserEntity) SPUtils.readObject(app(), "TEACHER_LOGIN_INFO")).getCur_identity_name());
        assertTrue(texts(main).containsAll(Arrays.asList("张园长", "园长", "会员")));
        // For this role the OA row, the mail icon and the archives header link are all hidden.
        assertTrue(!shown(main, R.id.rl_oa) && !shown(main, R.id.iv_teacher_message) && !shown(main, R.id.tv_teacher_archives));
        assertEquals(Arrays.asList("健康管理", "教师档案", "考勤记录", "互动课堂"), menuNames(main));
        assertEquals("PrincipaTemperatureStatisticsActivity", openMenu(main, "健康管理"));
        assertEquals("TeacherFilesActivity", openMenu(main, "教师档案"));
        assertEquals("H5Activity teacher/attendance/myAttendance", openMenu(main, "考勤记录"));
        assertEquals("H5Activity teacher/certificate/certificate", open(main, R.id.ll_teacher_certificate));
        assertEquals("H5Activity teacher/my/personalDetail", open(main, R.id.iv_teacher_head));

        main = mine("13900000002");   // 班主任 of 小一班
        // This user's header shows the open-now prompt instead of the member badge, and the OA row
        // is visible.
        assertTrue(texts(main).containsAll(Arrays.asList("李老师", "小一班班主任", "立即开通")) && shown(main, R.id.rl_oa));
        assertEquals("TeacherFaceActivity", openMenu(main, "人脸识别"));

        main = mine("13900000003");   // 校医: the mail icon and the OA row
        assertTrue(texts(main).containsAll(Arrays.asList("王医生", "校医")) && shown(main, R.id.rl_oa));
        assertEquals("H5Activity teacher/mail/mailList", open(main, R.id.iv_teacher_message));

        main = mine("13900000004");   // 区域管理员: the managed school and the posts
        // The managed school and post replace the class line in the header.
        assertTrue(shown(main, R.id.tv_school) && shown(main, R.id.tv_post) && !shown(main, R.id.tv_teacher_banji));
        assertEquals("星光实验幼儿园", ((TextView) mineView(main).findViewById(R.id.tv_school)).getText().toString());
        assertEquals("区域管理员", ((TextView) mineView(main).findViewById(R.id.tv_post)).getText().toString());
        assertEquals("H5Activity teacher/certificate/certificate", openMenu(main, "我的证书"));   // others: their H5 route
        assertEquals("SchoolActivity", open(main, R.id.tv_school));
    }

    @Test
    public void visitorSeesMinePageAfterLoggingIn() throws Exception {
        // The agreement flag is written with commit rather than apply, so the write has finished
        // before IndexActivity is built.
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tab_ll_activity).performClick();
        // Without a login the tab does not show the page but starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        // Signing in as type "4" happens while the IndexActivity built above stays in place, and
        // clicking the tab a second time then shows the visitor page.
        signIn("13700000001", "4");
        index.findViewById(R.id.tab_ll_activity).performClick();
        waitUntil(() -> mineView(index) != null && texts(index).contains("游客9527"));
        // The visitor layout is shown instead of the teacher one, and the menu has no rows at all.
        assertTrue(shown(index, R.id.ll_tourist) && !shown(index, R.id.ll_teahcer) && shown(index, R.id.rl_tourist_open));
        assertEquals(0, menu(index).getChildCount());
        assertEquals("SettingActivity", open(index, R.id.iv_tourist_setting));
        assertEquals("H5Activity my/coupon", open(index, R.id.ll_tourist_coupon));
        assertEquals("H5Activity course/buyMember", open(index, R.id.tv_tourist_open));
    }

    @Test
    public void interactiveClassroomLogsInToLiveVideoAndOpensTheClassroom() throws Exception {
        Activity main = mine("13900000002");
        // the login registered the live-video account (code 620) with the password the apps logs in with
        waitUntil(() -> server.rows("live_users").stream().anyMatch(u -> u.get("userid").getAsString().equals("teacher6")));
        // The row is clicked directly rather than through openMenu, because the classroom is
        // started only later and next would find nothing yet.
        menu(main).getChildAt(menuNames(main).indexOf("互动课堂")).findViewById(R.id.rl_content).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it saw, since
        // getNextStartedActivity removes it from the queue.
        waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(TICClassManagerActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("teacher6", next[0].getStringExtra("USER_ID"));
        // The classroom is built from that same intent, so its USER_ID extra is what the
        // current-user label shows.
        Activity classroom = Robolectric.buildActivity(TICClassManagerActivity.class, next[0]).setup().get();
        assertTrue(texts(classroom).get(0).contains("当前用户：teacher6"));
    }
}
