/*
 * Opens the home screen without an account, switches to the study tab, and checks what the
 * server's course menus render and which page each tap starts. Every test builds IndexActivity
 * through visitorHome and clicks through click, which idles the main looper so that posted work
 * has run before the next assertion. nextUrl then reads the next started intent, requires
 * H5Activity and returns its url extra. Views are found by a depth-first walk from the decor view
 * that skips each view that is not VISIBLE, together with all of its descendants.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** J18, J19: the study centre's menus and banners from the server, the routes its taps open, the countdown. */
@Config(qualifiers = "w360dp-h2000dp")
public class StudyTest extends StarTest {

    @Test
    public void studyTabShowsTheMenusAndOpensTheirRoutes() throws Exception {
        Activity index = visitorHome();
        click(index.findViewById(R.id.tab_ll_paper));
        // The menus arrive from the server after setup, so the test polls until two section names
        // are on screen rather than asserting at once.
        waitUntil(() -> texts(index).contains("亲子阅读专区") && texts(index).contains("名师课堂"));
        System.out.println(texts(index));
        assertTrue(texts(index).containsAll(List.of("精选推荐", "拼团课程", "组合套餐", "免费专区", "会员专区", "3人成团", "立省￥8.5")));
        // 限时套餐 counts down to its end_time (3 days from today, 20:00)
        TextView countdown = (TextView) byId(index, R.id.countdownView).get(0);
        // The end is 20:00 three days from today, so the whole days left depend on the clock: at
        // 10:00 it is 3 days and 10 hours ("3天10:00:00"), and at 21:00 it is 2 days and 23 hours
        // ("2天23:00:00"), hence the [23] class.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("[23]天\\d\\d:\\d\\d:\\d\\d"));

        // sectionAll clicks the tvAll view that sits in the same parent as the section's title, so
        // it opens that section's list and not a course.
        click(sectionAll(index, "拼团课程"));
        assertEquals(Api.BASE_URL + "course/setList?type=1", nextUrl(index));
        click(byText(index, "名师课堂"));
        assertEquals(Api.BASE_URL + "course/setList?recom=1", nextUrl(index));
        click(byId(index, R.id.iv_pic).get(1));   // a banner that leads nowhere (skip 0)
        // The application's record is checked as well, because nextUrl also falls back to it, so
        // no start through either context may have happened.
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(byId(index, R.id.iv_pic).get(0));
        assertEquals(server.url() + "h5/#/course/courseDetail?id=1", nextUrl(index));
        // The combo's price opens the combo detail page; index=0 is the combo's position in its
        // section.
        click(byText(index, "￥109.00"));
        assertEquals(Api.BASE_URL + "course/setMealDetail?index=0&id=1", nextUrl(index));
        click(index.findViewById(R.id.iv_study_search));
        assertEquals(Api.BASE_URL + "course/setList?search", nextUrl(index));
    }

    @Test
    public void aCourseOpensThePageItsTypeNames() throws Exception {
        Activity index = visitorHome();
        click(index.findViewById(R.id.tab_ll_paper));
        waitUntil(() -> texts(index).contains("亲子共读绘本课"));
        String[][] cases = {{"幼儿科学启蒙", "videoSee?id=1"}, {"睡前故事精选", "audioSee?id=2"},
                {"家长课堂：入园焦虑怎么办", "articleSee?id=3"}, {"亲子共读绘本课", "courseDetail?id=4"}};
        for (String[] c : cases) {
            click(byText(index, c[0]));
            assertEquals(Api.BASE_URL + "course/" + c[1], nextUrl(index));
        }
    }

    @Test
    public void aComboWithOneCourseLeftShowsNoSecondCourseAfterARefresh() throws Exception {
        Activity index = visitorHome();
        click(index.findViewById(R.id.tab_ll_paper));
        waitUntil(() -> texts(index).contains("￥109.00"));
        // The server row is changed in place, so the next menu request answers with a single
        // course (id 1) at 79.00 while the screen still shows the old combo.
        JsonObject combo = server.rows("combos").get(0);
        JsonArray one = new JsonArray();
        one.add(1);
        combo.add("courses", one);
        combo.addProperty("price", "79.00");
        // pull the list down to refresh
        View list = byId(index, R.id.rv_content).get(0);
        // A DOWN at y=100 and an UP at y=1000 300 ms later, with no MOVE in between, are sent
        // straight to the list to make it refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 1000, 0));
        waitUntil(() -> texts(index).contains("￥79.00"));
        // The price text sits two levels below the combo's row, and llRight is looked up inside
        // that row only.
        View row = (View) byText(index, "￥79.00").getParent().getParent();
        // isShown is false when llRight or any of its ancestors is not visible, so the row shows
        // no second course.
        assertFalse(row.findViewById(R.id.llRight).isShown());
    }

    private Activity visitorHome() {
        // Consent is stored and the application's onCreate is run again before the activity is
        // built, so its start-up work sees the agreement.
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        AppApplication.getInstance().onCreate();
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** The url of the H5 page started last (and nothing else started since). */
    static String nextUrl(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A start made through the application context is not in the activity's record, so that
        // record is read next.
        if (next == null) next = shadowOf(app()).getNextStartedActivity();
        // When neither record holds a start, next is null and this line throws, which fails the
        // test.
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** Clicks the view or its nearest ancestor that listens for clicks (then lets ButterKnife's debounce reset). */
    static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs until it finds a view with a click listener; if no ancestor has
        // one, the climb ends in an exception.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View sectionAll(Activity a, String section) {
        // The section title's parent is searched, so each section's own tvAll is returned, not the
        // first one on the screen.
        return ((ViewGroup) byText(a, section).getParent()).findViewById(R.id.tvAll);
    }

    static View byText(Activity a, String text) {
        return byText(a.getWindow().getDecorView(), text);
    }

    static View byText(View root, String text) {
        List<View> out = new ArrayList<>();
        find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), out);
        // The first match in depth-first preorder, or null when no visible TextView shows exactly
        // this text.
        return out.isEmpty() ? null : out.get(0);
    }

    static List<View> byId(Activity a, int id) {
        List<View> out = new ArrayList<>();
        find(a.getWindow().getDecorView(), v -> v.getId() == id, out);
        return out;
    }

    private static void find(View v, java.util.function.Predicate<View> test, List<View> out) {
        // An invisible or gone view is skipped together with its whole subtree, so the views of a
        // hidden page or tab are never matched.
        if (v.getVisibility() != View.VISIBLE) return;
        if (test.test(v)) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), test, out);
    }
}
