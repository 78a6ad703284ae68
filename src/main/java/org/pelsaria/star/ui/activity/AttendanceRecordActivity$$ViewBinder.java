/*
 * Wires the attendance-record screen's views and clicks to its activity. bind looks up each
 * required view by resource id, casts it to the type of the matching field and stores it on the
 * target. It then attaches debounced click listeners to the back, previous-month and next-month
 * views, all forwarding to the target's single onViewClicked, which tells them apart by view id.
 * unbind clears the ten view fields so the activity no longer holds its views.
 */
package org.pelsaria.star.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.makeramen.roundedimageview.RoundedImageView;

import org.pelsaria.star.R;

/**
 * The bound type T lets bind write the activity's package-private view fields directly, since both
 * classes share a package.
 */
public class AttendanceRecordActivity$$ViewBinder<T extends AttendanceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // org.pelsaria.star.ui.activity.AttendanceRecordActivity
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.dateText = finder.castView(finder.findRequiredView(source, R.id.date_text, "field 'dateText'"), R.id.date_text, "field 'dateText'");
    target.recyclerSelectDate = finder.castView(finder.findRequiredView(source, R.id.recycler_select_date, "field 'recyclerSelectDate'"), R.id.recycler_select_date, "field 'recyclerSelectDate'");
    target.ivLeft = finder.castView(finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
    target.tvLeftTime = finder.castView(finder.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime'"), R.id.tv_left_time, "field 'tvLeftTime'");
    target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
    target.tvRightTime = finder.castView(finder.findRequiredView(source, R.id.tv_right_time, "field 'tvRightTime'"), R.id.tv_right_time, "field 'tvRightTime'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.tvLeftTemperature = finder.castView(finder.findRequiredView(source, R.id.tv_left_temperature, "field 'tvLeftTemperature'"), R.id.tv_left_temperature, "field 'tvLeftTemperature'");
    target.tvRightTemperature = finder.castView(finder.findRequiredView(source, R.id.tv_right_temperature, "field 'tvRightTemperature'"), R.id.tv_right_temperature, "field 'tvRightTemperature'");
    // These three ids have no field; the view is held only long enough to attach its listener.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows too closely on one already being
    // handled, so a fast double tap cannot step two months or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.last_month, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_month, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    // org.pelsaria.star.ui.activity.AttendanceRecordActivity
    target.commonTitleTvTittle = null;
    target.dateText = null;
    target.recyclerSelectDate = null;
    target.ivLeft = null;
    target.tvLeftTime = null;
    target.ivRight = null;
    target.tvRightTime = null;
    target.loadedTip = null;
    target.tvLeftTemperature = null;
    target.tvRightTemperature = null;
  }
}
