/*
 * Connects a TemperatureStatisticsActivity to its inflated layout. bind looks up each view by
 * resource id from source, stores it in the matching field of target, and attaches click handlers
 * that all forward to the target's single onViewClicked method. unbind is meant to follow bind and
 * clears the same stored fields. Every lookup is required, so a layout lacking any listed id makes
 * bind fail rather than leave a field null.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

/**
 * T is bounded by the activity type so bind and unbind can write its view fields directly, which
 * means those fields cannot be private.
 */
public class TemperatureStatisticsActivity$$ViewBinder<T extends TemperatureStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each looked-up view in turn; the string argument names the field or
    // method reported in the error raised when the id is absent or the cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.ringView, "field 'ringView'");
    target.ringView = finder.castView(view, R.id.ringView, "field 'ringView'");
    view = finder.findRequiredView(source, R.id.tv_normal, "field 'tvNormal'");
    target.tvNormal = finder.castView(view, R.id.tv_normal, "field 'tvNormal'");
    view = finder.findRequiredView(source, R.id.ll_emptys, "field 'llEmptys'");
    target.llEmptys = finder.castView(view, R.id.ll_emptys, "field 'llEmptys'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.rv_leave, "field 'rvLeave'");
    target.rvLeave = finder.castView(view, R.id.rv_leave, "field 'rvLeave'");
    // tv_enter both fills a field and gets a listener, so the single looked-up view serves both
    // steps.
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    // Clicks from every wired view reach the same onViewClicked, which must branch on v's id to
    // tell them apart; the debouncing listener drops a click that follows another too closely, so
    // a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_out follows the same field-plus-listener pattern as tv_enter.
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
    target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_abnormal, "field 'tvAbnormal'");
    target.tvAbnormal = finder.castView(view, R.id.tv_abnormal, "field 'tvAbnormal'");
    view = finder.findRequiredView(source, R.id.tv_entered, "field 'tvEntered'");
    target.tvEntered = finder.castView(view, R.id.tv_entered, "field 'tvEntered'");
    // viewEntered is declared as a plain View, so it is assigned without a cast, as is
    // viewNotEntered below.
    view = finder.findRequiredView(source, R.id.view_entered, "field 'viewEntered'");
    target.viewEntered = view;
    view = finder.findRequiredView(source, R.id.tv_not_entered, "field 'tvNotEntered'");
    target.tvNotEntered = finder.castView(view, R.id.tv_not_entered, "field 'tvNotEntered'");
    view = finder.findRequiredView(source, R.id.view_not_entered, "field 'viewNotEntered'");
    target.viewNotEntered = view;
    view = finder.findRequiredView(source, R.id.iv_normal, "field 'ivNormal'");
    target.ivNormal = finder.castView(view, R.id.iv_normal, "field 'ivNormal'");
    view = finder.findRequiredView(source, R.id.iv_abnormal, "field 'ivAbnormal'");
    target.ivAbnormal = finder.castView(view, R.id.iv_abnormal, "field 'ivAbnormal'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.ringView2, "field 'ringView2'");
    target.ringView2 = finder.castView(view, R.id.ringView2, "field 'ringView2'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    // The back icon here and the two rows below get listeners only and no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_entered, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_entered, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the nineteen fields bind assigned, letting the target drop its view references;
   * the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.ringView = null;
    target.tvNormal = null;
    target.llEmptys = null;
    target.commonTitleTvTittle = null;
    target.rvLeave = null;
    target.tvEnter = null;
    target.tvOut = null;
    target.tvAbnormal = null;
    target.tvEntered = null;
    target.viewEntered = null;
    target.tvNotEntered = null;
    target.viewNotEntered = null;
    target.ivNormal = null;
    target.ivAbnormal = null;
    target.tvNum = null;
    target.tvRate = null;
    target.loadedTip = null;
    target.ringView2 = null;
    target.tvPerson = null;
  }
}
