package org.pelsaria.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.baserx.RxBus;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.api.ShopApi;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.app.AppApplication;
import org.pelsaria.star.server.StubServer;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.ui.activity.GuideActivity;
import org.pelsaria.star.ui.activity.WelcomeActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/** Base of the app's tests: the stand-in server per test class, the app's settings pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StarTest {
    /**
     * Static: one server per test class, so row changes made by one test persist for the next test
     * of the class.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the system choose a free port; url() gives the one it got.
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before each test, after the server has started, so every screen and client built in the
     * test calls this class's server.
     */
    @Before
    public void pointAtServer() throws Exception {
        Api.BASE_API_URL = server.url();
        ShopApi.BASE_SHOP_URL = server.url();
        TCHTTPMgr.SERVER_URL = server.liveUrl();
        AppConstant.endPoint = server.obsEndpoint();
        // ButterKnife's click debouncing is static: a click whose looper never ran would block every later one
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Re-enabling it before each test lets a test's first click go through, whatever an
        // earlier test left.
        enabled.setBoolean(null, true);
        // screens left by earlier tests keep their RxBus subscriptions: give this test a bus of its own
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        // The old subject and its subscribers are dropped; only subscriptions made in this test
        // receive events.
        bus.set(RxBus.getInstance(), new SerializedSubject<>(PublishSubject.create()));
        // Api and ShopApi keep the first context they were given
        for (Class<?> c : new Class<?>[]{Api.class, ShopApi.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Takes the device off the network: the app's requests fail, but for what its cache holds. */
    protected static void offline() {
        // With no active network, the app sees the device as offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds (the server's answer has arrived), 10 s at most. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, because the server answers on other threads in real
        // time while the looper's clock stands still.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The condition is checked again after each idle, so it may hold on the very call that
            // meets the deadline.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the request threads time to post their answers to the main looper.
            Thread.sleep(10);
        }
        // One last idle runs whatever was posted together with the answer before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the app started last, as Android would. */
    protected static Activity startNext(Activity from) {
        // A start from the screen is recorded on the screen, and a start from the application
        // context on the application; the screen is checked first.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(app()).getNextStartedActivity();
        // Null when nothing was started, for example after a refusal.
        if (next == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Built with the recorded intent so its extras reach the screen.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app from its launcher as a user would: agrees to (or refuses) the privacy dialog, answers the
     * permission request, leaves the first-run guide, and returns the first main screen that starts.
     */
    protected static Activity startApp(boolean agree) throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            clickDialog(agree ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
            // After a refusal, the welcome screen itself is returned so the caller can check that
            // it finishes.
            if (!agree) return activity;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
            // A zero-filled array means every permission is PERMISSION_GRANTED, which is 0.
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Runs 3 s of looper time so delayed work posted by the welcome screen runs before the
        // next screen is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity next = startNext(activity);
        // The guide shows only on a first start; its skip button leads to the main screen.
        if (next instanceof GuideActivity) {
            next.findViewById(R.id.tv_skip).performClick();
            next = startNext(next);
        }
        return next;
    }

    /**
     * Agrees to the privacy terms (as the start does) and logs in on the login screen's tab of the identity
     * ("2" teacher, "1" parent, "4" visitor); returns the login screen once the token is stored.
     */
    protected static Activity signIn(String phone, String identity) throws Exception {
        // Committed before onCreate runs again, so the application's start sees the agreement
        // already given.
        app().getSharedPreferences("privacy_agreement", 0).edit().putBoolean("agreed", true).commit();
        AppApplication.getInstance().onCreate();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TabLayout tabs = (TabLayout) login.findViewById(R.id.tabLayout);
        // Tab index by identity: "2" gives 0, "4" gives 2, anything else gives 1.
        tabs.getTabAt("2".equals(identity) ? 0 : "4".equals(identity) ? 2 : 1).select();
        ((TextView) login.findViewById(R.id.et_account)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        // Both the app token and the shop token must be stored; shop requests need the second one.
        waitUntil(() -> !MyUtils.getToken(app()).isEmpty() && !MyUtils.getShopToken(app()).isEmpty());
        return login;
    }

    /** How many of the app's own fragments the screen holds (a recreated screen gets its earlier ones back). */
    protected static long fragments(FragmentActivity screen) {
        // Library fragments, such as those of the support library, are left out of the count.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getName().startsWith("org.pelsaria.star.")).count();
    }

    /** Clicks a button of the dialog that shows. */
    protected static void clickDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of a screen, top to bottom. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view hides its whole subtree, even children that are themselves visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed, and blank ones are left out.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
