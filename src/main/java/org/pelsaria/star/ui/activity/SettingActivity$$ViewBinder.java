/*
 * Binds the views of a SettingActivity layout to the activity's fields and routes their clicks to
 * the activity. bind runs against a source: for each id it looks the view up, casts it into its
 * field and, for most of them, attaches a debounced listener that forwards to onClick. A few rows
 * at the end get a listener but no field. unbind later clears the eighteen fields that bind
 * assigned, so the activity stops holding those views.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;
import org.pelsaria.star.widget.SlideSwitch;

/**
 * The binder is generic over T, so it also serves subclasses of SettingActivity. It writes the
 * target's fields directly, so those fields cannot be private.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every id. Each cast and setOnClickListener must come
    // right after its own lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed along so the single onClick can tell the rows apart by their
        // ids.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onClick'");
    target.rlPerson = finder.castView(view, R.id.rl_person, "field 'rlPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fontSize, "field 'rlFontSize' and method 'onClick'");
    target.rlFontSize = finder.castView(view, R.id.rl_fontSize, "field 'rlFontSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The push switch gets its own listener as well as its row below it, so a tap on either one
    // reaches onClick with a different view.
    view = finder.findRequiredView(source, R.id.setting_slideSwitch_push, "field 'settingSlideSwitchPush' and method 'onClick'");
    target.settingSlideSwitchPush = finder.castView(view, R.id.setting_slideSwitch_push, "field 'settingSlideSwitchPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_push, "field 'rlPush' and method 'onClick'");
    target.rlPush = finder.castView(view, R.id.rl_push, "field 'rlPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // As with push, the wifi switch and rlWifi are bound separately and both forward to onClick.
    view = finder.findRequiredView(source, R.id.setting_slideSwitch_wifi, "field 'settingSlideSwitchWifi' and method 'onClick'");
    target.settingSlideSwitchWifi = finder.castView(view, R.id.setting_slideSwitch_wifi, "field 'settingSlideSwitchWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wifi, "field 'rlWifi' and method 'onClick'");
    target.rlWifi = finder.castView(view, R.id.rl_wifi, "field 'rlWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvSize is only bound to its field and gets no listener here.
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.rl_clearCache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = finder.castView(view, R.id.rl_clearCache, "field 'rlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onClick'");
    target.rlScan = finder.castView(view, R.id.rl_scan, "field 'rlScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvVersion is display-only: it is cast into its field and gets no click handling.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onClick'");
    target.rlUpdate = finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
    // The update row is stored in rlUpdate and also gets its own listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike every other listener in this binder, this one calls the no-argument onClick
        // overload, so the update row's click does not carry its view.
        target.onClick();
      }
    });
    // The field name tvTextsize differs from its id tv_font, and the description string quotes the
    // field name.
    view = finder.findRequiredView(source, R.id.tv_font, "field 'tvTextsize'");
    target.tvTextsize = finder.castView(view, R.id.tv_font, "field 'tvTextsize'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rl_call and the five rows after it get a listener only and no field. unbind therefore has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.rl_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cancellation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. Listeners set in bind are not
   * removed, so the views keep forwarding clicks to the target.
   */
  @Override
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.rlPerson = null;
    target.rlFontSize = null;
    target.settingSlideSwitchPush = null;
    target.rlPush = null;
    target.settingSlideSwitchWifi = null;
    target.rlWifi = null;
    target.tvSize = null;
    target.rlClearCache = null;
    target.rlScan = null;
    target.rlFeedback = null;
    target.rlShare = null;
    target.rlAbout = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.tvTextsize = null;
    target.commonTitleTvTittle = null;
    target.tvLogout = null;
  }
}
