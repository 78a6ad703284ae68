/*
 * Drives three profile screens with Robolectric against the StarTest server. Most tests follow the
 * same path: sign in, build the activity, wait for the loaded values, change rows, then save with
 * the right-hand title button. Rows are changed by clicking them and choosing from the picker
 * dialogs, or by typing text. After saving, a test checks the rows stored by the server and then
 * opens a fresh screen that has to reload them. Every simulated click is followed by idling the
 * main looper, so posted work and dialogs are in place before the next step. save waits for the
 * activity to finish before reading the toast.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.pelsaria.star.ui.activity.StudentBaseInfoActivity;
import org.pelsaria.star.ui.activity.StudentFilesActivity;
import org.pelsaria.star.ui.activity.StudentHealthInfoActivity;
import org.pelsaria.star.ui.activity.TeacherFilesActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25 a teacher's archive, J26 a student's base info, J27 a student's health info: loaded, edited, saved, read back. */
public class FilesTest extends StarTest {

    private static TextView text(Activity a, int id) {
        // The cast is unchecked, so the id must belong to a TextView or a subclass. EditText is a
        // subclass, which is how the tests type into input fields through setText.
        return (TextView) a.findViewById(id);
    }

    /** Clicks as a user: the next click waits for the main looper (ButterKnife's click debouncing). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row, then the picker's option. */
    private static void pick(Activity a, int row, int option) {
        // The row click has to open the picker first, because clickOnItem acts on the latest alert
        // dialog. The option is a zero-based list position, so option 2 is the third entry.
        click(a, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row, then sets the date picker's day (month from 1). */
    private static void pickDate(Activity a, int row, int year, int month, int day) {
        click(a, row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so a call with 1990, 3, 5 sets month 2 here and
        // the row should then show 1990-03-05.
        dialog.updateDate(year, month - 1, day);
        // updateDate only moves the picker. Pressing the positive button is what delivers the date
        // to the screen's listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject user(int id, String part) {
        // Scans the server's users table for the numeric id and returns the named nested object.
        // It returns null when no row matches, so a caller's get() would then fail with a
        // NullPointerException.
        for (JsonObject u : server.rows("users")) if (u.get("id").getAsInt() == id) return u.getAsJsonObject(part);
        return null;
    }

    private static void save(Activity a) throws Exception {
        // The activity finishing marks the end of the save round trip. The toast read next
        // therefore belongs to the save, and the caller only inspects the server rows after this
        // point.
        click(a, R.id.tv_right);
        waitUntil(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherEditsTheArchiveAndReadsItBack() throws Exception {
        signIn("13900000002", "2");
        Activity files = Robolectric.buildActivity(TeacherFilesActivity.class).setup().get();
        waitUntil(() -> text(files, R.id.tv_name).getText().toString().equals("李老师"));
        assertEquals("13900000002", text(files, R.id.tv_phone).getText().toString());
        assertEquals("否", text(files, R.id.tv_party).getText().toString());
        // The party-time row stays hidden while the party field shows 否. It becomes visible once
        // option 0 is picked for the party row.
        assertEquals(View.GONE, files.findViewById(R.id.rl_party_time).getVisibility());

        pick(files, R.id.rl_title, 2);
        pick(files, R.id.rl_nation, 2);
        pickDate(files, R.id.rl_birth, 1990, 3, 5);
        pickDate(files, R.id.rl_enter, 2015, 9, 1);
        pick(files, R.id.rl_party, 0);
        assertEquals(View.VISIBLE, files.findViewById(R.id.rl_party_time).getVisibility());
        pickDate(files, R.id.rl_party_time, 2012, 7, 1);
        pick(files, R.id.rl_education, 5);
        pickDate(files, R.id.rl_graduation, 2012, 6, 30);
        text(files, R.id.et_native).setText("福建厦门");
        text(files, R.id.et_major).setText("学前教育");
        text(files, R.id.et_school).setText("集美大学");
        save(files);
        // Reads user 6's stored archive straight from the server's users table. Here picks are
        // kept as their display text, and dates as yyyy-MM-dd.
        JsonObject base = user(6, "base");
        assertEquals("一级教师", base.get("title").getAsString());
        assertEquals("回族", base.get("nation").getAsString());
        assertEquals("2012-07-01", base.get("join_party_time").getAsString());

        // A new instance has to load everything from the server again, so seeing the title proves
        // the round trip. containsAll checks the other values without depending on which view
        // holds each one.
        Activity again = Robolectric.buildActivity(TeacherFilesActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.tv_title).getText().toString().equals("一级教师"));
        assertTrue(texts(again).containsAll(Arrays.asList("回族", "1990-03-05", "2015-09-01", "是", "2012-07-01",
                "本科", "福建厦门", "学前教育", "集美大学", "2012-06-30")));
        // Choosing option 1 hides the party-time row again. This change is not saved.
        pick(again, R.id.rl_party, 1);
        assertEquals(View.GONE, again.findViewById(R.id.rl_party_time).getVisibility());
    }

    @Test
    public void parentEditsBaseInfoAndBadPhonesAreRefused() throws Exception {
        signIn("13800000001", "1");
        Activity files = Robolectric.buildActivity(StudentFilesActivity.class).setup().get();
        click(files, R.id.rl_base);
        // startNext returns the activity that the rl_base click started, checked next to be
        // StudentBaseInfoActivity.
        Activity info = startNext(files);
        assertTrue(info instanceof StudentBaseInfoActivity);
        waitUntil(() -> text(info, R.id.tv_name).getText().toString().equals("林小宝"));
        assertEquals("男", text(info, R.id.tv_sex).getText().toString());

        pick(info, R.id.rl_sex, 1);
        pick(info, R.id.rl_nation, 0);
        pickDate(info, R.id.rl_birth, 2020, 5, 20);
        text(info, R.id.et_native).setText("福建泉州");
        text(info, R.id.et_address).setText("厦门市思明区莲前路1号");
        text(info, R.id.et_fname).setText("林爸爸");
        text(info, R.id.et_mname).setText("黄妈妈");
        // A seven-digit number in et_fphone is refused with the phone toast.
        text(info, R.id.et_fphone).setText("1380000");
        click(info, R.id.tv_right);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        text(info, R.id.et_fphone).setText("13800000001");
        // An eleven-digit number starting with 2 is refused as well, so the check is not only
        // about length.
        text(info, R.id.et_mphone).setText("23800000002");
        click(info, R.id.tv_right);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Idling first lets any request that had been posted actually run. The missing sex key
        // then shows that neither refused attempt reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user(1, "base_info").has("sex"));   // nothing sent
        text(info, R.id.et_mphone).setText("13800000002");
        save(info);
        // The sex picked as option 1 is stored as its display text.
        assertEquals("女", user(1, "base_info").get("sex").getAsString());

        click(files, R.id.rl_base);
        Activity again = startNext(files);
        waitUntil(() -> text(again, R.id.tv_birth).getText().toString().equals("2020-05-20"));
        assertTrue(texts(again).containsAll(Arrays.asList("女", "汉族", "福建泉州", "厦门市思明区莲前路1号", "林爸爸",
                "13800000001", "黄妈妈", "13800000002")));
    }

    @Test
    public void parentEditsHealthInfoWithTheOperationBlockOnlyWhenSwitchedOn() throws Exception {
        signIn("13800000002", "1");
        Activity files = Robolectric.buildActivity(StudentFilesActivity.class).setup().get();
        click(files, R.id.rl_health);
        Activity health = startNext(files);
        assertTrue(health instanceof StudentHealthInfoActivity);
        waitUntil(() -> text(health, R.id.tv_health_status).getText().toString().equals("健康"));
        assertEquals(View.GONE, health.findViewById(R.id.ll_operation).getVisibility());

        pick(health, R.id.rl_health, 1);
        // Clicking the slide switch reveals ll_operation, and the operation fields are filled only
        // after that.
        click(health, R.id.slide);
        assertEquals(View.VISIBLE, health.findViewById(R.id.ll_operation).getVisibility());
        text(health, R.id.et_operation_name).setText("阑尾切除");
        pickDate(health, R.id.rl_operation_time, 2023, 4, 12);
        pick(health, R.id.rl_operation_status, 1);
        text(health, R.id.et_medicine).setText("青霉素");
        text(health, R.id.et_other).setText("花粉");
        text(health, R.id.et_part).setText("无");
        text(health, R.id.et_level).setText("无");
        save(health);
        // stored is a live reference to the server's health object and is read again after the
        // second save below.
        JsonObject stored = user(2, "health");
        // Unlike the teacher archive, the health fields are stored as numeric code strings rather
        // than the texts shown on screen.
        assertEquals("2", stored.get("type").getAsString());
        assertEquals("1", stored.get("operation_status").getAsString());
        assertEquals("2", stored.get("current_status").getAsString());

        click(files, R.id.rl_health);
        Activity again = startNext(files);
        waitUntil(() -> text(again, R.id.tv_health_status).getText().toString().equals("重大疾病"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_operation).getVisibility());
        assertTrue(texts(again).containsAll(Arrays.asList("阑尾切除", "2023-04-12", "已康复", "青霉素", "花粉")));
        click(again, R.id.slide);   // off: the operation is not sent
        assertEquals(View.GONE, again.findViewById(R.id.ll_operation).getVisibility());
        save(again);
        // These checks use the object fetched before the second save, so they pass only if the
        // server updates the row's health object in place. With the switch off, operation_status
        // becomes 0.
        assertEquals("0", stored.get("operation_status").getAsString());
        // Concatenating the two values checks in one assertion that operation_name and
        // current_status are both empty strings.
        assertEquals("", stored.get("operation_name").getAsString() + stored.get("current_status").getAsString());
        assertEquals("青霉素", stored.get("allergy_medicine_or_food").getAsString());
    }

    @Test
    public void healthInfoThatCouldNotBeLoadedIsNotSaved() throws Exception {
        signIn("13800000002", "1");
        // Going offline before the activity is built makes its first load fail.
        offline();
        Activity health = Robolectric.buildActivity(StudentHealthInfoActivity.class).setup().get();
        waitUntil(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, health.findViewById(R.id.tv_right).getVisibility());   // the defaults can't overwrite the record
    }
}
