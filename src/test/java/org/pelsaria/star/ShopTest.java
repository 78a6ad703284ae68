/*
 * Opens the shop tab of a signed-in parent's main screen and checks what it renders from the
 * server's seeded goods, then that tapping each element asks to open the matching shop route, read
 * back through nextUrl. The second test edits the server's cart rows in place and pauses and
 * resumes the screen so it asks again, then clears the token to follow a visitor's cart tap to the
 * login screen. Both rely on StarTest pointing the app at the server before each test, and on
 * waitUntil pumping the main looper until answers arrive. swipeUp feeds raw touch events so the
 * list's end-of-list paging fires as it would for a real drag.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelsaria.star.StudyTest.byId;
import static org.pelsaria.star.StudyTest.byText;
import static org.pelsaria.star.StudyTest.click;
import static org.pelsaria.star.StudyTest.nextUrl;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.ui.activity.MainActivity;
import org.pelsaria.star.utils.MyUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J20: the shop tab with the server's goods, sale times and cart, and the H5 shop routes its taps open. */
@Config(qualifiers = "w360dp-h2000dp")
public class ShopTest extends StarTest {

    @Test
    public void shopTabShowsTheGoodsAndOpensTheShopRoutes() throws Exception {
        // parentMain signs in first, so the shop's requests carry a token.
        ActivityController<MainActivity> controller = parentMain();
        Activity main = controller.get();
        click(main.findViewById(R.id.tab_ll_live));
        // Waiting for a price and a goods name together keeps the later containsAll from running
        // against a half-filled page.
        waitUntil(() -> texts(main).contains("￥19.90") && texts(main).contains("蜡笔套装"));
        List<String> texts = texts(main);
        // The printed texts show what was on screen when an assertion below fails.
        System.out.println(texts);
        // 分类 (4 at most and "分类"), new goods (newest first), group buys, the list by sales, 6 a page
        assertTrue(texts.containsAll(List.of("绘本图书", "益智玩具", "分类", "幼儿园书包", "￥69.00", "磁力积木", "12人已拼",
                "￥89.00", "￥39.00", "经典绘本10册", "￥128.00")));
        // This is the seventh good, beyond the first page of six, so it must stay hidden until the
        // list is paged.
        assertFalse(texts.contains("木质拼图"));
        // The badge sums the rows' num fields (2 and 1) rather than counting rows.
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_num)).getText().toString());   // 2 + 1 in the cart
        // the flash sale counts down to the end of the server's two-hour session
        String left = ((TextView) main.findViewById(R.id.tv_limit_time)).getText().toString();
        // Either pattern passes: 02:00:00 only at the very start, and then 01:59:59 down through
        // hours 01 and 00, however long the test took to get here.
        assertTrue(left, left.matches("0[01]:\\d\\d:\\d\\d") || left.equals("02:00:00"));

        click(((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0));
        // nextUrl reads the URL the screen asked to open; every shop route hangs off Api.BASE_URL.
        assertEquals(Api.BASE_URL + "shop/detail?goods_id=1", nextUrl(main));
        // Each pair holds the text to tap and the route its tap must open; goods 1 is reached both
        // from the banner and from the list.
        String[][] taps = {{"绘本图书", "shop/classify?index=1"}, {"分类", "shop/classify"}, {"新品推荐", "shop/news"},
                {"￥19.90", "shop/seckill"}, {"12人已拼", "shop/groupBuy"}, {"砍价", "shop/bargain"},
                {"经典绘本10册", "shop/detail?goods_id=1"}, {"搜索商品", "shop/commodity"}};
        for (String[] tap : taps) {
            click(byText(main, tap[0]));
            // The tapped text is the assertion message, so a wrong route names its tap.
            assertEquals(tap[0], Api.BASE_URL + tap[1], nextUrl(main));
        }
        click(main.findViewById(R.id.iv_shop_car));
        assertEquals(Api.BASE_URL + "shop/shopCar", nextUrl(main));

        // the next page when the list is scrolled to its end
        RecyclerView list = (RecyclerView) byId(main, R.id.rv_content).get(0);
        // At most 20 swipes with 2 s of idling each; the loop stops once the adapter passes 10
        // rows, the first page of 6 plus 4 extra rows.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() < 11; i++) {
            swipeUp(list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Exactly 11 rows, so the second page brought one good and nothing more.
        waitUntil(() -> list.getAdapter().getItemCount() == 7 + 4);   // 7 goods, the list's 2 headers and 2 footers
        // Scrolling to the last row binds its view, so texts can collect its name.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> texts(main).contains("木质拼图"));
    }

    @Test
    public void cartBadgeFollowsTheCartAndTheCartNeedsLogin() throws Exception {
        ActivityController<MainActivity> controller = parentMain();
        Activity main = controller.get();
        click(main.findViewById(R.id.tab_ll_live));
        TextView badge = (TextView) main.findViewById(R.id.tv_num);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The edits below change what the server answers on the next request, which the pause and
        // resume checks depend on.
        List<JsonObject> carts = server.rows("carts");
        // 120 alone already reaches 100, so the badge shows "..." instead of a number.
        carts.get(0).addProperty("num", 120);   // 100 or more: "..."
        // Pausing and resuming makes the screen ask for the cart again.
        controller.pause().resume();
        waitUntil(() -> badge.getText().toString().equals("..."));
        for (JsonObject cart : carts) cart.addProperty("num", 0);   // empty: no badge
        controller.pause().resume();
        waitUntil(() -> badge.getVisibility() == View.GONE);
        // The server and its rows live for the whole class, so the seeded 2 and 1 are restored for
        // the other test's total of 3.
        carts.get(0).addProperty("num", 2);
        carts.get(1).addProperty("num", 1);

        // a visitor's cart goes to the login screen, and no main screen follows the login
        MyUtils.setToken(app(), "");
        // Any non-empty value works here; the last assertion proves the cart tap cleared it.
        MyUtils.setCurrentUrl(app(), "x");
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(index.findViewById(R.id.tab_ll_live));
        waitUntil(() -> texts(index).contains("经典绘本10册"));
        // Without a token the badge stays hidden.
        assertEquals(View.GONE, index.findViewById(R.id.tv_num).getVisibility());
        click(index.findViewById(R.id.iv_shop_car));
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyUtils.getCurrentUrl(app()));
    }

    /** Drags the list up by a screen, as a finger would. */
    private static void swipeUp(View list) {
        // All events share t as their down time; event times run from t to t + 1500, in step with
        // the finger's height.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        // Fourteen moves, from 1400 up to 100 in steps of 100.
        for (int y = 1400; y >= 100; y -= 100)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private ActivityController<MainActivity> parentMain() throws Exception {
        // Identity "1" selects the parent tab of the login screen.
        signIn("13800000001", "1");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
