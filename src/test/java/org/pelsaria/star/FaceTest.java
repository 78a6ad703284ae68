/*
 * Robolectric tests of the face gallery, a parent's linked students and the teacher's own face
 * photo. They run against the test server, which also holds the uploaded OBS objects. takePhoto
 * drives the real capture flow: camera permission, the picker's CameraActivity, and a noisy
 * 900x1200 bitmap returned as the system camera result. assertUploaded then reads the stored
 * object back and checks that it is a JPEG smaller than that photo. row, names and find locate
 * views by their visible text, and click idles the main looper after each tap so that posted work
 * has run before the next assertion.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lxj.matisse.Matisse;
import com.lxj.matisse.ui.CameraActivity;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.pelsaria.star.ui.activity.StudentFaceActivity;
import org.pelsaria.star.ui.activity.StudentFaceDetailActivity;
import org.pelsaria.star.ui.activity.TeacherFaceActivity;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J28: the face gallery and the related students of a parent; a face photo from the camera, compressed, uploaded to OBS. */
@Config(qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceTest extends StarTest {

    /**
     * Taps the view and then runs everything queued on the main looper, so handlers and toasts
     * posted by the tap have run before the caller asserts.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of a list whose tv_name is the name, or null. */
    private static View row(Activity a, int list, String name) {
        // Only attached children are searched, so a row scrolled off screen counts as absent; the
        // tall-screen qualifier gives these short lists room to lay out in full.
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    /**
     * The visible tv_name texts in child order; for example, two students plus the add tile give
     * three names.
     */
    private static List<String> names(Activity a, int list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return out;
    }

    /**
     * Clicks the view showing exactly this text in the newest dialog; a missing text would hand
     * null to click and fail there.
     */
    private static void clickDialogText(String text) {
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * A depth-first search that returns the first TextView, buttons included, whose whole text
     * equals the string, or null if there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static JsonObject face(int userId, String appellation) {
        // A linear scan of the server's faces table; a match needs both the user id and the exact
        // appellation.
        for (JsonObject f : server.rows("faces"))
            if (f.get("user_id").getAsInt() == userId && f.get("appellation").getAsString().equals(appellation)) return f;
        return null;
    }

    /** Taps the photo: the camera permission, the picker's camera screen, a photo from the system camera; returns its file. */
    private static File takePhoto(Activity screen) {
        // Read before the tap, because the tap only requests the permission when it is missing; in
        // that case the grant is applied and the result is delivered by hand.
        boolean ask = app().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        click(screen.findViewById(R.id.iv_pic));
        if (ask) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            shadowOf(app()).grantPermissions(request.requestedPermissions);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // The screen's intent to the picker's camera screen, which in turn fires the system
        // capture intent checked below.
        Intent toCamera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // 900 x 1200 pixels of random colour, seeded with 1200 so every run draws the same image.
        // The noise compresses poorly, which keeps the saved photo above the 400 KB that
        // assertUploaded requires.
        int w = 900, h = 1200;
        int[] pixels = new int[w * h];
        Random random = new Random(h);
        // OR-ing with 0xFF000000 makes each pixel fully opaque, while the random value fills the
        // 24 colour bits.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        Bitmap photo = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        // Delivers the bitmap to the camera screen as a successful capture in the data extra; the
        // camera screen then finishes with its own result.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        // Passes the camera screen's result code and intent back to the screen under test, matched
        // to the intent it started.
        shadowOf(screen).receiveResult(toCamera, shadowOf(camera).getResultCode(), result);
        // The returned file is the crop path read from that same result.
        return new File(Matisse.obtainCropResult(result));
    }

    /** The OBS object that the face URL names, checked to be a smaller JPEG than the photo. */
    private static void assertUploaded(String url, File photo) {
        // The URL must start with the OBS endpoint, the test bucket and the star prefix; the part
        // after the endpoint is URL-decoded to find the stored object.
        assertTrue(url, url.startsWith(server.obsEndpoint() + "/shanxiao-test/star"));
        byte[] bytes = server.object(URLDecoder.decode(url.substring(server.obsEndpoint().length()), StandardCharsets.UTF_8));
        assertNotNull(bytes);
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(bytes, 2));
        // 400 * 1024 = 409600 bytes, above Luban's ignoreBy(400) threshold, so compression must
        // have run and produced fewer bytes than the photo.
        assertTrue(photo.length() > 400 * 1024 && bytes.length < photo.length());
    }

    /**
     * In edit mode the first student shows no delete icon, while the second can be removed after
     * confirming. The add dialog then rejects an empty id and an unknown id 99, staying open,
     * before it accepts id 3 and closes.
     */
    @Test
    public void parentDeletesAndAddsRelatedStudents() throws Exception {
        signIn("13800000001", "1");
        Activity faces = Robolectric.buildActivity(StudentFaceActivity.class).setup().get();
        waitUntil(() -> names(faces, R.id.rv_student).size() == 3);
        assertEquals(Arrays.asList("林小宝", "陈小美", "添加"), names(faces, R.id.rv_student));
        click(faces.findViewById(R.id.tv_edit));
        assertEquals("完成", ((TextView) faces.findViewById(R.id.tv_edit)).getText().toString());
        assertEquals(View.GONE, row(faces, R.id.rv_student, "林小宝").findViewById(R.id.iv_del).getVisibility());
        click(row(faces, R.id.rv_student, "陈小美").findViewById(R.id.iv_del));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除该学生吗？") != null);
        clickDialogText("确定");
        waitUntil(() -> names(faces, R.id.rv_student).size() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the server's relation row, leaving none.
        assertTrue(server.rows("relations").isEmpty());

        click(row(faces, R.id.rv_student, "添加").findViewById(R.id.iv_add));
        Dialog add = ShadowDialog.getLatestDialog();
        View ok = add.findViewById(R.id.btn_pos);
        click(ok);
        assertEquals("请输入接送学生ID", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_content)).setText("99");
        Thread.sleep(1100);   // the button drops a second tap within 1 s
        click(ok);
        waitUntil(() -> "学生ID不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isShowing());
        ((TextView) add.findViewById(R.id.et_content)).setText("3");
        Thread.sleep(1100);
        click(ok);
        waitUntil(() -> names(faces, R.id.rv_student).contains("王小强"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isShowing());
        // The new relation row carries the entered id 3.
        assertEquals(3, server.rows("relations").get(0).get("relation_id").getAsInt());
    }

    /**
     * Validation runs in order, appellation first and then photo; only with both does submit
     * upload, save and finish.
     */
    @Test
    public void parentAddsAFaceWithACameraPhoto() throws Exception {
        signIn("13800000002", "1");
        Activity faces = Robolectric.buildActivity(StudentFaceActivity.class).setup().get();
        click(faces.findViewById(R.id.rl_add));
        Activity detail = startNext(faces);
        assertTrue(detail instanceof StudentFaceDetailActivity);
        // No delete action is offered while adding a new face.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility());
        click(detail.findViewById(R.id.tv_sure));
        assertEquals("请先输入称谓", ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.et_name)).setText("母亲");
        click(detail.findViewById(R.id.tv_sure));
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast());

        File photo = takePhoto(detail);
        click(detail.findViewById(R.id.tv_sure));
        waitUntil(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // User 2 now has a 母亲 face whose URL names the compressed upload.
        assertUploaded(face(2, "母亲").get("face").getAsString(), photo);
        // The gallery reloads and shows the new face once the detail screen has finished.
        waitUntil(() -> row(faces, R.id.rv_face, "母亲") != null);   // the list reloads
    }

    /**
     * Covers a rename that keeps the stored URL, a new photo that replaces it, and deletion
     * through the detail screen's right-hand action.
     */
    @Test
    public void parentEditsThenDeletesAFace() throws Exception {
        signIn("13800000001", "1");
        Activity faces = Robolectric.buildActivity(StudentFaceActivity.class).setup().get();
        waitUntil(() -> row(faces, R.id.rv_face, "父亲") != null);
        String seeded = face(1, "父亲").get("face").getAsString();
        click(row(faces, R.id.rv_face, "父亲").findViewById(R.id.tv_edit));
        Intent open = shadowOf(faces).peekNextStartedActivity();
        // The edit tap opens the detail screen with type edit, and that screen then fills in the
        // current appellation.
        assertEquals("edit", open.getStringExtra("type"));
        Activity detail = startNext(faces);
        TextView name = (TextView) detail.findViewById(R.id.et_name);
        waitUntil(() -> name.getText().toString().equals("父亲"));
        name.setText("爸爸");
        click(detail.findViewById(R.id.tv_sure));   // the same photo: not sent again
        waitUntil(detail::isFinishing);
        // The URL is the same as the seeded one, so the rename did not upload again.
        assertEquals(seeded, face(1, "爸爸").get("face").getAsString());
        waitUntil(() -> row(faces, R.id.rv_face, "爸爸") != null);

        click(row(faces, R.id.rv_face, "爸爸").findViewById(R.id.tv_edit));
        Activity again = startNext(faces);
        waitUntil(() -> ((TextView) again.findViewById(R.id.et_name)).getText().toString().equals("爸爸"));
        File photo = takePhoto(again);
        click(again.findViewById(R.id.tv_sure));
        waitUntil(again::isFinishing);
        assertUploaded(face(1, "爸爸").get("face").getAsString(), photo);

        Thread.sleep(1100);   // the edit icon drops a second tap within 1 s
        click(row(faces, R.id.rv_face, "爸爸").findViewById(R.id.tv_edit));
        Activity last = startNext(faces);
        // When editing, the right-hand action reads 删除 and asks for confirmation before deleting.
        assertEquals("删除", ((TextView) last.findViewById(R.id.tv_right)).getText().toString());
        click(last.findViewById(R.id.tv_right));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要删除嘛？") != null);
        clickDialogText("确定");
        waitUntil(last::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // face returns null once the server row is gone.
        assertEquals(null, face(1, "爸爸"));
        waitUntil(() -> row(faces, R.id.rv_face, "爸爸") == null);
    }

    /**
     * The teacher screen shows the signed-in name and refuses to submit without a photo. Given
     * one, it uploads it and saves it under user 6, with that name as the appellation.
     */
    @Test
    public void teacherSavesTheirOwnFacePhoto() throws Exception {
        signIn("13900000002", "2");
        Activity screen = Robolectric.buildActivity(TeacherFaceActivity.class).setup().get();
        assertEquals("李老师", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        click(screen.findViewById(R.id.tv_sure));
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast());
        File photo = takePhoto(screen);
        click(screen.findViewById(R.id.tv_sure));
        waitUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertUploaded(face(6, "李老师").get("face").getAsString(), photo);
    }
}
