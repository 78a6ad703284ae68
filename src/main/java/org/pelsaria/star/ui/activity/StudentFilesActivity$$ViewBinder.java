/*
 * Connects StudentFilesActivity's title text and its two row layouts to fields. Clicks on both
 * rows and on the back icon go to onViewClicked, which uses the view id to choose what to do. Each
 * lookup throws if the id is missing from the source.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

public class StudentFilesActivity$$ViewBinder<T extends StudentFilesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    // The base-info row is stored and clickable; the health row below follows the same pattern.
    view = finder.findRequiredView(source, R.id.rl_base, "field 'rlBase' and method 'onViewClicked'");
    target.rlBase = finder.castView(view, R.id.rl_base, "field 'rlBase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_health, "field 'rlHealth' and method 'onViewClicked'");
    target.rlHealth = finder.castView(view, R.id.rl_health, "field 'rlHealth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, because the activity has no field for the back icon.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the three stored fields after the views are no longer used.
   */
  @Override public void unbind(T target) {
    target.commonTitleTvTittle = null;
    target.rlBase = null;
    target.rlHealth = null;
  }
}
