/*
 * Connects a student face screen's layout to its activity: bind finds each required view in source
 * by resource id, casts it and stores it in a field of target, and gives three views click
 * listeners that all call target.onViewClicked with the clicked view. bind has to run once the
 * layout exists, and unbind afterwards clears the six stored fields.
 */
package org.pelsaria.star.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

public class StudentFaceActivity$$ViewBinder<T extends org.pelsaria.star.ui.activity.StudentFaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing from source;
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.rv_face, "field 'rvFace'");
    target.rvFace = finder.castView(view, R.id.rv_face, "field 'rvFace'");
    // tv_edit is the one view that is both stored in a field and made clickable, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    // DebouncingOnClickListener drops rapid repeated clicks, so onViewClicked runs once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_student, "field 'rlStudent'");
    target.rlStudent = finder.castView(view, R.id.rl_student, "field 'rlStudent'");
    view = finder.findRequiredView(source, R.id.rv_student, "field 'rvStudent'");
    target.rvStudent = finder.castView(view, R.id.rv_student, "field 'rvStudent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    // The back and add views get listeners only; no field keeps them.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared here; the listeners set in bind stay on their views.
    target.commonTitleTvTittle = null;
    target.rvFace = null;
    target.tvEdit = null;
    target.rlStudent = null;
    target.rvStudent = null;
    target.loadedTip = null;
  }
}
