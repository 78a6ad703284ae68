/*
 * Starts the app as a later launch would and checks which screen it goes to. laterStart stores the
 * agreed terms, the seen guide, an identity and, optionally, a server token. restart launches
 * WelcomeActivity with an optional intent, grants its permissions and lets it route, and next
 * names the screen it started. The update tests let a home screen fetch the server's version
 * record and then check the cached result. The server's version record is shared between tests, so
 * it is copied before each test and written back after.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.SPUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.bean.VersionInfo;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.MainActivity;
import org.pelsaria.star.ui.activity.SettingActivity;
import org.pelsaria.star.ui.activity.UpdateActivity;
import org.pelsaria.star.ui.activity.WelcomeActivity;
import org.pelsaria.star.utils.MyUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J1 routing at start and deep links, J2 update check, J23 forced logout. */
public class RoutingTest extends StarTest {

    /**
     * Holds the server's version record as it was before the current test.
     */
    private static final JsonObject SEEDED = new JsonObject();

    @Before
    public void keepVersion() throws Exception {
        server.version().entrySet().forEach(e -> SEEDED.add(e.getKey(), e.getValue()));
    }

    @After
    public void resetVersion() {
        // Writes the saved entries back so that the newer version set by one test does not open
        // the update screen in another.
        SEEDED.entrySet().forEach(e -> server.version().add(e.getKey(), e.getValue()));
    }

    /** The app process of a later start: terms agreed and guide seen before; the stored session of the phone. */
    private static void laterStart(String phone, String identity) {
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        SPUtils.put(app(), "isFirst", false);
        AppApplication.getInstance().onCreate();
        MyUtils.setIdentity(app(), identity);
        // A null phone stores an empty token: a logged-out user whose identity is still stored.
        MyUtils.setToken(app(), phone == null ? "" : server.tokenFor(phone, identity));
    }

    /** Launches the app (by the intent) for a later start; returns the launcher once it has picked the next screen. */
    private static Activity restart(String phone, String identity, Intent launch) throws Exception {
        laterStart(phone, identity);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // The result array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission is granted.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Three simulated seconds let the welcome screen run its delayed routing before the finish
        // is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        return welcome;
    }

    private static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Short class names are relative to the package, such as .ui.activity.MainActivity; the
        // method returns null when nothing was started.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void storedSessionPicksTheHomeOfItsIdentity() throws Exception {
        // Identities 1 and 2 with a session go to MainActivity. A visitor (4) goes to
        // IndexActivity, and so does identity 1 with no token.
        assertEquals(".ui.activity.MainActivity", next(restart("13800000001", "1", null)));
        assertEquals(".ui.activity.MainActivity", next(restart("13900000002", "2", null)));
        assertEquals(".ui.activity.IndexActivity", next(restart("13700000001", "4", null)));
        assertEquals(".ui.activity.IndexActivity", next(restart(null, "1", null)));
    }

    @Test
    public void deepLinkOpensTheWebPageItNames() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("star://open?url=shop/goodsDetail%3Fid%3D3&member_id=7&rush_id=9"));
        Activity welcome = restart("13800000001", "1", link);
        Activity page = startNext(welcome);
        assertTrue(page instanceof H5Activity);
        assertEquals(Api.BASE_URL + "shop/goodsDetail?id=3&member_id=7&rush_id=9",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newerServerVersionOpensTheUpdateScreen() throws Exception {
        laterStart(null, "4");
        server.version().addProperty("code", "5");
        server.version().addProperty("name", "1.5.0");
        server.version().addProperty("info", "修复了若干问题");
        Activity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The home screen caches the version it fetched; once the entry exists, the update
        // decision has been made.
        waitUntil(() -> ACache.get(app()).getAsObject("HOME_VERSION_INFO") != null);
        // The update screen is started from the application context, not from the home activity.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        Activity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        assertEquals("v1.5.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复了若干问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        VersionInfo stored = (VersionInfo) ACache.get(app()).getAsObject("HOME_VERSION_INFO");
        assertEquals(server.url() + "files/star.apk", stored.getDownloadUrl());
        home.finish();
    }

    @Test
    public void sameVersionStaysAndSettingsSaysLatest() throws Exception {
        laterStart("13800000001", "1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ACache.get(app()).getAsObject("HOME_VERSION_INFO") != null);
        // With the server's version unchanged, no screen is started and the settings row reports
        // the latest version.
        assertNull(shadowOf(app()).getNextStartedActivity());
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LoginTest.click(settings, R.id.rl_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        main.finish();
    }

    @Test
    public void rejectedTokenLogsOutToVisitorHome() throws Exception {
        laterStart(null, "1");
        MyUtils.setToken(app(), "no-longer-known");
        MyUtils.setShopToken(app(), "shop-token");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // MainActivity's request with the unknown token is rejected. This finishes both open
        // screens, removes both tokens from the share_data preferences and starts the visitor
        // home.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(main::isFinishing);
        assertTrue(settings.isFinishing());
        assertFalse(app().getSharedPreferences("share_data", 0).contains("token"));
        assertFalse(app().getSharedPreferences("share_data", 0).contains("shop_token"));
        assertEquals(".ui.activity.IndexActivity", shadowOf(app()).getNextStartedActivity().getComponent().getShortClassName());
    }
}
