/*
 * Wires the views of a teacher-profile screen onto fields of a TeacherFilesActivity and routes
 * every click to that activity. ButterKnife calls bind with the inflated layout as source: each
 * required view is looked up by id, cast to its field's type and stored, and clickable rows get a
 * debouncing listener that forwards to the single onViewClicked(View) method. Later, unbind clears
 * the same nineteen fields, so bind must run before any of them are read, and after unbind they
 * read as null.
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

/**
 * The type parameter lets subclasses of TeacherFilesActivity reuse this binder, since only fields
 * and the method declared on TeacherFilesActivity are touched.
 */
public class TeacherFilesActivity$$ViewBinder<T extends TeacherFilesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted description if the id is missing from
    // the layout, and castView fails the same way if the view cannot be cast to the field's
    // declared type.
    target.commonTitleTvTittle = finder.castView(finder.<View>findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    View view;
    // This view is both stored and made clickable, so one lookup serves both, and the description
    // names the field and the method together for the error message.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All ten click bindings call the same method, so onViewClicked must tell the source apart
        // by the clicked view, usually its id.
        target.onViewClicked(clicked);
      }
    });
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvSex = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvNation = finder.castView(finder.<View>findRequiredView(source, R.id.tv_nation, "field 'tvNation'"), R.id.tv_nation, "field 'tvNation'");
    target.tvBirth = finder.castView(finder.<View>findRequiredView(source, R.id.tv_birth, "field 'tvBirth'"), R.id.tv_birth, "field 'tvBirth'");
    target.tvEnter = finder.castView(finder.<View>findRequiredView(source, R.id.tv_enter, "field 'tvEnter'"), R.id.tv_enter, "field 'tvEnter'");
    target.tvPhone = finder.castView(finder.<View>findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    // The et-prefixed fields and the other fields get their concrete type from the target's
    // declarations, because castView infers its return type from the assignment.
    target.etNative = finder.castView(finder.<View>findRequiredView(source, R.id.et_native, "field 'etNative'"), R.id.et_native, "field 'etNative'");
    target.tvParty = finder.castView(finder.<View>findRequiredView(source, R.id.tv_party, "field 'tvParty'"), R.id.tv_party, "field 'tvParty'");
    target.tvEducation = finder.castView(finder.<View>findRequiredView(source, R.id.tv_education, "field 'tvEducation'"), R.id.tv_education, "field 'tvEducation'");
    target.etMajor = finder.castView(finder.<View>findRequiredView(source, R.id.et_major, "field 'etMajor'"), R.id.et_major, "field 'etMajor'");
    target.etSchool = finder.castView(finder.<View>findRequiredView(source, R.id.et_school, "field 'etSchool'"), R.id.et_school, "field 'etSchool'");
    target.tvGraduation = finder.castView(finder.<View>findRequiredView(source, R.id.tv_graduation, "field 'tvGraduation'"), R.id.tv_graduation, "field 'tvGraduation'");
    target.tvPartyTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_party_time, "field 'tvPartyTime'"), R.id.tv_party_time, "field 'tvPartyTime'");
    // Like tv_right, the party-time row is kept as a field, which lets the activity show or hide
    // it as well as react to taps.
    view = finder.findRequiredView(source, R.id.rl_party_time, "field 'rlPartyTime' and method 'onViewClicked'");
    target.rlPartyTime = finder.castView(view, R.id.rl_party_time, "field 'rlPartyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The loading tip and main container are bound for display-state switching only and get no
    // click handler.
    target.loadedTip = finder.castView(finder.<View>findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.rlMain = finder.castView(finder.<View>findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
    // Views bound only for clicks are never stored in fields, so unbind leaves them untouched and
    // their listeners stay attached to the view tree.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birth, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_enter, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_party, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_education, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_graduation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind; listeners are not removed, so a late click can
   * still reach onViewClicked while these fields are null.
   */
  @Override
  public void unbind(T target) {
    target.commonTitleTvTittle = null;
    target.tvRight = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvTitle = null;
    target.tvNation = null;
    target.tvBirth = null;
    target.tvEnter = null;
    target.tvPhone = null;
    target.etNative = null;
    target.tvParty = null;
    target.tvEducation = null;
    target.etMajor = null;
    target.etSchool = null;
    target.tvGraduation = null;
    target.tvPartyTime = null;
    // rlPartyTime is nulled along with tvPartyTime, so any code touching either after unbind must
    // check for null.
    target.rlPartyTime = null;
    target.loadedTip = null;
    target.rlMain = null;
  }
}
