/*
 * Binds StudyFragment's top bar, LoadingTip and study type text to fields, throwing at bind time
 * if any id is missing or has another type. A debounced click on tv_study_search calls
 * onViewClicked with that view. unbind nulls the three fields.
 */
package org.pelsaria.star.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tv_study_type, "field 'tvStudyType'");
    target.tvStudyType = finder.castView(view, R.id.tv_study_type, "field 'tvStudyType'");
    // The search view is bound for its click only. No field stores it, so it is absent from
    // unbind.
    view = finder.findRequiredView(source, R.id.tv_study_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlTop = null;
    target.loadedTip = null;
    target.tvStudyType = null;
  }
}
