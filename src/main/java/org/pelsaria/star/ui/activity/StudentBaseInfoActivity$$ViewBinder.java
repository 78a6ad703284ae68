/*
 * Looks up each view of the student info layout by id, casts it and stores it in the matching
 * field of the target activity, and attaches click handlers that all forward to the target's
 * single onViewClicked method. bind must run before any of those fields are read, and unbind
 * clears them afterwards so the activity no longer points at the views. findRequiredView stops
 * binding with an error naming the field or method when an id is not present in the source.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

public class StudentBaseInfoActivity$$ViewBinder<T extends org.pelsaria.star.ui.activity.StudentBaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field's declared type, and the description string
    // names the field if the lookup or the cast fails.
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    View view;
    // tv_right is looked up once and serves both as a stored field and as a click target, and the
    // shared view local is reused for each click binding below.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, so a quick double tap on save does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.etNative = finder.castView(finder.findRequiredView(source, R.id.et_native, "field 'etNative'"), R.id.et_native, "field 'etNative'");
    target.tvNation = finder.castView(finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'"), R.id.tv_nation, "field 'tvNation'");
    target.tvBirth = finder.castView(finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'"), R.id.tv_birth, "field 'tvBirth'");
    target.etAddress = finder.castView(finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.etFname = finder.castView(finder.findRequiredView(source, R.id.et_fname, "field 'etFname'"), R.id.et_fname, "field 'etFname'");
    target.etFphone = finder.castView(finder.findRequiredView(source, R.id.et_fphone, "field 'etFphone'"), R.id.et_fphone, "field 'etFphone'");
    target.etMname = finder.castView(finder.findRequiredView(source, R.id.et_mname, "field 'etMname'"), R.id.et_mname, "field 'etMname'");
    target.etMphone = finder.castView(finder.findRequiredView(source, R.id.et_mphone, "field 'etMphone'"), R.id.et_mphone, "field 'etMphone'");
    target.rlMain = finder.castView(finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
    // The back arrow and the three rows below are only made clickable and are not kept as fields,
    // so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birth, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are set to null here, and the click listeners attached in bind are
   * not removed.
   */
  @Override
  public void unbind(T target) {
    target.commonTitleTvTittle = null;
    target.tvRight = null;
    target.tvName = null;
    target.tvSex = null;
    target.loadedTip = null;
    target.etNative = null;
    target.tvNation = null;
    target.tvBirth = null;
    target.etAddress = null;
    target.etFname = null;
    target.etFphone = null;
    target.etMname = null;
    target.etMphone = null;
    target.rlMain = null;
  }
}
