/*
 * Binds the about screen's layout to AboutFragment: bind looks up each view by id in source,
 * stores it in the matching field of target, and attaches click listeners to the six tile views,
 * while unbind clears the same ten fields. Every tile listener forwards to the target's single
 * onViewClicked, which picks an action from the clicked view's id, so bind must run on the
 * inflated layout before any field is read or any tile is tapped.
 */
package org.pelsaria.star.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

public class AboutFragment$$ViewBinder<T extends org.pelsaria.star.ui.fragment.AboutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and castView throws when the view
   * cannot be cast to the field's type; the quoted description only fills those error messages, so
   * a missing or mistyped view fails here at bind time instead of later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.rl_about1, "field 'rlAbout1' and method 'onViewClicked'");
    target.rlAbout1 = finder.castView(view, R.id.rl_about1, "field 'rlAbout1'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts on the first click, so one quick double tap does not launch two screens; clicked is
    // the tapped view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about2, "field 'rlAbout2' and method 'onViewClicked'");
    target.rlAbout2 = finder.castView(view, R.id.rl_about2, "field 'rlAbout2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about3, "field 'rlAbout3' and method 'onViewClicked'");
    target.rlAbout3 = finder.castView(view, R.id.rl_about3, "field 'rlAbout3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about4, "field 'rlAbout4' and method 'onViewClicked'");
    target.rlAbout4 = finder.castView(view, R.id.rl_about4, "field 'rlAbout4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about5, "field 'rlAbout5' and method 'onViewClicked'");
    target.rlAbout5 = finder.castView(view, R.id.rl_about5, "field 'rlAbout5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about6, "field 'rlAbout6' and method 'onViewClicked'");
    target.rlAbout6 = finder.castView(view, R.id.rl_about6, "field 'rlAbout6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The title bar and loading tip get no listener; initView pads the bar with StatusBarUtil and
    // shows the tip while the about list loads.
    view = finder.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
    target.commonTitleLayout = finder.castView(view, R.id.common_title_layout, "field 'commonTitleLayout'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  /**
   * Nulls exactly the ten fields bind assigned, so the fragment keeps no reference to views of a
   * layout that has been destroyed.
   */
  @Override public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.commonTitleTvTittle = null;
    target.rlAbout1 = null;
    target.rlAbout2 = null;
    target.rlAbout3 = null;
    target.rlAbout4 = null;
    target.rlAbout5 = null;
    target.rlAbout6 = null;
    target.commonTitleLayout = null;
    target.loadedTip = null;
  }
}
