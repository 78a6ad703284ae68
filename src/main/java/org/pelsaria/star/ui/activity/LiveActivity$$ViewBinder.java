/*
 * Looks up LiveActivity's views by id, stores five of them in the activity's fields and attaches
 * click listeners that forward to the activity's handlers. unbind later drops the stored
 * references. The iv_live view is both a field and a click source, so it is looked up once and
 * reused.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id shows up at bind time rather than as a null field later.
    target.tabIvHome = finder.castView(finder.findRequiredView(source, R.id.tab_iv_home, "field 'tabIvHome'"), R.id.tab_iv_home, "field 'tabIvHome'");
    target.tabIvPaper = finder.castView(finder.findRequiredView(source, R.id.tab_iv_paper, "field 'tabIvPaper'"), R.id.tab_iv_paper, "field 'tabIvPaper'");
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.tabLlLive = finder.castView(finder.findRequiredView(source, R.id.tab_ll_live, "field 'tabLlLive'"), R.id.tab_ll_live, "field 'tabLlLive'");
    View view = finder.findRequiredView(source, R.id.iv_live, "field 'ivLive' and method 'onClick'");
    target.ivLive = finder.castView(view, R.id.iv_live, "field 'ivLive'");
    // Each debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    ((View) finder.findRequiredView(source, R.id.tab_ll_home, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    ((View) finder.findRequiredView(source, R.id.tab_ll_paper, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    ((View) finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls only the five fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tabIvHome = null;
    target.tabIvPaper = null;
    target.commonTitleTvTittle = null;
    target.tabLlLive = null;
    target.ivLive = null;
  }
}
