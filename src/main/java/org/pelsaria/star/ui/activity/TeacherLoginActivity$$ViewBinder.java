/*
 * Connects a TeacherLoginActivity's views to its fields and click handler. bind looks up each id
 * in source through the finder and keeps five views on the target: etAccount, ivPhoneCancle,
 * etPassword, ivPwdCancle and ivPwdEye. It also sends clicks from thirteen views to the single
 * target.onViewClicked method. unbind clears the same five fields.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

public class TeacherLoginActivity$$ViewBinder<T extends org.pelsaria.star.ui.activity.TeacherLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView call replaces it before its
    // listener is attached, so each listener lands on the view found just before it.
    View view;
    // The description string goes into the exception ButterKnife throws when the id is missing
    // from source, so a required view never comes back as null here.
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    // castView converts the found view to the field's declared type, EditText for this field.
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.iv_phone_cancle, "field 'ivPhoneCancle' and method 'onViewClicked'");
    target.ivPhoneCancle = finder.castView(view, R.id.iv_phone_cancle, "field 'ivPhoneCancle'");
    // ButterKnife's debouncing listener drops a click that arrives while another is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged; onViewClicked switches on its id, which
        // lets every listener share one method.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.iv_pwd_cancle, "field 'ivPwdCancle' and method 'onViewClicked'");
    target.ivPwdCancle = finder.castView(view, R.id.iv_pwd_cancle, "field 'ivPwdCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_eye, "field 'ivPwdEye' and method 'onViewClicked'");
    target.ivPwdEye = finder.castView(view, R.id.iv_pwd_eye, "field 'ivPwdEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are looked up only to attach a click listener; no field keeps them, so
    // unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tourist_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_parent_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the five stored fields are set to null; the click listeners stay on the views, which
   * still hold a reference to target.
   */
  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.ivPhoneCancle = null;
    target.etPassword = null;
    target.ivPwdCancle = null;
    target.ivPwdEye = null;
  }
}
