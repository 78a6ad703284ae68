/*
 * Connects StudyFragment2's loading tip and title background fields to views found in the source,
 * sends search-icon clicks to onViewClicked, and clears both fields on unbind.
 */
package org.pelsaria.star.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

public class StudyFragment2$$ViewBinder<T extends StudyFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source
    // layout.
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.ivTitleBg, "field 'mIvTitleBg'");
    target.mIvTitleBg = finder.castView(view, R.id.ivTitleBg, "field 'mIvTitleBg'");
    // The search icon only gets a listener; no field holds it, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.iv_study_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loadedTip = null;
    target.mIvTitleBg = null;
  }
}
