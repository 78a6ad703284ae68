/*
 * Binds a PrincipaTemperatureStatisticsActivity to its inflated layout through ButterKnife. bind
 * looks up each view by resource id, casts it where the field needs a narrower type, and stores it
 * on the target. Several views also get debouncing click listeners, and every listener calls the
 * target's single onViewClicked handler. unbind sets the same view fields back to null. The
 * activity may read these fields only after bind has returned.
 */
package org.pelsaria.star.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;
import org.pelsaria.star.widget.RingView;

/**
 * Because fields are set through the type parameter T, one binder also works for subclasses of the
 * activity.
 */
public class PrincipaTemperatureStatisticsActivity$$ViewBinder<T extends PrincipaTemperatureStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source, which is the object whose view tree is searched.
   * Lookups run in the order written, and each one is independent of the others.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws instead of returning null when the id is absent, and castView throws
    // when the view has the wrong type. Either failure message includes the quoted description.
    // After bind returns normally, every field assigned here is non-null.
    target.ringView = finder.castView(finder.findRequiredView(source, R.id.ringView, "field 'ringView'"), R.id.ringView, "field 'ringView'");
    target.tvNormal = finder.castView(finder.findRequiredView(source, R.id.tv_normal, "field 'tvNormal'"), R.id.tv_normal, "field 'tvNormal'");
    target.tvAbnormal = finder.castView(finder.findRequiredView(source, R.id.tv_abnormal, "field 'tvAbnormal'"), R.id.tv_abnormal, "field 'tvAbnormal'");
    target.rvGroup = finder.castView(finder.findRequiredView(source, R.id.rv_group, "field 'rvGroup'"), R.id.rv_group, "field 'rvGroup'");
    target.rvLeave = finder.castView(finder.findRequiredView(source, R.id.rv_leave, "field 'rvLeave'"), R.id.rv_leave, "field 'rvLeave'");
    target.llEmptys = finder.castView(finder.findRequiredView(source, R.id.ll_emptys, "field 'llEmptys'"), R.id.ll_emptys, "field 'llEmptys'");
    target.llLeave = finder.castView(finder.findRequiredView(source, R.id.ll_leave, "field 'llLeave'"), R.id.ll_leave, "field 'llLeave'");
    // This one local is reused for each view that needs both a field and a listener. That way the
    // listener goes on the same instance that was stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    // DebouncingOnClickListener drops a tap that arrives before its re-enable runnable, posted to
    // the main thread, has run. Rapid repeated taps therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view sends its event to this one method. The clicked view p0 is passed
        // along so the handler can tell the sources apart by their ids.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
    target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEntered = finder.castView(finder.findRequiredView(source, R.id.tv_entered, "field 'tvEntered'"), R.id.tv_entered, "field 'tvEntered'");
    // view_entered and the other view_* ids are assigned without castView, so their fields receive
    // the plain View.
    target.viewEntered = finder.findRequiredView(source, R.id.view_entered, "field 'viewEntered'");
    target.tvNotEntered = finder.castView(finder.findRequiredView(source, R.id.tv_not_entered, "field 'tvNotEntered'"), R.id.tv_not_entered, "field 'tvNotEntered'");
    target.viewNotEntered = finder.findRequiredView(source, R.id.view_not_entered, "field 'viewNotEntered'");
    target.tvOuted = finder.castView(finder.findRequiredView(source, R.id.tv_outed, "field 'tvOuted'"), R.id.tv_outed, "field 'tvOuted'");
    target.viewOuted = finder.findRequiredView(source, R.id.view_outed, "field 'viewOuted'");
    target.tvNotOut = finder.castView(finder.findRequiredView(source, R.id.tv_not_out, "field 'tvNotOut'"), R.id.tv_not_out, "field 'tvNotOut'");
    target.viewNotOut = finder.findRequiredView(source, R.id.view_not_out, "field 'viewNotOut'");
    target.tvLeave = finder.castView(finder.findRequiredView(source, R.id.tv_leave, "field 'tvLeave'"), R.id.tv_leave, "field 'tvLeave'");
    target.viewLeave = finder.findRequiredView(source, R.id.view_leave, "field 'viewLeave'");
    target.ivNormal = finder.castView(finder.findRequiredView(source, R.id.iv_normal, "field 'ivNormal'"), R.id.iv_normal, "field 'ivNormal'");
    target.ivAbnormal = finder.castView(finder.findRequiredView(source, R.id.iv_abnormal, "field 'ivAbnormal'"), R.id.iv_abnormal, "field 'ivAbnormal'");
    view = finder.findRequiredView(source, R.id.tv_student, "field 'tvStudent' and method 'onViewClicked'");
    target.tvStudent = finder.castView(view, R.id.tv_student, "field 'tvStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'onViewClicked'");
    target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup throws, bind stops at that line. Fields below it stay unassigned and no later
    // listeners are attached.
    target.tvNum = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
    target.tvRate = finder.castView(finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'"), R.id.tv_rate, "field 'tvRate'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.ringView2 = finder.castView(finder.findRequiredView(source, R.id.ringView2, "field 'ringView2'"), R.id.ringView2, "field 'ringView2'");
    target.ringView3 = finder.castView(finder.findRequiredView(source, R.id.ringView3, "field 'ringView3'"), R.id.ringView3, "field 'ringView3'");
    target.ringView4 = finder.castView(finder.findRequiredView(source, R.id.ringView4, "field 'ringView4'"), R.id.ringView4, "field 'ringView4'");
    target.tvPerson = finder.castView(finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'"), R.id.tv_person, "field 'tvPerson'");
    // The back icon, rl_entered and rl_no_entered get only a click listener and no field. That is
    // why their descriptions name only the method.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_entered, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_entered, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the thirty fields that bind assigns. Any new field added to bind needs
    // a matching line here. The click listeners stay attached to their views, because only the
    // target's references are cleared.
    target.ringView = null;
    target.tvNormal = null;
    target.tvAbnormal = null;
    target.rvGroup = null;
    target.rvLeave = null;
    target.llEmptys = null;
    target.llLeave = null;
    target.tvEnter = null;
    target.tvOut = null;
    target.tvEntered = null;
    target.viewEntered = null;
    target.tvNotEntered = null;
    target.viewNotEntered = null;
    target.tvOuted = null;
    target.viewOuted = null;
    target.tvNotOut = null;
    target.viewNotOut = null;
    target.tvLeave = null;
    target.viewLeave = null;
    target.ivNormal = null;
    target.ivAbnormal = null;
    target.tvStudent = null;
    target.tvTeacher = null;
    target.tvNum = null;
    target.tvRate = null;
    target.loadedTip = null;
    target.ringView2 = null;
    target.ringView3 = null;
    target.ringView4 = null;
    target.tvPerson = null;
  }
}
