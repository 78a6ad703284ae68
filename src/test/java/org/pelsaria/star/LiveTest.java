/*
 * Drives the live-video screens: each test gets a logged-in account to LiveActivity, either from
 * the home tab's live icon or through the login screen, then checks the rows of the live and
 * recordings tabs, the player each row starts with its extras, and whether the start-live button
 * is offered. The helpers chain: liveFromHome waits for the home icon and the server's live_users
 * row, then clicks; started takes the next started intent and builds that LiveActivity; list finds
 * the visible tab's RecyclerView; titles reads its rows; play clicks one. The server's stored rows
 * are read to confirm the live-video account the login registered.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.anchor.prepare.TCAnchorPrepareActivity;
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;
import com.tencent.qcloud.xiaozhibo.playback.TCPlaybackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.LiveActivity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.ui.fragment.LiveFragment;
import org.pelsaria.star.ui.fragment.VodFragment;
import org.pelsaria.star.utils.MyUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J34 live rooms and recordings from the live icon, through the live-video login. */
@Config(qualifiers = "w360dp-h2000dp")
public class LiveTest extends StarTest {

    /** Logs in on the login screen and clicks the live icon of the home tab; returns the live screen. */
    private LiveActivity liveFromHome(String phone, String identity) throws Exception {
        // Signs in with this phone and identity, then drives the screen the login started.
        Activity main = startNext(signIn(phone, identity));
        // the login's own live-video login (registering the account on code 620) has ended
        waitUntil(() -> main.findViewById(R.id.rotate_iv4) != null && server.rows("live_users").stream()
                .anyMatch(u -> u.get("userid").getAsString().equals(MyUtils.getIMUserid(app()))));
        // performClick fires even on a hidden view, so visibility is asserted first to test what a
        // user could actually tap.
        assertTrue(main.findViewById(R.id.rotate_iv4).isShown());
        main.findViewById(R.id.rotate_iv4).performClick();
        // The click only queues an intent; started turns it into a live screen the test can drive.
        return started(main);
    }

    /**
     * Robolectric never launches a started activity by itself: this polls for the queued intent,
     * checks that it targets LiveActivity, and builds a new LiveActivity from that same intent
     * through create, start and resume, so the extras reach the screen.
     */
    private static LiveActivity started(Activity from) throws Exception {
        // The one-element array lets the lambda keep the intent it found: getNextStartedActivity
        // removes it from the queue, so a second call would return null or a later intent.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(LiveActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(LiveActivity.class, next[0]).setup().get();
    }

    /**
     * Null when no fragment of that class is visible yet, or when the fragment is attached but
     * hidden; the recreate test relies on that to tell the shown tab from the other one.
     */
    private static RecyclerView list(LiveActivity live, Class<?> tab) {
        for (Fragment f : live.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f) && f.isVisible()) return (RecyclerView) f.getView().findViewById(R.id.rv_content);
        return null;
    }

    /** The titles of the rows shown in the tab's list. */
    private static List<String> titles(LiveActivity live, Class<?> tab) {
        // Each row becomes "title/status", so two rows compare as one string such as "[A/x, B/y]".
        List<String> out = new ArrayList<>();
        RecyclerView list = list(live, tab);
        // A null list gives an empty result rather than failing, so waitUntil can keep polling
        // until the tab appears; only row views currently laid out are counted, and the tall
        // window set in @Config leaves room for all of them.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_tittle);
            // Children without tv_tittle are skipped; any row with a title is read as also having
            // tv_status.
            if (title != null) out.add(title.getText() + "/" + ((TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText());
        }
        return out;
    }

    /** Clicks the row with this title; returns the player it started. */
    private static Intent play(LiveActivity live, Class<?> tab, String title) {
        // Unlike titles, this expects the tab to be visible already.
        RecyclerView list = list(live, tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = (TextView) row.findViewById(R.id.tv_tittle);
            // Every row with an equal title gets its rl_item clicked; if none matches, nothing is
            // clicked and the returned intent is whatever was queued before.
            if (t != null && t.getText().toString().equals(title)) row.findViewById(R.id.rl_item).performClick();
        }
        // Runs the click handlers posted to the main looper so the player's intent is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the intent, so each later play call sees only the activity its own click
        // started.
        return shadowOf(live).getNextStartedActivity();
    }

    @Test
    public void principalSeesRoomsAndOwnRecordingsAndMayStartLive() throws Exception {
        LiveActivity live = liveFromHome("13900000001", "2");
        // The rows arrive from the server asynchronously, so the test waits for both before
        // comparing.
        waitUntil(() -> titles(live, LiveFragment.class).size() == 2);
        assertEquals("[园长带你逛校园/直播, 六一汇演回放/录播]", titles(live, LiveFragment.class).toString());
        assertTrue(texts(live).contains("直播列表") && texts(live).contains("张园长"));

        Intent room = play(live, LiveFragment.class, "园长带你逛校园");
        assertEquals(TCAudienceActivity.class.getName(), room.getComponent().getClassName());
        // A live room plays the .flv address under the server's base url; the recording at 148
        // gets the .m3u8 one.
        assertEquals(server.url() + "live/play/teacher5.flv", room.getStringExtra("play_url"));
        // All six extras are joined into one string so a single assertion shows every mismatch;
        // play_type is read with default false, so true must have been stored.
        assertEquals("teacher5 张园长 36 120 room_teacher5 true", room.getStringExtra("pusher_id") + " " + room.getStringExtra("pusher_name")
                + " " + room.getStringExtra("member_count") + " " + room.getStringExtra("heart_count") + " "
                + room.getStringExtra("group_id") + " " + room.getBooleanExtra("play_type", false));
        Intent recording = play(live, LiveFragment.class, "六一汇演回放");
        assertEquals(TCPlaybackActivity.class.getName(), recording.getComponent().getClassName());
        assertEquals(server.url() + "live/play/teacher5.m3u8", recording.getStringExtra("play_url"));
        // Here play_type is read with default true, so the printed false proves it was stored as
        // false.
        assertEquals("vod-0001 false", recording.getStringExtra("file_id") + " " + recording.getBooleanExtra("play_type", true));
        // Only checks that a timestamp was set; its value depends on the clock.
        assertTrue(recording.getLongExtra("timestamp", 0) > 0);

        // The second tab lists only this account's recordings, one row here.
        live.findViewById(R.id.tab_ll_paper).performClick();
        waitUntil(() -> titles(live, VodFragment.class).size() == 1);
        assertTrue(texts(live).contains("我的录播"));
        assertEquals("[六一汇演回放/录播]", titles(live, VodFragment.class).toString());
        assertEquals(TCPlaybackActivity.class.getName(), play(live, VodFragment.class, "六一汇演回放").getComponent().getClassName());

        // For this identity the start-live button shows and leads to the anchor preparation
        // screen.
        assertTrue(live.findViewById(R.id.iv_live).isShown());
        live.findViewById(R.id.iv_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TCAnchorPrepareActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Destroys a second copy of the screen while its recordings request is still out; the test
     * passes if the late answer throws nothing and the screen that stays still gets its data.
     */
    @Test
    public void leavingBeforeMyRecordingsArriveIsQuiet() throws Exception {
        LiveActivity shown = liveFromHome("13900000001", "2");
        // Built from the shown screen's intent so it carries the same extras.
        ActivityController<LiveActivity> left = Robolectric.buildActivity(LiveActivity.class, shown.getIntent()).setup();
        left.get().findViewById(R.id.tab_ll_paper).performClick();
        // Forces the tab's fragment to be created now, which sends the request before the screen
        // is torn down.
        left.get().getSupportFragmentManager().executePendingTransactions();   // the recordings are asked for, then the screen is left
        left.pause().stop().destroy();
        // Delivers whatever the main looper still holds after destroy, including work tied to the
        // destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        // a later request is answered after that one
        shown.findViewById(R.id.tab_ll_paper).performClick();
        waitUntil(() -> titles(shown, VodFragment.class).size() == 1);
    }

    /**
     * A parent account (identity "1") whose live-video user did not exist until this login.
     */
    @Test
    public void parentGetsALiveAccountOnLoginAndNoStartLiveButton() throws Exception {
        LiveActivity live = liveFromHome("13800000001", "1");
        // the login registered the live-video account that was unknown (code 620)
        assertTrue(server.rows("live_users").stream().anyMatch(u -> u.get("userid").getAsString().equals("student1")
                && u.get("nickname").getAsString().equals("林小宝")));
        waitUntil(() -> titles(live, LiveFragment.class).size() == 2);
        // Neither the start-live button nor a hidden live tab: the parent sees the live tab but
        // cannot broadcast.
        assertFalse(live.findViewById(R.id.iv_live).isShown() || live.findViewById(R.id.tab_ll_live).getVisibility() == View.INVISIBLE);
        live.findViewById(R.id.tab_ll_paper).performClick();
        // With no recordings the tab shows its empty-state text and lists no rows.
        waitUntil(() -> texts(live).contains("还没有数据哦~"));
        assertEquals(0, titles(live, VodFragment.class).size());

        // recreated (turned, or restored after the process ended): the two tabs it had, the first one showing
        ActivityController<LiveActivity> screen = Robolectric.buildActivity(LiveActivity.class).setup();
        // Switches to the second tab before recreating, so the restored screen starts from a
        // non-default choice.
        screen.get().findViewById(R.id.tab_ll_paper).performClick();
        LiveActivity recreated = screen.recreate().get();
        // Exactly two fragments after restore, so the restore does not add a second set on top of
        // the restored ones.
        assertEquals(2, fragments(recreated));
        assertTrue(list(recreated, LiveFragment.class) != null && list(recreated, VodFragment.class) == null);
    }

    /**
     * Without a token, the live icon on IndexActivity routes through the login screen, which then
     * opens LiveActivity itself.
     */
    @Test
    public void liveIconWithoutTokenLogsInFirstAndEndsOnTheLiveScreen() throws Exception {
        // Commits the agreement flag and reruns the application's setup, the same preparation
        // LoginTest does before each test.
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        AppApplication.getInstance().onCreate();
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitUntil(() -> index.findViewById(R.id.iv_live) != null && index.findViewById(R.id.iv_live).isShown());
        index.findViewById(R.id.iv_live).performClick();
        // Taken right after the click without idling: the login intent is queued synchronously,
        // carrying the "live" extra that marks this login as one for the live screen.
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("live", next.getStringExtra("live"));

        // Built from that intent so the extra reaches the login screen; tab 0 is the teacher tab.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TabLayout) login.findViewById(R.id.tabLayout)).getTabAt(0).select();
        ((TextView) login.findViewById(R.id.et_account)).setText("13900000001");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        // After this login the next screen is LiveActivity rather than the main screen, and the
        // login screen finishes.
        LiveActivity live = started(login);
        assertTrue(login.isFinishing());
        waitUntil(() -> titles(live, LiveFragment.class).size() == 2);
        assertTrue(live.findViewById(R.id.iv_live).isShown());
    }
}
