/*
 * Connects the main screen's bottom tab bar to a MainActivity: for each of four tabs bind stores
 * an icon, a label and the tab's container in the target's fields. Only the four containers get
 * click listeners, all forwarding to target.onClick, which must distinguish tabs by view id. Every
 * lookup is required, so a missing id stops binding with an error, and unbind clears all twelve
 * fields but not the listeners.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

/**
 * Writes MainActivity's fields directly, so they must be reachable from this package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_iv_home, "field 'tabIvHome'");
    target.tabIvHome = finder.castView(view, R.id.tab_iv_home, "field 'tabIvHome'");
    view = finder.findRequiredView(source, R.id.tab_tv_home, "field 'tabTvHome'");
    target.tabTvHome = finder.castView(view, R.id.tab_tv_home, "field 'tabTvHome'");
    // The container is both stored and given a listener, so the whole tab area, not just its icon
    // or label, reacts to touches.
    view = finder.findRequiredView(source, R.id.tab_ll_home, "field 'tabLlHome' and method 'onClick'");
    target.tabLlHome = finder.castView(view, R.id.tab_ll_home, "field 'tabLlHome'");
    // The debounced listener ignores a repeat click while one is still being handled, so fast taps
    // switch tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_iv_paper, "field 'tabIvPaper'");
    target.tabIvPaper = finder.castView(view, R.id.tab_iv_paper, "field 'tabIvPaper'");
    // Each field here takes the view whose id matches its own name, even though the labels are
    // looked up in an order that differs from the icons.
    view = finder.findRequiredView(source, R.id.tab_tv_activity, "field 'tabTvActivity'");
    target.tabTvActivity = finder.castView(view, R.id.tab_tv_activity, "field 'tabTvActivity'");
    view = finder.findRequiredView(source, R.id.tab_ll_paper, "field 'tabLlPaper' and method 'onClick'");
    target.tabLlPaper = finder.castView(view, R.id.tab_ll_paper, "field 'tabLlPaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_iv_live, "field 'tabIvLive'");
    target.tabIvLive = finder.castView(view, R.id.tab_iv_live, "field 'tabIvLive'");
    view = finder.findRequiredView(source, R.id.tab_tv_paper, "field 'tabTvPaper'");
    target.tabTvPaper = finder.castView(view, R.id.tab_tv_paper, "field 'tabTvPaper'");
    view = finder.findRequiredView(source, R.id.tab_ll_live, "field 'tabLlLive' and method 'onClick'");
    target.tabLlLive = finder.castView(view, R.id.tab_ll_live, "field 'tabLlLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_iv_activity, "field 'tabIvActivity'");
    target.tabIvActivity = finder.castView(view, R.id.tab_iv_activity, "field 'tabIvActivity'");
    view = finder.findRequiredView(source, R.id.tab_tv_live, "field 'tabTvLive'");
    target.tabTvLive = finder.castView(view, R.id.tab_tv_live, "field 'tabTvLive'");
    view = finder.findRequiredView(source, R.id.tab_ll_activity, "field 'tabLlActivity' and method 'onClick'");
    target.tabLlActivity = finder.castView(view, R.id.tab_ll_activity, "field 'tabLlActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabIvHome = null;
    target.tabTvHome = null;
    target.tabLlHome = null;
    target.tabIvPaper = null;
    target.tabTvActivity = null;
    target.tabLlPaper = null;
    target.tabIvLive = null;
    target.tabTvPaper = null;
    target.tabLlLive = null;
    target.tabIvActivity = null;
    target.tabTvLive = null;
    target.tabLlActivity = null;
  }
}
