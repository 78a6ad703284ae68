/*
 * Puts the fragment's iv_live image view into its ivLive field on bind, sends that view's clicks
 * to onViewClicked, and clears the field on unbind.
 */
package org.pelsaria.star.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

public class IndexFragment$$ViewBinder<T extends org.pelsaria.star.ui.fragment.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if iv_live is absent; the text names the field and method that need it.
    view = finder.findRequiredView(source, R.id.iv_live, "field 'ivLive' and method 'onViewClicked'");
    target.ivLive = finder.castView(view, R.id.iv_live, "field 'ivLive'");
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener set in bind stays on the view.
    target.ivLive = null;
  }
}
