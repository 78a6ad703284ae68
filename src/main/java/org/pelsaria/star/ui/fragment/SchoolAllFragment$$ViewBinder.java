/*
 * Binds SchoolAllFragment's loading tip and expandable list fields from its layout, throwing if
 * either id is missing or has another type. unbind nulls both fields so the fragment stops holding
 * them after its view is destroyed.
 */
package org.pelsaria.star.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

public class SchoolAllFragment$$ViewBinder<T extends SchoolAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.expandable_listView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_listView, "field 'expandableListView'");
  }

  @Override public void unbind(T target) {
    target.loadedTip = null;
    target.expandableListView = null;
  }
}
