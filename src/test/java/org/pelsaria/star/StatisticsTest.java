/*
 * Signs in as a parent or a staff member, starts each statistics or attendance screen with the
 * extras its caller passes, and checks the figures against records seeded on the server.
 * StatisticsScreens runs IO work immediately, so each tab tap's request has answered by the next
 * check, though waitUntil still pumps the looper where a figure must change first. The tabs switch
 * between students and teachers and between in and out, and the list groups (entered, not entered,
 * out, not out, leave) are read through texts. Two private helpers read the chart's private fields
 * by reflection and check each calendar day's status icon.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jaydenxiao.common.imagePager.BigImagePagerActivity;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.pelsaria.star.ui.activity.AttendanceRecordActivity;
import org.pelsaria.star.ui.activity.AttendanceStatisticsActivity;
import org.pelsaria.star.ui.activity.PrincipaTemperatureStatisticsActivity;
import org.pelsaria.star.ui.activity.PrincipalAttendanceStatisticsActivity;
import org.pelsaria.star.ui.activity.TemperatureActivity;
import org.pelsaria.star.ui.activity.TemperatureStatisticsActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J29-J32 (without manual marking): figures the server computes from its seeded face and temperature records. */
public class StatisticsTest extends StatisticsScreens {

    @Test
    public void parentSeesTheTemperatureCurveFeverCountAndHighest() throws Exception {
        signIn("13800000001", "1");
        Activity a = start(TemperatureActivity.class);
        // A filled count means the server's answer has arrived.
        waitUntil(() -> text(a, R.id.tv_num).length() > 0);
        // the day's highest, oldest first; 37.3 already counts as fever
        Object line = a.findViewById(R.id.lineView);
        // yValues and xValues are private fields of the line view, reached through field.
        assertEquals("[37.3, 36.4, 37.4, 36.7, 36.6]", field(line, "yValues").toString());
        List<?> x = (List<?>) field(line, "xValues");
        // substring(5) drops the year and its dash from the ISO date, leaving month-day; the first
        // label is four days back and the fifth today, five days in all.
        assertEquals(LocalDate.now().minusDays(4).toString().substring(5), x.get(0));
        assertEquals(LocalDate.now().toString().substring(5), x.get(4));
        // Of the five highs, 37.3 and 37.4 reach the fever line, giving 2次; the highest is 37.4.
        assertEquals("2次", text(a, R.id.tv_num));
        assertEquals("37.4℃", text(a, R.id.tv_temperature));
        assertEquals("林小宝", text(a, R.id.tv_name));
    }

    @Test
    public void principalSeesSchoolTemperaturesAndOpensAClass() throws Exception {
        // Identity "2" selects the teacher tab; this account sees the whole school.
        signIn("13900000001", "2");
        Activity a = loaded(start(PrincipaTemperatureStatisticsActivity.class));
        click(a, R.id.tv_enter);   // students in today: 36.6, 37.5, 36.4 of 4
        // The expected rates fit normal readings over recorded ones: 2 of 3 is 66.7%, the one 36.9
        // out is 100.0%, and the class's 1 of 2 is 50.0%.
        waitUntil(() -> text(a, R.id.tv_num).equals("66.7%"));
        assertEquals("学生人数：4", text(a, R.id.tv_person));
        click(a, R.id.tv_teacher);   // teachers in: 张园长 36.3, 李老师 36.8, 王医生 37.5; out: 王医生 36.9
        // The person count changing is the sign that the teacher figures have loaded.
        waitUntil(() -> text(a, R.id.tv_person).equals("教师人数：4"));
        // Tapping in again after the switch shows the teachers' in figures.
        click(a, R.id.tv_enter);
        waitUntil(() -> text(a, R.id.tv_num).equals("66.7%"));
        click(a, R.id.rl_entered);
        assertTrue(texts(a).containsAll(List.of("张园长", "36.3℃", "李老师", "36.8℃")));
        // Only 王医生's 37.5 is outside the normal range, so that row belongs to the other group.
        assertFalse(texts(a).contains("王医生"));
        click(a, R.id.rl_no_entered);
        assertTrue(texts(a).containsAll(List.of("王医生", "37.5℃")));
        assertFalse(texts(a).contains("张园长"));
        click(a, R.id.tv_out);
        waitUntil(() -> text(a, R.id.tv_num).equals("100.0%"));
        // Switching to out also swaps the grid's records, so the in reading of 37.5 must
        // disappear.
        assertTrue(texts(a).containsAll(List.of("王医生", "36.9℃")));   // the grid turns to the out records too
        assertFalse(texts(a).contains("37.5℃"));

        click(a, R.id.tv_student);
        // An id of 0 makes clickText click the class's text view itself.
        assertTrue(clickText(a.getWindow().getDecorView(), "小一班", 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TemperatureStatisticsActivity.class.getName(), next.getComponent().getClassName());
        // The class screen is built from the intent the school screen sent, so it gets the class's
        // extras.
        Activity c = loaded(Robolectric.buildActivity(TemperatureStatisticsActivity.class, next).setup().get());
        assertEquals("体温统计（小一班）", text(c, R.id.commonTitle_tv_tittle));
        assertEquals("学生人数：3", text(c, R.id.tv_person));
        click(c, R.id.tv_enter);
        waitUntil(() -> text(c, R.id.tv_num).equals("50.0%"));
        assertTrue(texts(c).containsAll(List.of("林小宝", "36.6℃")));
        click(c, R.id.rl_no_entered);
        assertTrue(texts(c).containsAll(List.of("陈小美", "37.5℃")));
        assertFalse(texts(c).contains("林小宝"));
        click(c, R.id.tv_out);   // nobody of the class has left yet
        // With no out records the rate reads "0%", without the decimal the other rates carry.
        waitUntil(() -> text(c, R.id.tv_num).equals("0%"));
    }

    @Test
    public void principalSeesAttendanceOverviewAndOpensAClass() throws Exception {
        signIn("13900000001", "2");
        Activity a = loaded(start(PrincipalAttendanceStatisticsActivity.class));
        // 3 of 4 students in gives 75.0%.
        click(a, R.id.tv_enter);   // students in today: 3 of 4
        waitUntil(() -> text(a, R.id.tv_num).equals("75.0%"));
        assertEquals("学生人数：4", text(a, R.id.tv_person));
        click(a, R.id.tv_teacher);
        waitUntil(() -> text(a, R.id.tv_person).equals("教师人数：4"));
        click(a, R.id.tv_out);   // teachers out: 王医生
        // 1 of 4 teachers out gives 25.0%.
        waitUntil(() -> text(a, R.id.tv_num).equals("25.0%"));
        click(a, R.id.rl_entered);
        // Each teacher row shows the time in, a 迟到 mark when late, and the temperature.
        assertTrue(texts(a).containsAll(List.of("张园长", "07:50", "李老师", "07:55", "王医生", "08:45", "迟到", "37.5℃")));
        assertFalse(texts(a).contains("周主任"));
        click(a, R.id.rl_no_entered);
        assertTrue(texts(a).contains("周主任"));
        assertFalse(texts(a).contains("张园长"));
        click(a, R.id.rl_outed);
        assertTrue(texts(a).containsAll(List.of("王医生", "16:00", "早退", "36.9℃")));
        assertFalse(texts(a).contains("张园长"));
        click(a, R.id.rl_not_out);
        assertTrue(texts(a).containsAll(List.of("张园长", "李老师", "周主任")));
        assertFalse(texts(a).contains("王医生"));
        click(a, R.id.rl_leave);
        assertTrue(texts(a).containsAll(List.of("周主任", "09:00-11:30")));

        click(a, R.id.tv_student);
        assertTrue(clickText(a.getWindow().getDecorView(), "小二班", 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AttendanceStatisticsActivity.class.getName(), next.getComponent().getClassName());
        // The class name and id travel as string extras, "tittle" and "id".
        assertEquals("出勤统计（小二班）", next.getStringExtra("tittle"));
        assertEquals("12", next.getStringExtra("id"));
    }

    @Test
    public void classAttendanceForTodayAndBackOnlyFinishes() throws Exception {
        signIn("13900000002", "2");
        // Started directly with the extras the school screen would pass for 小一班.
        Activity a = loaded(start(AttendanceStatisticsActivity.class, "tittle", "出勤统计（小一班）", "id", "11"));
        assertEquals("出勤统计（小一班）", text(a, R.id.commonTitle_tv_tittle));
        assertEquals("学生人数：3", text(a, R.id.tv_person));
        click(a, R.id.tv_enter);
        // 2 of the class's 3 students in gives 66.7%.
        waitUntil(() -> text(a, R.id.tv_num).equals("66.7%"));
        click(a, R.id.rl_entered);
        assertTrue(texts(a).containsAll(List.of("林小宝", "08:05", "36.6℃", "陈小美", "08:42", "迟到", "37.5℃")));
        assertFalse(texts(a).contains("王小强"));
        click(a, R.id.rl_no_entered);
        assertTrue(texts(a).contains("王小强"));
        assertFalse(texts(a).contains("林小宝"));
        click(a, R.id.rl_leave);
        assertTrue(texts(a).containsAll(List.of("王小强", "08:00-17:30")));
        click(a, R.id.commonTitle_iv_back);
        assertTrue(a.isFinishing());
        // texts still reads the finishing screen's views, so the leave tab's range must still be
        // on show.
        assertTrue(texts(a).contains("08:00-17:30"));   // back does not fall into the "entered" tab
    }

    @Test
    public void parentSeesTheMonthCalendarAndDayRecords() throws Exception {
        signIn("13800000001", "1");
        Activity a = start(AttendanceRecordActivity.class);
        assertEquals("考勤记录", text(a, R.id.commonTitle_tv_tittle));
        // Today's record: in at 08:05, with no out record yet.
        waitUntil(() -> text(a, R.id.tv_left_time).equals("入园时间（08:05）"));
        assertEquals("36.6℃", text(a, R.id.tv_left_temperature));
        assertEquals("离园时间（无）", text(a, R.id.tv_right_time));
        LocalDate today = LocalDate.now();
        // assertIcon passes early for weekend days, so these checks hold whichever weekday today
        // is.
        assertIcon(a, today.minusDays(1), R.mipmap.icon_gou);       // in and out, on time, normal
        assertIcon(a, today.minusDays(2), R.mipmap.icon_x);         // fever in the morning
        assertIcon(a, today.minusDays(5), R.mipmap.icon_x);         // no record
        assertIcon(a, today.minusDays(6), R.mipmap.icon_question);  // leave

        // cell first turns to the previous month when yesterday fell in it.
        cell(a, today.minusDays(1)).performClick();
        waitUntil(() -> text(a, R.id.tv_right_time).equals("离园时间（17:05）"));
        assertEquals("入园时间（08:02）", text(a, R.id.tv_left_time));
        assertEquals("36.5℃", text(a, R.id.tv_left_temperature));
        assertEquals("36.7℃", text(a, R.id.tv_right_temperature));
        a.findViewById(R.id.iv_left).performClick();
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(BigImagePagerActivity.class.getName(), photo.getComponent().getClassName());
        // The photo's URL is the server's URL joined with the stored object path.
        assertEquals(List.of(server.url() + "obs-star/star/image/seed_parent.jpg"), photo.getStringArrayListExtra("imgurls"));
    }

    @Test
    public void recordsThatCouldNotBeLoadedLeaveNoOtherDayOrMonthShowing() throws Exception {
        signIn("13800000001", "1");
        Activity a = start(AttendanceRecordActivity.class);
        waitUntil(() -> text(a, R.id.tv_left_time).equals("入园时间（08:05）"));
        // Going offline only after the first day has loaded makes the next day's request the one
        // that fails.
        offline();
        LocalDate today = LocalDate.now();
        cell(a, today.minusDays(1)).performClick();
        // A failed day shows 无 and an empty temperature instead of the day shown before.
        waitUntil(() -> text(a, R.id.tv_left_time).equals("入园时间（无）"));
        assertEquals("", text(a, R.id.tv_left_temperature));
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // cell turns the grid back a month; the loop then checks that no day of it shows a status
        // icon.
        cell(a, today.withDayOfMonth(1).minusMonths(1));   // the grid turns to the month its title shows
        RecyclerView rv = a.findViewById(R.id.recycler_select_date);
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertNotEquals(View.VISIBLE, rv.getChildAt(i).findViewById(R.id.iv_status).getVisibility());
        }
    }

    /** The day's status icon; Saturdays and Sundays show none. */
    private static void assertIcon(Activity a, LocalDate d, int icon) throws Exception {
        // getValue is 6 for Saturday and 7 for Sunday.
        if (d.getDayOfWeek().getValue() >= 6) {
            assertEquals(View.INVISIBLE, cell(a, d).findViewById(R.id.iv_status).getVisibility());
            return;
        }
        // Icons become visible only once the month's records arrive, so the check waits for that
        // first.
        waitUntil(() -> cell(a, d).findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
        ImageView status = cell(a, d).findViewById(R.id.iv_status);
        // getCreatedFromResId gives the resource the drawable was loaded from.
        assertEquals(icon, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses, so the
        // field must be declared there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
