/*
 * Finds the title text view and back button in the source by resource id and stores them in the
 * target activity's fields; unbind clears both.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.star.R;

public class AuditActivity$$ViewBinder<T extends AuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error message when the id is absent.
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's view references.
    target.commonTitleTvTittle = null;
    target.commonTitleIvBack = null;
  }
}
