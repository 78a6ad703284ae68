/*
 * Follows a regional admin who switches the school they manage, first through the mine tab with an
 * area filter and then through a keyword search. managedSchool reads the admin's school id back
 * from the server, and each test uses it to confirm that the tap was saved.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelsaria.star.VisitorHomeTest.find;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelsaria.star.ui.activity.MainActivity;
import org.pelsaria.star.ui.activity.SchoolActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39 a regional admin switches the managed school: filter by the organisation tree, all schools, search. */
@Config(qualifiers = "w360dp-h2000dp")
public class SchoolTest extends StarTest {

    /**
     * Returns the school id of the first user row with the admin's phone, and fails the test if no
     * such row exists.
     */
    private int managedSchool() {
        for (JsonObject u : server.rows("users")) {
            if (u.get("phone").getAsString().equals("13900000004")) return u.get("school_id").getAsInt();
        }
        throw new AssertionError();
    }

    @Test
    public void fromMineFilterThenTapASchoolOfTheAreaSavesItAndFinishes() throws Exception {
        signIn("13900000004", "2");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_ll_activity).performClick();
        waitUntil(() -> main.get().findViewById(R.id.tv_school) != null);
        TextView current = main.get().findViewById(R.id.tv_school);
        waitUntil(() -> current.isShown() && current.getText().toString().equals("星光实验幼儿园"));
        current.performClick();
        // The main screen is paused while the school screen is on top and resumed at the end.
        // After the resume, its school label must show the new choice.
        main.pause();
        Activity school = startNext(main.get());
        assertTrue(school instanceof SchoolActivity);
        ExpandableListView list = school.findViewById(R.id.expandable_listView);
        waitUntil(() -> list.getCount() == 2);
        assertTrue(texts(school).contains("思明片区"));
        assertTrue(texts(school).contains("海沧片区"));

        // the filter starts at the admin's own area; 海沧片区 then 确定 narrows the list
        waitUntil(() -> {
            school.findViewById(R.id.tv_screen).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(filter, "厦门区域", 0) != null);
        find(filter, "海沧片区", 0).performClick();
        waitUntil(() -> ((ViewGroup) filter.findViewById(R.id.ll_content)).getChildCount() == 2);   // its own level below
        filter.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> list.getCount() == 1);
        // Picking the second area leaves one area in the list and sets the static id to 4.
        assertEquals(4, SchoolActivity.id);
        assertTrue(texts(school).contains("海沧片区"));
        assertFalse(texts(school).contains("思明片区"));

        // Clicking group 0 opens the area so that its schools appear.
        list.performItemClick(list.getChildAt(0), 0, 0);   // open the area
        waitUntil(() -> texts(school).contains("星光海沧幼儿园"));
        ((View) find(school, "星光海沧幼儿园", 0).getParent()).performClick();
        waitUntil(school::isFinishing);
        assertEquals(2, managedSchool());
        main.resume();
        waitUntil(() -> current.getText().toString().equals("星光海沧幼儿园"));
    }

    @Test
    public void searchNeedsAKeywordAndATapOnAFoundSchoolSavesIt() throws Exception {
        signIn("13900000004", "2");
        Activity school = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        EditText search = school.findViewById(R.id.et_search);
        // A search with the field still empty is refused with a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入有效的关键词", ShadowToast.getTextOfLatestToast());

        search.setText("实验");
        // Setting the text alone filters the list: the matching school appears and the other does
        // not.
        waitUntil(() -> texts(school).contains("星光实验幼儿园") && !texts(school).contains("星光海沧幼儿园"));
        find(school, "星光实验幼儿园", R.id.ll_item).performClick();
        waitUntil(school::isFinishing);
        assertEquals(1, managedSchool());
    }
}
