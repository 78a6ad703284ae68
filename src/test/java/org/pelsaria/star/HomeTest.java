/*
 * Checks what the home tab of MainActivity shows and opens for parent and teacher accounts signed
 * in against the test server. This covers menu rows with unread dots, news and books, the course
 * ad dialog, the guide overlay and the promo video. The home loads asynchronously, so checks poll
 * with waitUntil. Clicks are verified through the intents the activity starts, using
 * assertStarted.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.pelsaria.star.VisitorHomeTest.assertStarted;
import static org.pelsaria.star.VisitorHomeTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.SPUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Arrays;

import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.ui.activity.DrawDetailActivity;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.MainActivity;
import org.pelsaria.star.ui.activity.PrincipaTemperatureStatisticsActivity;
import org.pelsaria.star.ui.activity.TemperatureStatisticsActivity;
import org.pelsaria.star.ui.activity.VideoPlayActivity;
import org.pelsaria.star.utils.MyUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15 the parent and teacher home (MainActivity tab 0), J36 the first-use guide, J40 the promo video. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest extends StarTest {

    private static boolean shows(Activity a, String... all) {
        return texts(a).containsAll(Arrays.asList(all));
    }

    /** The dialog showing over the screen (screens of earlier tests still hear RxBus and may show theirs). */
    private static Dialog shownDialog(Activity owner) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != owner && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            // A dialog counts only if it is owned by this activity and still showing. The method
            // returns null when there is none.
            if (c == owner && d.isShowing()) return d;
        }
        return null;
    }

    @Test
    public void parentHomeShowsMenusCardsNewsAndBooksAndTheGuideStepsInTurn() throws Exception {
        Activity main = startNext(signIn("13800000001", "1"));
        assertTrue(main instanceof MainActivity);
        waitUntil(() -> shows(main, "宝宝相册", "考勤记录", "幼儿科学启蒙", "家长课堂：入园焦虑怎么办",
                "六一儿童节亲子运动会圆满举行", "好饿的毛毛虫", "猜猜我有多爱你"));
        // iv_unread is looked up inside the row found by its label: the album row has the dot and
        // the attendance row does not.
        assertEquals(View.VISIBLE, find(main, "宝宝相册", R.id.rl_content).findViewById(R.id.iv_unread).getVisibility());
        assertNotEquals(View.VISIBLE, find(main, "考勤记录", R.id.rl_content).findViewById(R.id.iv_unread).getVisibility());

        // J36: the first step, a tap, the second step, a tap
        waitUntil(() -> shows(main, "精品课程在这里，点击查看"));
        // By the time the first step shows, the guide flag is already stored as false, so a later
        // start would skip the guide. Each step is dismissed by clicking the parent of its text
        // view.
        assertFalse((Boolean) SPUtils.get(app(), "guide", true));
        ((View) find(main, "精品课程在这里，点击查看", 0).getParent()).performClick();
        waitUntil(() -> shows(main, "这里可以学习精品课程"));
        assertFalse(shows(main, "精品课程在这里，点击查看"));
        ((View) find(main, "这里可以学习精品课程", 0).getParent()).performClick();
        waitUntil(() -> !shows(main, "这里可以学习精品课程"));

        main.findViewById(R.id.ll_left).performClick();
        // ll_left opens the first course's page, with its id in the URL.
        assertStarted(main, H5Activity.class, Api.BASE_URL + "course/videoSee?id=1");
        find(main, "猜猜我有多爱你", R.id.ll_content).performClick();
        // A book opens DrawDetailActivity with the server's HTML page for book 2.
        assertStarted(main, DrawDetailActivity.class, server.url() + "h5/book/2.html");

        // recreated: the two tabs it had, not a second home on top
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Switching to tab_ll_activity before recreate gives the restored activity two fragments,
        // the home and that tab, and not a third copy of the home.
        screen.get().findViewById(R.id.tab_ll_activity).performClick();
        assertEquals(2, fragments(screen.recreate().get()));
    }

    @Test
    public void headTeacherHomeShowsTheCourseAdOnceOpensHealthAndThePromoVideo() throws Exception {
        // an earlier start (the visitor home) has cached the version info
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        // Waiting for the cached version info before destroying the index screen means the
        // teacher's home starts with that cache already present.
        waitUntil(() -> ACache.get(app()).getAsObject("HOME_VERSION_INFO") != null);
        index.pause().stop().destroy();

        Activity main = startNext(signIn("13900000002", "2"));
        // The ad dialog can arrive after the menus, so the wait covers both.
        waitUntil(() -> shows(main, "出勤统计", "健康管理", "好饿的毛毛虫") && shownDialog(main) != null);
        Dialog ad = shownDialog(main);
        assertEquals("新课上线", ((TextView) ad.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("幼儿科学启蒙", ((TextView) ad.findViewById(R.id.tv_tittle)).getText().toString());
        // Showing the ad stores its id under course_ad. The later MainActivity is expected not to
        // show the ad again.
        assertEquals("1", SPUtils.get(app(), "course_ad", ""));
        ad.findViewById(R.id.ll_content).performClick();
        assertFalse(ad.isShowing());
        assertStarted(main, H5Activity.class, Api.BASE_URL + "course/videoSee?id=1");
        assertEquals(View.GONE, main.findViewById(R.id.ll_course).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_draw).getVisibility());

        find(main, "健康管理", R.id.rl_content).performClick();
        Intent health = assertStarted(main, TemperatureStatisticsActivity.class, null);
        assertEquals("体温统计", health.getStringExtra("tittle"));
        // The health menu passes its title and id to the statistics screen as extras.
        assertEquals("11", health.getStringExtra("id"));
        find(main, "出勤统计", R.id.rl_content).performClick();
        assertStarted(main, H5Activity.class, Api.BASE_URL + "teacher/attendance/attendance");

        // J40: the promo video, once school/getMenu has given its URL (a static that an earlier run may have set)
        String url = server.url() + "files/intro.mp4";
        Intent[] play = new Intent[1];
        // The click is repeated inside the poll because the URL only arrives with the menu
        // response. Each round takes the next started intent, so earlier clicks that carried no
        // URL or a different one are discarded.
        waitUntil(() -> {
            main.findViewById(R.id.custom_iv).performClick();
            play[0] = shadowOf(main).getNextStartedActivity();
            return play[0] != null && url.equals(play[0].getStringExtra("url"));
        });
        Activity video = Robolectric.buildActivity(VideoPlayActivity.class, play[0]).setup().get();
        assertEquals(url, ((JCVideoPlayerStandard) video.findViewById(R.id.videoplayer)).url);

        // the ad shows once
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shows(again, "健康管理", "好饿的毛毛虫"));
        // The pause gives a delayed ad time to be posted before the check that no dialog is
        // showing.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertNull(shownDialog(again));
    }

    @Test
    public void healthManagementFollowsTheRoleAndTheFaceBinding() throws Exception {
        Activity principal = startNext(signIn("13900000001", "2"));
        waitUntil(() -> shows(principal, "健康管理"));
        find(principal, "健康管理", R.id.rl_content).performClick();
        assertStarted(principal, PrincipaTemperatureStatisticsActivity.class, null);

        for (JsonObject face : server.rows("faces")) {
            // Unlinking user 7's face rows leaves the doctor account with no face binding.
            if (face.get("user_id").getAsInt() == 7) face.addProperty("user_id", 0);   // the school doctor has no face
        }
        // Clearing both tokens signs out the principal before the next account signs in.
        MyUtils.setToken(app(), "");   // signed out
        MyUtils.setShopToken(app(), "");
        Activity doctor = startNext(signIn("13900000003", "2"));
        // The wait also covers ll_draw being hidden, so the doctor's layout has been applied
        // before ll_course is checked.
        waitUntil(() -> shows(doctor, "健康管理") && doctor.findViewById(R.id.ll_draw).getVisibility() == View.GONE);
        assertEquals(View.GONE, doctor.findViewById(R.id.ll_course).getVisibility());
        find(doctor, "健康管理", R.id.rl_content).performClick();
        // Without a face binding, the health menu only shows a toast and starts nothing.
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(doctor).getNextStartedActivity());
    }
}
