/*
 * Checks payment calls made from H5 pages. A page is opened, a bridge method is called through js,
 * and the test reads whether the page finishes and which orders URL is started next. The helpers
 * page, js, next and signedIn come from H5BridgeTest and nextUrl from StudyTest. The mini-program
 * path ends in MainActivity, which picks a page from the answer delivered in a new intent.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.pelsaria.star.H5BridgeTest.js;
import static org.pelsaria.star.H5BridgeTest.next;
import static org.pelsaria.star.H5BridgeTest.page;
import static org.pelsaria.star.H5BridgeTest.signedIn;
import static org.pelsaria.star.StudyTest.nextUrl;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.pppay.unify.UnifyPayPlugin;

import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J35: paying inside H5 through UnifyPay (which answers unpaid here) or the WeChat mini-program, then the orders. */
public class PayTest extends StarTest {
    /**
     * The suffix "course" or "shop" selects which order list the URL opens.
     */
    private static final String ORDERS = Api.BASE_URL + "my/order/orderList?type=";

    @Test
    public void wxPayAnsweredLandsOnTheCourseOrders() throws Exception {
        Activity h5 = page(Api.BASE_URL + "course/setMealDetail?index=0&id=1");
        js(h5, "AppWxPay", "1", "{\"appid\":\"wx0\",\"prepayid\":\"p1\"}");
        waitUntil(h5::isFinishing);   // UnifyPay's answer (not paid) ends the page
        // The course orders page is the only screen started, so next then finds nothing.
        assertEquals(ORDERS + "course", nextUrl(h5));
        assertNull(next(h5));

        Activity other = page(Api.BASE_URL + "course/setMealDetail?index=0&id=1");
        js(other, "AppWxPay", "0", "{\"appid\":\"wx0\",\"prepayid\":\"p2\"}");   // type 0: back, as the page's back would
        waitUntil(other::isFinishing);
        assertNull(next(other));
    }

    @Test
    public void aliPayLandsOnTheShopOrdersWhenTheAppComesBack() throws Exception {
        UnifyPayPlugin.getInstance(app()).setListener(null);   // a new process: nothing listens
        ActivityController<H5Activity> page = Robolectric.buildActivity(H5Activity.class,
                new Intent().putExtra("url", Api.BASE_URL + "shop/detail?goods_id=1")).setup();
        js(page.get(), "AppAliPay", "", "");   // nothing to pay: stays
        // Pausing and resuming stands for leaving to a pay app and coming back, and with no pay
        // string sent the page stays open.
        page.pause().resume();
        assertFalse(page.get().isFinishing());
        js(page.get(), "AppAliPay", "2", "alipay_sdk=1&order=2");
        // Once a pay string has been sent, the return through onResume finishes the page and opens
        // the shop orders.
        page.pause().resume();   // back from the pay app
        assertTrue(page.get().isFinishing());
        assertEquals(ORDERS + "shop", nextUrl(page.get()));
    }

    @Test
    public void miniProgramPayOpensNothingHereAndItsAnswerOpensThePageItsTypeNames() throws Exception {
        signedIn("13800000001", "1");
        Activity h5 = page(Api.BASE_URL + "course/buyMember");
        js(h5, "AppWxMpPay", "1", "{\"appId\":\"wx0\",\"userName\":\"gh_0\",\"path\":\"pages/pay?id=1\",\"miniProgramType\":0}");
        assertNull(next(h5));   // WeChat is not installed
        assertFalse(h5.isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Each answer's type picks the target: type 0 with code fail reopens the membership page,
        // 1 the course orders and 2 the shop orders. Each answer arrives in the "extra" of a new
        // intent.
        String[][] answers = {{"{\"type\":0,\"code\":\"fail\"}", Api.BASE_URL + "course/buyMember"},
                {"{\"type\":1,\"code\":\"success\"}", ORDERS + "course"}, {"{\"type\":2,\"code\":\"success\"}", ORDERS + "shop"}};
        for (String[] answer : answers) {
            main.newIntent(new Intent().putExtra("extra", answer[0]));
            assertEquals(answer[1], nextUrl(main.get()));
        }
        main.newIntent(new Intent().putExtra("extra", "{\"type\":0,\"code\":\"success\"}"));   // a member now: stays
        // An intent without the extra starts nothing either, and the final check confirms neither
        // of the last two intents started a page.
        main.newIntent(new Intent());
        assertNull(next(main.get()));
    }
}
