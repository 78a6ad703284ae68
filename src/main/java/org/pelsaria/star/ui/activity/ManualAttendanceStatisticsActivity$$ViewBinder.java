/*
 * Connects the views of the manual attendance statistics screen to fields of the activity and
 * sends taps on its controls to one handler. bind looks up each view by id inside source, casts it
 * to the field's type and stores it, and a missing id makes the lookup fail at bind time. Eight
 * views (enter, out, setting, back, entered, not entered, last month, next month) get debounced
 * click listeners that all call onViewClicked(View), so that method must tell them apart by the
 * view it receives. unbind clears the stored fields.
 */
package org.pelsaria.star.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

/**
 * The type bound T accepts the activity or any subclass of it, so the same binder fills the
 * inherited fields.
 */
public class ManualAttendanceStatisticsActivity$$ViewBinder<T extends ManualAttendanceStatisticsActivity>
        implements ButterKnife.ViewBinder<T> {
    public ManualAttendanceStatisticsActivity$$ViewBinder() {
    }

    /**
     * source is the container searched for each id, and every findRequiredView call here is
     * required, so the layout must hold all of these ids or binding stops at the first one
     * missing.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.llEmptys = finder.castView(finder.findRequiredView(source, R.id.ll_emptys, "field 'llEmptys'"), R.id.ll_emptys, "field 'llEmptys'");
        target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        target.rvLeave = finder.castView(finder.findRequiredView(source, R.id.rv_leave, "field 'rvLeave'"), R.id.rv_leave, "field 'rvLeave'");
        // The view is fetched once and used both for the field and for the listener, and the
        // description names both so an error for this id mentions both uses.
        View view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
        // DebouncingOnClickListener drops a tap that comes before the previous tap has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
        target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEntered = finder.castView(finder.findRequiredView(source, R.id.tv_entered, "field 'tvEntered'"), R.id.tv_entered, "field 'tvEntered'");
        // viewEntered and viewNotEntered are stored as plain View, so no cast is needed.
        target.viewEntered = finder.findRequiredView(source, R.id.view_entered, "field 'viewEntered'");
        target.tvNotEntered = finder.castView(finder.findRequiredView(source, R.id.tv_not_entered, "field 'tvNotEntered'"), R.id.tv_not_entered, "field 'tvNotEntered'");
        target.viewNotEntered = finder.findRequiredView(source, R.id.view_not_entered, "field 'viewNotEntered'");
        target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
        target.recyclerSelectDate = finder.castView(finder.findRequiredView(source, R.id.recycler_select_date, "field 'recyclerSelectDate'"), R.id.recycler_select_date, "field 'recyclerSelectDate'");
        target.dateText = finder.castView(finder.findRequiredView(source, R.id.date_text, "field 'dateText'"), R.id.date_text, "field 'dateText'");
        view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
        target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivScreen = finder.castView(finder.findRequiredView(source, R.id.iv_screen, "field 'ivScreen'"), R.id.iv_screen, "field 'ivScreen'");
        ((View) finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // The back button and the four views after it are only wired for clicks; no field
            // keeps them.
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_entered, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_no_entered, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.last_month, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.next_month, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field set in bind so the activity stops holding its views; the listeners set in
     * bind stay on the views.
     */
    public void unbind(T target) {
        target.llEmptys = null;
        target.commonTitleTvTittle = null;
        target.rvLeave = null;
        target.tvEnter = null;
        target.tvOut = null;
        target.tvEntered = null;
        target.viewEntered = null;
        target.tvNotEntered = null;
        target.viewNotEntered = null;
        target.loadedTip = null;
        target.recyclerSelectDate = null;
        target.dateText = null;
        target.rlSetting = null;
        target.ivScreen = null;
    }
}
