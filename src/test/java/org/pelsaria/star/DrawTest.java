/*
 * Robolectric tests of the picture-book list and of a book's page, run against the test server
 * through StarTest's helpers. The principal's test loads the first page and scrolls for the rest.
 * It then narrows the list by grade through the type dialog and by typed keyword, and opens a book
 * to check the detail WebView's URL, landscape lock and mixed-content setting. The second test
 * checks that a class teacher and a parent get no grade selector, and that a parent's keyword
 * search still narrows the list.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.pelsaria.star.ui.activity.DrawActivity;
import org.pelsaria.star.ui.activity.DrawDetailActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** J24: picture books, their next page, the grade filter, the search as the user types, and a book's page. */
public class DrawTest extends StarTest {

    private static int rows(Activity a) {   // the list's items, without the refresh header, header, footer and load-more
        // For example, 14 adapter items mean 10 books.
        return ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter().getItemCount() - 4;
    }

    /**
     * Runs as one session because each step depends on the list state left by the previous one:
     * paging, then grade, then keyword, then the book page.
     */
    @Test
    public void principalPagesFiltersByGradeSearchesAndOpensABook() throws Exception {
        signIn("13900000001", "2");
        Activity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        // The first page holds 10 books.
        waitUntil(() -> rows(draw) == 10);
        RecyclerView list = (RecyclerView) draw.findViewById(R.id.rv_content);
        // A fling well past the end reaches the bottom and triggers load-more. Idling 3 s lets
        // delayed work run before the test waits for the 2 extra books, 12 in all.
        list.fling(0, 8000);   // up to the end of the first page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> rows(draw) == 12);

        TextView type = (TextView) draw.findViewById(R.id.tv_type);
        assertEquals(View.VISIBLE, type.getVisibility());
        type.performClick();
        // Item 3 of the grade dialog is 中班, which the list request sends as grade 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("中班", type.getText().toString());
        waitUntil(() -> rows(draw) == 4);   // grade=2
        ((TextView) draw.findViewById(R.id.et_content)).setText("我");
        waitUntil(() -> rows(draw) == 3);   // grade=2 and keywork=我
        assertTrue(texts(draw).containsAll(Arrays.asList("猜猜我有多爱你", "我爸爸", "我妈妈")));
        type.performClick();
        // Changing the grade keeps the typed keyword, so both filters apply together.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> rows(draw) == 0);   // 小小班 has no book with 我

        ((TextView) draw.findViewById(R.id.et_content)).setText("");
        // Clearing the keyword leaves only the grade filter, which matches two books.
        waitUntil(() -> rows(draw) == 2);
        // Child 2 is the first book row; two of the four non-book items counted by rows sit ahead
        // of the books.
        assertEquals("小熊宝宝：你好", ((TextView) list.getChildAt(2).findViewById(R.id.tv_tittle)).getText().toString());
        list.getChildAt(2).findViewById(R.id.ll_content).performClick();
        // peek leaves the intent queued, so startNext can still launch it.
        Intent next = shadowOf(draw).peekNextStartedActivity();
        String url = server.url() + "h5/book/4.html";
        assertEquals(url, next.getStringExtra("url"));
        Activity detail = startNext(draw);
        assertTrue(detail instanceof DrawDetailActivity);
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        WebView web = detail.findViewById(R.id.webview);
        // The page must refuse to load http content inside the https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // a video of the book in full screen and back: landscape all along
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Entering and leaving a full-screen custom view must not release the landscape lock.
        chrome.onShowCustomView(new View(detail), null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
    }

    /**
     * Uses a class teacher account and then a parent account; for both, the grade selector stays
     * hidden, and the parent's keyword alone narrows the list to two books.
     */
    @Test
    public void othersSeeAllGradesWithoutTheFilter() throws Exception {
        signIn("13900000002", "2");   // 班主任
        Activity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        assertEquals(View.GONE, draw.findViewById(R.id.tv_type).getVisibility());
        signIn("13800000001", "1");   // parent
        Activity parent = Robolectric.buildActivity(DrawActivity.class).setup().get();
        assertEquals(View.GONE, parent.findViewById(R.id.tv_type).getVisibility());
        ((TextView) parent.findViewById(R.id.et_content)).setText("好饿");
        waitUntil(() -> rows(parent) == 2);
        assertTrue(texts(parent).contains("好饿的毛毛虫"));
    }
}
