/*
 * Checks the visitor home screen and the about tab of IndexActivity against the server: the
 * content they show, the screen and url that each tap starts, the loading tip when the server
 * refuses connections, and the tabs kept after a recreate. openIndex stores privacy consent and
 * reruns the application's onCreate before every activity is built. Taps use performClick on the
 * exact view, found by text and then by climbing to the nearest ancestor with a given id.
 * assertStarted idles the main looper first, so a start posted by the click is recorded before it
 * is read.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.ui.activity.MapActivity;
import org.pelsaria.star.ui.activity.WebActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J3/J14 the visitor home (IndexActivity tab 0) and J16 about (tab 1), without an account. */
@Config(qualifiers = "w360dp-h2000dp")
public class VisitorHomeTest extends StarTest {

    private Activity openIndex() throws Exception {
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        AppApplication.getInstance().onCreate();
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @Test
    public void visitorHomeShowsServerContentAndOpensItsRoutes() throws Exception {
        Activity home = openIndex();
        // Banners, courses and news load after setup, so the test polls until a course, the news
        // heading and one news title are all shown.
        waitUntil(() -> texts(home).contains("幼儿科学启蒙") && texts(home).contains("新闻动态")
                && texts(home).contains("六一儿童节亲子运动会圆满举行"));
        assertTrue(texts(home).contains("睡前故事精选"));
        // The banner view's first child holds the banner pages, and it is empty until the banners
        // have arrived, hence the wait.
        ViewGroup banners = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
        waitUntil(() -> banners.getChildCount() > 0);
        // The picture itself carries the listener here, so it is clicked directly rather than
        // through an ancestor.
        banners.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        assertStarted(home, WebActivity.class, server.url() + "h5/#/home/detail?id=1");

        // The news heading's rl_content ancestor opens the list page, and a single news row's
        // rl_gonggao ancestor opens that item's detail page.
        find(home, "新闻动态", R.id.rl_content).performClick();
        assertStarted(home, H5Activity.class, Api.BASE_URL + "newNotice/newList");
        find(home, "六一儿童节亲子运动会圆满举行", R.id.rl_gonggao).performClick();
        assertStarted(home, WebActivity.class, server.url() + "h5/#/newNotice/newDetail?id=2");

        // 家长课堂: the list of type 3 replaces the recommended one
        find(home, "家长", 0).performClick();
        // The recommended course vanishing is the sign that the type 3 list has replaced it, while
        // 睡前故事精选 appears in both lists.
        waitUntil(() -> !texts(home).contains("幼儿科学启蒙"));
        assertTrue(texts(home).contains("睡前故事精选"));
        find(home, "睡前故事精选", R.id.rl_item).performClick();
        assertStarted(home, H5Activity.class, Api.BASE_URL + "course/audioSee?id=2");
        // Id 0 stops the climb at once, so the 查看更多 text view itself is clicked.
        find(home, "查看更多", 0).performClick();
        assertStarted(home, H5Activity.class, Api.BASE_URL + "course/setList?category=4");

        // without a token the live icon and the "mine" tab go to login
        home.findViewById(R.id.iv_live).performClick();
        // The live icon passes an extra "live" with the value "live" to LoginActivity, while the
        // mine tab passes none that is checked.
        assertEquals("live", assertStarted(home, LoginActivity.class, null).getStringExtra("live"));
        home.findViewById(R.id.tab_ll_activity).performClick();
        assertStarted(home, LoginActivity.class, null);
    }

    @Test
    public void homeStopsLoadingWhenTheServerCannotBeReached() throws Exception {
        // A free port is bound and closed at once, so the address pointed to refuses connections;
        // it is set before openIndex so that every request of the home screen fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Api.BASE_API_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        Activity home = openIndex();
        View tip = home.findViewById(R.id.loadedTip);
        // The loading tip must become GONE even though the requests fail, otherwise waitUntil does
        // not return.
        waitUntil(() -> tip.getVisibility() == View.GONE);
    }

    @Test
    public void aboutCardsOpenServerLinksOrTheDetailPageAndTheMap() throws Exception {
        // The server row is changed in place before the activity starts, so the second card gets
        // an empty link.
        server.rows("about").get(1).addProperty("link", "");   // 董事长介绍 without a link
        Activity index = openIndex();
        index.findViewById(R.id.tab_ll_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(index).contains("关于我们"));
        View about = index.findViewById(R.id.rl_about1);
        while (about.findViewById(R.id.loadedTip) == null) about = (View) about.getParent();
        // The climb above stops at the first ancestor whose subtree contains a loadedTip, which is
        // the tip of the about page and not of the home page.
        View tip = about.findViewById(R.id.loadedTip);
        waitUntil(() -> tip.getVisibility() == View.GONE);   // the links have arrived
        index.findViewById(R.id.rl_about1).performClick();
        // A card with a link opens WebActivity on that link.
        assertStarted(index, WebActivity.class, server.url() + "h5/about/1.html");
        index.findViewById(R.id.rl_about2).performClick();
        // The card with the empty link opens the native detail page, which is passed its title in
        // the url.
        assertStarted(index, H5Activity.class, Api.BASE_URL + "home/aboutDetail?title=董事长介绍");
        index.findViewById(R.id.rl_about4).performClick();
        assertStarted(index, MapActivity.class, null);

        // recreated: the two tabs it had, not a second home on top
        ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class).setup();
        // The map tab is opened so that the about page exists beside the home page before
        // recreate.
        screen.get().findViewById(R.id.tab_ll_map).performClick();
        assertEquals(2, fragments(screen.recreate().get()));
    }

    /** The screen the activity started next is of the class (and has the url, unless null). */
    static Intent assertStarted(Activity from, Class<?> cls, String url) {
        // A start posted by the click runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // When nothing was started, next is null and this line throws, which fails the test.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // A null url checks only the class, for screens started without a url extra.
        if (url != null) assertEquals(url, next.getStringExtra("url"));
        return next;
    }

    /** The view showing the text, or its nearest ancestor with the id. */
    static View find(Activity activity, String text, int ancestorId) {
        return find(activity.getWindow().getDecorView(), text, ancestorId);
    }

    static View find(View root, String text, int ancestorId) {
        View v = byText(root, text);
        // The search gives null when no visible TextView shows exactly the text, and that is
        // turned into a failure that names the text.
        if (v == null) throw new AssertionError("no view shows " + text);
        while (ancestorId != 0 && v.getId() != ancestorId) v = (View) v.getParent();
        // With a nonzero id and no ancestor that has it, the climb above ends in an exception
        // instead of returning.
        return v;
    }

    private static View byText(View v, String text) {
        // Unlike the StudyTest search, this one returns the first match at once and does not
        // collect every match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
