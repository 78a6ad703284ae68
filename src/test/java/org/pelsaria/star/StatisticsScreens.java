package org.pelsaria.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Helpers of the statistics and attendance tests (J29-J32): screens started as their callers would. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class StatisticsScreens extends StarTest {

    /** The screens pick their first tab by the hour and ask again on each tap: each request is answered in turn. */
    @Before
    public void requestsInTurn() {
        // Requests run on the calling thread, so answers arrive in the order asked. A slow answer
        // for an earlier tab cannot then overwrite a later tab's figures.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
    }

    @After
    public void requestsInBackground() {
        // Restores the default schedulers for test classes that do not extend this one.
        RxJavaHooks.reset();
    }

    protected static Activity start(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(app(), cls);
        // Extras come in key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the first figures of a statistics screen. */
    protected static Activity loaded(Activity a) throws Exception {
        // The head count is filled in with the first answer, so a non-empty value means the
        // figures have arrived.
        waitUntil(() -> text(a, R.id.tv_person).length() > 0);
        return a;
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view of id (0: the text view itself) that holds the first visible text view showing the text. */
    protected static boolean clickText(View v, String text, int id) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (id != 0 && v.getId() != id) v = (View) v.getParent();
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text, id)) return true;
        }
        return false;
    }

    /** The calendar cell of a day (a Sunday-first month grid), turning to the day's month first. */
    protected static View cell(Activity a, LocalDate d) throws Exception {
        String month = d.getYear() + "年" + d.getMonthValue() + "月";
        // One turn only: the day must lie in the shown month or the one before or after it.
        if (!text(a, R.id.date_text).equals(month)) click(a, d.isBefore(LocalDate.now().withDayOfMonth(1)) ? R.id.last_month : R.id.next_month);
        RecyclerView rv = a.findViewById(R.id.recycler_select_date);
        // Monday is 1 and Sunday is 7, and % 7 makes Sunday 0. For a month starting on a Wednesday
        // (3), day 10 is at 3 + 10 - 1 = 12.
        int pos = d.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + d.getDayOfMonth() - 1;
        // Today's cell shows "今" instead of its number.
        String number = d.equals(LocalDate.now()) ? "今" : "" + d.getDayOfMonth();
        // Waits until the cell is bound and shows the day's number, since turning the month
        // rebinds the grid.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null
                && ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.item_number)).getText().toString().equals(number));
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
