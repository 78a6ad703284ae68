/*
 * Connects a BindInfoActivity to the views of its layout. bind looks up each view by resource id
 * in the source, casts it, and stores it in a field of the target; the clickable ones get a
 * listener that forwards to the target's onViewClicked. unbind clears the stored fields. Because
 * bind writes straight into the target's fields, those fields must not be private. Every view
 * looked up here is required, so the layout must contain every id that bind looks up.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

/**
 * The type parameter lets this binder also serve subclasses of BindInfoActivity, since bind and
 * unbind only touch fields declared on that class.
 */
public class BindInfoActivity$$ViewBinder<T extends BindInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is whatever the Finder searches, such as the activity itself or a root view.
   * Lookups run in a fixed order, so a layout with several missing ids reports only the first one
   * in this sequence.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and puts this
    // description in the error message so the missing field can be traced.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    // castView casts to the declared type of etName; if the layout uses a different widget class,
    // the cast fails with the same descriptive text.
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    // The description names both the field and the click method, because this one view feeds both
    // of them.
    view = finder.findRequiredView(source, R.id.iv_name_cancle, "field 'ivNameCancle' and method 'onViewClicked'");
    target.ivNameCancle = finder.castView(view, R.id.iv_name_cancle, "field 'ivNameCancle'");
    // The debouncing listener drops clicks that arrive too quickly after another one, which keeps
    // a double tap from running onViewClicked twice. The clicked view is passed along, so a single
    // handler receives all eleven click sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_birth, "field 'etBirth'");
    target.etBirth = finder.castView(view, R.id.et_birth, "field 'etBirth'");
    view = finder.findRequiredView(source, R.id.et_appellation, "field 'etAppellation'");
    target.etAppellation = finder.castView(view, R.id.et_appellation, "field 'etAppellation'");
    view = finder.findRequiredView(source, R.id.et_invitationCode, "field 'etInvitationCode'");
    target.etInvitationCode = finder.castView(view, R.id.et_invitationCode, "field 'etInvitationCode'");
    view = finder.findRequiredView(source, R.id.iv_invitationCode_cancle, "field 'ivInvitationCodeCancle' and method 'onViewClicked'");
    target.ivInvitationCodeCancle = finder.castView(view, R.id.iv_invitationCode_cancle, "field 'ivInvitationCodeCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_identity, "field 'etIdentity'");
    target.etIdentity = finder.castView(view, R.id.et_identity, "field 'etIdentity'");
    // The row container, rather than the text field inside it, takes the click, so tapping
    // anywhere on the row reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_identity, "field 'rlIdentity' and method 'onViewClicked'");
    target.rlIdentity = finder.castView(view, R.id.rl_identity, "field 'rlIdentity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_entry, "field 'etEntry'");
    target.etEntry = finder.castView(view, R.id.et_entry, "field 'etEntry'");
    view = finder.findRequiredView(source, R.id.rl_entry, "field 'rlEntry' and method 'onViewClicked'");
    target.rlEntry = finder.castView(view, R.id.rl_entry, "field 'rlEntry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_appellation, "field 'rlAppellation' and method 'onViewClicked'");
    target.rlAppellation = finder.castView(view, R.id.rl_appellation, "field 'rlAppellation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // This row and the parent-name row at rl_pname are stored but get no listener, so taps on them
    // do nothing here.
    view = finder.findRequiredView(source, R.id.rl_invitationCode, "field 'rlInvitationCode'");
    target.rlInvitationCode = finder.castView(view, R.id.rl_invitationCode, "field 'rlInvitationCode'");
    view = finder.findRequiredView(source, R.id.et_parent_name, "field 'etParentName'");
    target.etParentName = finder.castView(view, R.id.et_parent_name, "field 'etParentName'");
    view = finder.findRequiredView(source, R.id.iv_pname_cancle, "field 'ivPnameCancle' and method 'onViewClicked'");
    target.ivPnameCancle = finder.castView(view, R.id.iv_pname_cancle, "field 'ivPnameCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pname, "field 'rlPname'");
    target.rlPname = finder.castView(view, R.id.rl_pname, "field 'rlPname'");
    view = finder.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'onViewClicked'");
    target.rlBirth = finder.castView(view, R.id.rl_birth, "field 'rlBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_man, "field 'ivMan' and method 'onViewClicked'");
    target.ivMan = finder.castView(view, R.id.iv_man, "field 'ivMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_woman, "field 'ivWoman' and method 'onViewClicked'");
    target.ivWoman = finder.castView(view, R.id.iv_woman, "field 'ivWoman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // These plain text labels are stored without listeners, so the activity can update their
    // contents.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    // The title widgets come from the shared common title layout, so the activity's layout must
    // include it or these lookups fail.
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
    target.commonTitleLayout = finder.castView(view, R.id.common_title_layout, "field 'commonTitleLayout'");
    // The back icon is needed only for its click, so it has no field, and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The submit text is wired in the same way as the back icon: it gets a listener but is not
    // stored.
    view = finder.findRequiredView(source, R.id.tv_regist, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * unbind nulls all 22 fields that bind assigned, so the activity stops holding view references.
   * It does not remove the click listeners, and it does not touch the back icon or the submit
   * text, which were never stored.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.ivNameCancle = null;
    target.etBirth = null;
    target.etAppellation = null;
    target.etInvitationCode = null;
    target.ivInvitationCodeCancle = null;
    target.etIdentity = null;
    target.rlIdentity = null;
    target.etEntry = null;
    target.rlEntry = null;
    target.rlAppellation = null;
    target.rlInvitationCode = null;
    target.etParentName = null;
    target.ivPnameCancle = null;
    target.rlPname = null;
    target.rlBirth = null;
    target.ivMan = null;
    target.ivWoman = null;
    target.tvName = null;
    target.tvSex = null;
    // These fields are cleared in the same order they were assigned in bind, which makes it easy
    // to check that every bound field appears here.
    target.commonTitleTvTittle = null;
    target.commonTitleLayout = null;
  }
}
