/*
 * Exercises the JavaScript object that H5Activity registers under the name app, without running
 * any script. page builds the activity and fires onPageFinished itself. js and jsOnBridge find the
 * annotated bridge method by name through reflection, invoke it, and then idle the main looper so
 * any UI work it posted has run. Results are read from started intents, shown dialogs, toasts, the
 * window and the stored values behind MyUtils. next checks the activity's queue of started intents
 * first and then the application's. signedIn clears the intents started by the sign-in, so that
 * next only sees what the bridge opens.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.pelsaria.star.StudyTest.byText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.lxj.matisse.internal.entity.SelectionSpec;
import com.lxj.matisse.ui.CameraActivity;
import com.lxj.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.IndexActivity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.ui.activity.MainActivity;
import org.pelsaria.star.ui.activity.WebActivity;
import org.pelsaria.star.utils.MyUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J37, J33: the JavaScript bridge "app" of H5Activity, called as the page calls it. */
public class H5BridgeTest extends StarTest {

    @Test
    public void goBackEndsOnAMainScreenAndGoToLoginOpensTheLogin() throws Exception {
        signedIn("13800000001", "1");
        Activity h5 = page(Api.BASE_URL + "my/coupon");
        js(h5, "GoToLogin");
        // GoToLogin stores the page's URL as the current URL before opening the login, as the next
        // assertion checks.
        assertEquals(LoginActivity.class.getName(), next(h5).getComponent().getClassName());
        assertEquals(Api.BASE_URL + "my/coupon", MyUtils.getCurrentUrl(app()));   // so the login comes back here
        js(h5, "GoBack");   // no page to go back to: finish, on top of a main screen
        assertEquals(MainActivity.class.getName(), next(h5).getComponent().getClassName());
        assertTrue(h5.isFinishing());

        Activity exam = page(Api.BASE_URL + "teacher/certificate/examDetail");
        js(exam, "GoBack");   // leaving the exam asks first
        assertTrue(inDialog(ShadowDialog.getLatestDialog(), "是否退出当前考试\n退出后将失去考试资格") != null);
        assertFalse(exam.isFinishing());
    }

    @Test
    public void statusBarColourAndDocumentPreview() throws Exception {
        // Android 15 ignores status-bar colours of apps that target it (the manifest's 35): as the app's own target
        app().getApplicationInfo().targetSdkVersion = 34;
        Activity h5 = page(Api.BASE_URL + "my/integral");
        // With mode "1" the light-status-bar flag is set, so dark icons show on the white bar.
        // With mode "2" it is cleared, as the next call shows.
        js(h5, "SetStatusBarColor", "1", "#fff");
        assertEquals(Color.WHITE, h5.getWindow().getStatusBarColor());
        assertTrue((h5.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        js(h5, "SetStatusBarColor", "2", "red");   // not a colour: black, light icons
        assertEquals(Color.BLACK, h5.getWindow().getStatusBarColor());
        assertEquals(0, h5.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The three-digit form #f00 is accepted and gives pure red, while the named colour just
        // above fell back to black.
        js(h5, "SetStatusBarColor", "2", "#f00");   // three digits, as the page may write it
        assertEquals(Color.RED, h5.getWindow().getStatusBarColor());

        // An empty address starts nothing at all.
        js(h5, "DocumentPreview", "");
        assertNull(shadowOf(h5).getNextStartedActivity());
        // The whole address is URL-encoded and passed as the src parameter of the preview page.
        // The space becomes %20 and the Chinese characters become UTF-8 percent escapes. The title
        // extra is fixed.
        js(h5, "DocumentPreview", "http://127.0.0.1/课件 1.pdf");
        Intent doc = next(h5);
        assertEquals(WebActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("文档预览", doc.getStringExtra("title"));
        assertEquals("https://docview.mingdao.com/op/embed.aspx?src=http%3A%2F%2F127.0.0.1%2F%E8%AF%BE%E4%BB%B6%201.pdf",
                doc.getStringExtra("url"));
        // no plain-http part in a secure page, here or in the preview
        WebView preview = Robolectric.buildActivity(WebActivity.class, doc).setup().get().findViewById(R.id.webview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, preview.getSettings().getMixedContentMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) h5.findViewById(R.id.webView)).getSettings().getMixedContentMode());
    }

    @Test
    public void shareCopyAndSaveAnImage() throws Exception {
        Activity h5 = page(Api.BASE_URL + "home/detail?id=1");
        String info = "{\"imgurl\":\"" + server.url() + "img/a.png\",\"title\":\"运动会\",\"appshareurl\":\"" + server.url() + "s/1\",\"desc\":\"亲子\"}";
        // Sent on the bridge thread, the JSON with imgurl, title, appshareurl and desc still ends
        // in a share dialog, shown after the looper idles.
        jsOnBridge(h5, "AppShare", info);
        Dialog share = ShadowDialog.getLatestDialog();
        // Tapping iv_wx closes the dialog and reports success with a toast.
        share.findViewById(R.id.iv_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        js(h5, "AppShare", info);
        // iv_clone copies appshareurl, not imgurl, to the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_clone).performClick();
        assertEquals(server.url() + "s/1", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        byte[] picture = "a picture".getBytes(StandardCharsets.UTF_8);
        // Uploads the picture with a plain HTTP PUT to server.obsEndpoint(), so that SaveImg has
        // bytes to download.
        HttpURLConnection put = (HttpURLConnection) new URL(server.obsEndpoint() + "/star/p1.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(picture);
        }
        assertEquals(200, put.getResponseCode());
        js(h5, "SaveImg", server.obsEndpoint() + "/star/p1.jpg");   // asks for storage first
        String[] asked = shadowOf(h5).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        // The grant is applied to the shadow application before the result is delivered, so a
        // later permission check by the activity also passes.
        h5.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(inDialog(confirm, "是否保存该张图片到手机？") != null);
        inDialog(confirm, "确认").performClick();
        // Saved pictures go into a star folder under the public Pictures directory. The test
        // compares the first file found there with the uploaded bytes.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "star");
        waitUntil(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(picture, Files.readAllBytes(dir.listFiles()[0].toPath()));
        // storage granted now: asked straight away; a picture that can't be had is not reported saved
        jsOnBridge(h5, "SaveImg", server.obsEndpoint() + "/star/none.jpg");
        inDialog(ShadowDialog.getLatestDialog(), "确认").performClick();
        waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed download leaves no file behind: the folder still holds only the first
        // picture.
        assertEquals(1, dir.listFiles().length);
    }

    @Test
    public void onlyTheAppsOwnPagesReadOrReplaceTheTokens() throws Exception {
        signedIn("13800000001", "1");
        String token = MyUtils.getToken(app());
        Activity h5 = page(Api.BASE_URL + "my/coupon");
        // On the app's own page, both getters return the stored tokens unchanged.
        assertEquals(token, js(h5, "GetToken"));
        assertEquals(MyUtils.getShopToken(app()), js(h5, "GetShopToken"));
        // a link of the page leads to another site
        WebView web = h5.findViewById(R.id.webView);
        // Calling onPageStarted with a foreign URL is enough for the bridge to treat the page as
        // off-site, even though that load never finishes.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example.org/a.html", null);
        assertEquals("", js(h5, "GetToken"));
        assertEquals("", js(h5, "GetShopToken"));
        // A ChangeStudent call from the off-site page is ignored, and the stored token stays as it
        // was.
        js(h5, "ChangeStudent", server.tokenFor("13800000002", "1"));
        assertEquals(token, MyUtils.getToken(app()));
        // A page opened directly on a foreign address gets empty tokens too.
        assertEquals("", js(page("https://news.example.org/b.html"), "GetToken"));
    }

    @Test
    public void pickedFilesGoToThePagesChooser() throws Exception {
        Activity h5 = page(Api.BASE_URL + "student/my/personalDetail");
        // GetSize sets the limit that the image picker is opened with, seen below as maxSelectable
        // 3.
        js(h5, "GetSize", 3);
        List<Uri[]> chosen = new ArrayList<>();
        WebChromeClient chrome = shadowOf((WebView) h5.findViewById(R.id.webView)).getWebChromeClient();
        // An image type with multiple selection is routed to the Matisse picker rather than the
        // system chooser.
        chrome.onShowFileChooser(null, (ValueCallback<Uri[]>) chosen::add, chooser(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/*"));
        Intent pick = next(h5);
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, SelectionSpec.getInstance().maxSelectable);
        // the picker's camera takes a photo
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        byText(picker, "拍照").performClick();
        Intent cameraIntent = shadowOf(picker).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        Intent shot = shadowOf(camera).getNextStartedActivity();
        // The camera's own capture intent is answered with an 8x8 bitmap in the data extra. Each
        // result is then handed back up one level through receiveResult: camera to picker, picker
        // to H5Activity.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(picker).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(h5).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, chosen.size());
        // Exactly one Uri reaches the callback, and it points to a non-empty file written from
        // that bitmap.
        assertTrue(new File(chosen.get(0)[0].getPath()).length() > 0);
        // any other file: the system's chooser
        chrome.onShowFileChooser(null, (ValueCallback<Uri[]>) chosen::add, chooser(WebChromeClient.FileChooserParams.MODE_OPEN, "application/pdf"));
        Intent system = next(h5);
        assertEquals(Intent.ACTION_CHOOSER, system.getAction());
        // The single data Uri from the system chooser is passed to the callback unchanged, as a
        // one-element array.
        shadowOf(h5).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/7")));
        assertArrayEquals(new Uri[]{Uri.parse("content://docs/7")}, chosen.get(1));
    }

    @Test
    public void tabsOfTheMainScreenAndBrowseMode() throws Exception {
        signedIn("13800000001", "1");
        // The controller is kept so the main screen can later be paused and resumed, which makes
        // it fetch the cart count again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        Activity h5 = page(Api.BASE_URL + "course/buyMember");
        // GoToShop finishes the page, and the main screen built above switches to the shop tab,
        // which shows the search hint.
        js(h5, "GoToShop");
        assertTrue(h5.isFinishing());
        waitUntil(() -> texts(main).contains("搜索商品"));
        // back on the main screen, the tab the page chose is the one refreshed: the shop's cart badge
        TextView badge = (TextView) main.findViewById(R.id.tv_num);
        waitUntil(() -> badge.getText().toString().equals("3"));
        server.rows("carts").get(0).addProperty("num", 120);
        controller.pause().resume();
        // After the cart row is changed to 120 and the screen is paused and resumed, the badge
        // shows ... instead of the number.
        waitUntil(() -> badge.getText().toString().equals("..."));
        server.rows("carts").get(0).addProperty("num", 2);
        h5 = page(Api.BASE_URL + "course/buyMember");
        // GoToCourse moves the same main screen to the course tab, whose texts replace the shop's.
        js(h5, "GoToCourse");
        waitUntil(() -> texts(main).contains("精选推荐") && !texts(main).contains("搜索商品"));

        h5 = page(Api.BASE_URL + "my/coupon");
        // GoToIntroduce signs out. Both stored tokens are emptied, the main screen and the page
        // finish, and the index screen opens.
        js(h5, "GoToIntroduce");
        assertEquals("", MyUtils.getToken(app()));
        assertEquals("", MyUtils.getShopToken(app()));
        assertTrue(main.isFinishing() && h5.isFinishing());
        assertEquals(IndexActivity.class.getName(), next(h5).getComponent().getClassName());
    }

    @Test
    public void changeStudentStoresTheNewTokenUserAndShopToken() throws Exception {
        signedIn("13800000001", "1");
        Activity main = mine();
        waitUntil(() -> texts(main).contains("林小宝"));
        String shopToken = MyUtils.getShopToken(app());
        String other = server.tokenFor("13800000002", "1");
        // The token is one the test server issues for another parent account. The main screen,
        // still alive, picks up the change and shows the other child.
        js(page(Api.BASE_URL + "student/my/personalDetail"), "ChangeStudent", other);
        waitUntil(() -> texts(main).contains("陈小美") && !MyUtils.getShopToken(app()).equals(shopToken));   // STUDENT_CHANGE
        assertEquals(other, MyUtils.getToken(app()));
        // The stored user id follows the account of the new token.
        assertEquals("2", MyUtils.getUseId(app()));
        assertFalse(MyUtils.getShopToken(app()).isEmpty());
    }

    @Test
    public void changeIdentityReloadsTheTeacher() throws Exception {
        signedIn("13900000001", "2");
        Activity main = mine();
        waitUntil(() -> texts(main).contains("园长"));
        // Row index 4 of the users table is edited in place, standing in for the server-side
        // change before ChangeIdentity asks the app to reload.
        JsonObject principal = server.rows("users").get(4);
        principal.addProperty("identity_id", "3");   // the page has made 张园长 head teacher of 小二班
        principal.addProperty("banji_id", 12);
        js(page(Api.BASE_URL + "teacher/my/personalDetail"), "ChangeIdentity");
        waitUntil(() -> texts(main).contains("小二班班主任"));
        // The reload refreshes both the stored teacher login object and the identity kept by
        // MyUtils.
        assertEquals("班主任", ((TeacherLoginInfo.UserEntity) SPUtils.readObject(app(), "TEACHER_LOGIN_INFO")).getCur_identity_name());
        assertEquals("2", MyUtils.getIdentity(app()));
        principal.addProperty("identity_id", "2");
        principal.addProperty("banji_id", 0);
    }

    // ---- helpers

    /** Opens the H5 page and lets it finish loading (Robolectric's WebView loads nothing). */
    static Activity page(String url) {
        Activity h5 = Robolectric.buildActivity(H5Activity.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = h5.findViewById(R.id.webView);
        // Only the WebViewClient's onPageFinished runs, with the same URL, so whatever the
        // activity does when a page ends happens here.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return h5;
    }

    /** Calls a method of the page's "app" object as the page's script does; returns its answer. */
    static Object js(Activity h5, String name, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) h5.findViewById(R.id.webView)).getJavascriptInterface("app");
        // Arguments must fit the Java parameter types. For example, GetSize is passed an Integer,
        // which invoke unboxes.
        Object answer = method(bridge, name).invoke(bridge, args);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** As js, on a thread of its own, as the WebView calls the bridge on its JavaBridge thread. */
    static void jsOnBridge(Activity h5, String name, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) h5.findViewById(R.id.webView)).getJavascriptInterface("app");
        Method m = method(bridge, name);
        // The one-element array lets the lambda hand its exception back, and join makes it visible
        // to the test thread before it is read.
        Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                m.invoke(bridge, args);
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        thread.start();
        thread.join();
        // What is rethrown is the InvocationTargetException from invoke, which wraps the bridge
        // method's own exception.
        if (failure[0] != null) throw failure[0];
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Method method(Object bridge, String name) {
        // getDeclaredMethods sees only the bridge's own class. The first annotated method with the
        // name wins, so overloads are not told apart.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                return m;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Activities started through the application context are recorded on the application's
        // shadow, so it is checked when the activity's own queue is empty.
        return next != null ? next : shadowOf(app()).getNextStartedActivity();
    }

    static void signedIn(String phone, String identity) throws Exception {
        signIn(phone, identity);
        // Clears the application's queue so that next does not return the screen opened by the
        // sign-in.
        shadowOf(app()).clearNextStartedActivities();
    }

    private static Activity mine() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StudyTest.click(main.findViewById(R.id.tab_ll_activity));
        return main;
    }

    private static View inDialog(Dialog dialog, String text) {
        // Returns what byText finds in the dialog's decor view. It is used both to check that a
        // message is shown and to click a button.
        return byText(dialog.getWindow().getDecorView(), text);
    }

    private static WebChromeClient.FileChooserParams chooser(int mode, String type) {
        // Only the mode and accept types carry data, and createIntent returns null. Any chooser
        // seen in the tests is therefore one the activity built itself.
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }
}
