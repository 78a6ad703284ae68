/*
 * Covers the attendance statistics of one class: the counts of children who entered or did not,
 * another day chosen in the calendar, and the view of children who left, from which the head
 * teacher marks the rest as left through StudentActivity, storing "manual" records on the server.
 * A principal instead picks the grade and class in a dialog, and a filter tap without the class
 * list must leave the screen open. Screens are started and read through StatisticsScreens'
 * helpers.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.pelsaria.star.ui.activity.ManualAttendanceStatisticsActivity;
import org.pelsaria.star.ui.activity.StudentActivity;
import org.robolectric.shadows.ShadowDialog;

/** J32c/d: attendance of a chosen day and manual marking (it stores records, hence its own server). */
public class ManualAttendanceTest extends StatisticsScreens {

    @Test
    public void headTeacherChoosesADayThenMarksTheOthersAsLeft() throws Exception {
        signIn("13900000002", "2");
        // The head teacher opens class "11" by its id, so no picker is needed.
        Activity a = start(ManualAttendanceStatisticsActivity.class, "id", "11");
        waitUntil(() -> text(a, R.id.tv_entered).equals("已入园 2"));
        assertEquals("出勤统计", text(a, R.id.commonTitle_tv_tittle));
        assertEquals("未入园 1", text(a, R.id.tv_not_entered));
        assertTrue(texts(a).containsAll(List.of("林小宝", "陈小美")));
        assertEquals(View.GONE, a.findViewById(R.id.rl_setting).getVisibility());
        LocalDate today = LocalDate.now();
        // Choosing a day three days back reloads the list for that day, so a child absent today
        // appears and one present today goes.
        cell(a, today.minusDays(3)).performClick();   // that day 林小宝 and 王小强 came
        waitUntil(() -> texts(a).contains("王小强"));
        assertFalse(texts(a).contains("陈小美"));
        cell(a, today).performClick();
        waitUntil(() -> texts(a).contains("陈小美"));
        click(a, R.id.tv_out);   // nobody has left today: manual marking is offered
        assertEquals("已离园 0", text(a, R.id.tv_entered));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_setting).getVisibility());

        click(a, R.id.rl_setting);
        Activity s = startNext(a);
        assertTrue(s instanceof StudentActivity);
        assertEquals("请选择未离园学生", text(s, R.id.tv_top));
        waitUntil(() -> texts(s).contains("王小强"));
        // Selecting one child as not left means the others are the ones to mark as left.
        assertTrue(clickText(s.getWindow().getDecorView(), "王小强", R.id.rl_content));   // the absent one
        click(s, R.id.tv_sure);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's button is found by its text alone.
        assertTrue(clickText(confirm.getWindow().getDecorView(), "确认", 0));
        // After the marks are saved the statistics reload: two have left and one has not.
        waitUntil(() -> text(a, R.id.tv_entered).equals("已离园 2"));
        assertTrue(s.isFinishing());
        assertEquals("未离园 1", text(a, R.id.tv_not_entered));
        assertTrue(texts(a).containsAll(List.of("林小宝", "陈小美")));
        List<String> stored = new ArrayList<>();
        // Only rows with face_type "manual" count, so records present before the test are ignored.
        for (JsonObject r : server.rows("records")) {
            if (r.get("face_type").getAsString().equals("manual")) stored.add(r.get("user_id") + "/" + r.get("face_period") + "/" + r.get("day").getAsString());
        }
        // user_id and face_period are appended as JSON values, so the unquoted output shows they
        // are stored as numbers; the day is LocalDate's ISO yyyy-MM-dd form.
        assertEquals(List.of("1/2/" + today, "2/2/" + today), stored);

        // The not-left list now holds only the child who was left out of the marking.
        click(a, R.id.rl_no_entered);
        assertTrue(texts(a).contains("王小强"));
        click(a, R.id.commonTitle_iv_back);
        assertTrue(a.isFinishing());
        assertTrue(texts(a).contains("王小强"));   // back does not fall into the "entered" tab
        assertFalse(texts(a).contains("林小宝"));
    }

    @Test
    public void principalPicksTheGradeAndClass() throws Exception {
        // A principal gets no class id, so the screen loads the first class of the first grade.
        signIn("13900000001", "2");
        Activity a = start(ManualAttendanceStatisticsActivity.class);
        waitUntil(() -> text(a, R.id.tv_entered).equals("已入园 2"));   // the first class of the first grade
        assertEquals("出勤统计（小一班）", text(a, R.id.commonTitle_tv_tittle));
        assertEquals(View.GONE, a.findViewById(R.id.rl_setting).getVisibility());
        click(a, R.id.iv_screen);
        Dialog pick = ShadowDialog.getLatestDialog();
        // Lets the dialog's class list fill before a row is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickText(pick.getWindow().getDecorView(), "小二班", R.id.rl_content));
        pick.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> text(a, R.id.tv_entered).equals("已入园 1"));
        assertEquals("出勤统计（小二班）", text(a, R.id.commonTitle_tv_tittle));
        assertTrue(texts(a).contains("赵小雨"));
        // Confirming reloads the counts for the chosen class and closes the dialog.
        assertFalse(pick.isShowing());
    }

    @Test
    public void principalTapsTheFilterWithoutTheClassList() throws Exception {
        signIn("13900000001", "2");
        // Taken offline before the screen starts, so the grade and class list never arrives.
        offline();
        Activity a = start(ManualAttendanceStatisticsActivity.class);
        click(a, R.id.iv_screen);   // the grades and classes could not be had: nothing to pick from
        assertFalse(a.isFinishing());
    }
}
