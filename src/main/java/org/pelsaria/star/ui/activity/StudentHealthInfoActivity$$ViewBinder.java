/*
 * Connects the student health info screen's layout to its activity: bind looks up each view by
 * resource id in the given source, casts it to the matching field type and stores it on the
 * target, then hangs debounced click listeners on five views that all forward to the target's
 * single onViewClicked handler. Since all of them share that handler, it must branch on the
 * clicked view's id. unbind later clears the stored fields; bind must run before the activity
 * reads any of them.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;
import org.pelsaria.star.widget.SlideSwitch;

/**
 * The type bound lets one binder serve the activity and any subclass of it, since only the fields
 * and onViewClicked it declares are touched.
 */
public class StudentHealthInfoActivity$$ViewBinder<T extends StudentHealthInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener below attaches to whatever view
    // was found just before it.
    View view;
    // findRequiredView fails with an error naming the quoted description if the id is absent from
    // the layout; castView does the same if the view is not of the field's type, so a layout
    // change surfaces here rather than later.
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener swallows rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tv_health_status, "field 'tvHealthStatus'");
    target.tvHealthStatus = finder.castView(view, R.id.tv_health_status, "field 'tvHealthStatus'");
    view = finder.findRequiredView(source, R.id.slide, "field 'slide'");
    target.slide = finder.castView(view, R.id.slide, "field 'slide'");
    view = finder.findRequiredView(source, R.id.et_operation_name, "field 'etOperationName'");
    target.etOperationName = finder.castView(view, R.id.et_operation_name, "field 'etOperationName'");
    view = finder.findRequiredView(source, R.id.tv_operation_time, "field 'tvOperationTime'");
    target.tvOperationTime = finder.castView(view, R.id.tv_operation_time, "field 'tvOperationTime'");
    view = finder.findRequiredView(source, R.id.tv_operation_status, "field 'tvOperationStatus'");
    target.tvOperationStatus = finder.castView(view, R.id.tv_operation_status, "field 'tvOperationStatus'");
    view = finder.findRequiredView(source, R.id.ll_operation, "field 'llOperation'");
    target.llOperation = finder.castView(view, R.id.ll_operation, "field 'llOperation'");
    // rlHealth is both stored and clickable, like tvRight, so the same view object carries the
    // listener.
    view = finder.findRequiredView(source, R.id.rl_health, "field 'rlHealth' and method 'onViewClicked'");
    target.rlHealth = finder.castView(view, R.id.rl_health, "field 'rlHealth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_medicine, "field 'etMedicine'");
    target.etMedicine = finder.castView(view, R.id.et_medicine, "field 'etMedicine'");
    view = finder.findRequiredView(source, R.id.et_other, "field 'etOther'");
    target.etOther = finder.castView(view, R.id.et_other, "field 'etOther'");
    view = finder.findRequiredView(source, R.id.et_part, "field 'etPart'");
    target.etPart = finder.castView(view, R.id.et_part, "field 'etPart'");
    view = finder.findRequiredView(source, R.id.et_level, "field 'etLevel'");
    target.etLevel = finder.castView(view, R.id.et_level, "field 'etLevel'");
    // The back arrow and the two operation rows are wired only for clicks and get no field; their
    // ids are the only way onViewClicked can tell them apart.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_operation_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_operation_status, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fourteen fields assigned in bind; the click listeners stay attached to
    // their views.
    target.commonTitleTvTittle = null;
    target.tvRight = null;
    target.loadedTip = null;
    target.tvHealthStatus = null;
    target.slide = null;
    target.etOperationName = null;
    target.tvOperationTime = null;
    target.tvOperationStatus = null;
    target.llOperation = null;
    target.rlHealth = null;
    target.etMedicine = null;
    target.etOther = null;
    target.etPart = null;
    target.etLevel = null;
  }
}
