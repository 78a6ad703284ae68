/*
 * Binds SchoolSearchFragment's single RecyclerView field from rv_content, throwing if that id is
 * missing or is not a RecyclerView. unbind sets the field back to null.
 */
package org.pelsaria.star.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.star.R;

public class SchoolSearchFragment$$ViewBinder<T extends SchoolSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
  }

  @Override public void unbind(T target) {
    target.rvContent = null;
  }
}
