/*
 * Binds the views of MineFragment's layout to its fields and routes clicks to its onViewClicked
 * handler. bind finds each id in the source, casts it into the matching target field, and attaches
 * a debouncing listener to each id that is clickable. unbind later sets those same 25 fields back
 * to null. Every id is looked up in one pass with a required lookup, so every id listed here must
 * exist in the layout the fragment inflates.
 */
package org.pelsaria.star.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

/**
 * The class is generic over subclasses of MineFragment so a subclass can reuse this binding. The
 * target fields are written directly, so they must not be private; package access works because
 * this class shares the fragment's package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order. The first missing id or wrong view type throws, which leaves the
   * earlier fields assigned and the later ones untouched. The quoted strings only label the member
   * in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for each id in turn, so a listener must be attached before the
    // next findRequiredView overwrites it.
    view = finder.findRequiredView(source, R.id.iv_teacher_head, "field 'ivTeacherHead' and method 'onViewClicked'");
    // castView converts to the field's declared type, inferred from the assignment. Changing the
    // field type without changing the layout widget makes this throw at bind time.
    target.ivTeacherHead = finder.castView(view, R.id.iv_teacher_head, "field 'ivTeacherHead'");
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until a
    // runnable it posts to the view has run. This keeps a quick double tap from reaching
    // onViewClicked twice. The listener captures target, and unbind's nulling does not remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler with the clicked view, whether or not it
        // also has a field. That view is the only thing telling the handler which control fired.
        target.onViewClicked(v);
      }
    });
    // rlBg and the other fields without "method" in their label get no listener here. Only labels
    // naming onViewClicked lead to a setOnClickListener call.
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    // Ids that are both a field and a click source are looked up once with a combined label, so a
    // missing id reports both members in its error.
    view = finder.findRequiredView(source, R.id.tv_teacher_vip, "field 'tvTeacherVip' and method 'onViewClicked'");
    target.tvTeacherVip = finder.castView(view, R.id.tv_teacher_vip, "field 'tvTeacherVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_banji, "field 'tvBanji'");
    target.tvBanji = finder.castView(view, R.id.tv_banji, "field 'tvBanji'");
    view = finder.findRequiredView(source, R.id.tv_teacher_banji, "field 'tvTeacherBanji'");
    target.tvTeacherBanji = finder.castView(view, R.id.tv_teacher_banji, "field 'tvTeacherBanji'");
    view = finder.findRequiredView(source, R.id.tv_teacher_archives, "field 'tvTeacherArchives' and method 'onViewClicked'");
    target.tvTeacherArchives = finder.castView(view, R.id.tv_teacher_archives, "field 'tvTeacherArchives'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacher_certificate, "field 'llTeacherCertificate' and method 'onViewClicked'");
    target.llTeacherCertificate = finder.castView(view, R.id.ll_teacher_certificate, "field 'llTeacherCertificate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_open, "field 'rlOpen'");
    target.rlOpen = finder.castView(view, R.id.rl_open, "field 'rlOpen'");
    view = finder.findRequiredView(source, R.id.rl_oa, "field 'rlOa' and method 'onViewClicked'");
    target.rlOa = finder.castView(view, R.id.rl_oa, "field 'rlOa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teahcer, "field 'llTeahcer'");
    target.llTeahcer = finder.castView(view, R.id.ll_teahcer, "field 'llTeahcer'");
    view = finder.findRequiredView(source, R.id.tv_tourist_name, "field 'tvTouristName'");
    target.tvTouristName = finder.castView(view, R.id.tv_tourist_name, "field 'tvTouristName'");
    view = finder.findRequiredView(source, R.id.tv_tourist_vip, "field 'tvTouristVip' and method 'onViewClicked'");
    target.tvTouristVip = finder.castView(view, R.id.tv_tourist_vip, "field 'tvTouristVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tourist_open, "field 'rlTouristOpen'");
    target.rlTouristOpen = finder.castView(view, R.id.rl_tourist_open, "field 'rlTouristOpen'");
    view = finder.findRequiredView(source, R.id.ll_tourist, "field 'llTourist'");
    target.llTourist = finder.castView(view, R.id.ll_tourist, "field 'llTourist'");
    // loadedTip is typed LoadingTip, so the layout element must be that class or a subclass for
    // castView to succeed.
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'tvDoctorName'");
    view = finder.findRequiredView(source, R.id.iv_teacher_message, "field 'ivTeacherMessage' and method 'onViewClicked'");
    target.ivTeacherMessage = finder.castView(view, R.id.iv_teacher_message, "field 'ivTeacherMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.tv_doctor_vip, "field 'tvDoctorVip' and method 'onViewClicked'");
    target.tvDoctorVip = finder.castView(view, R.id.tv_doctor_vip, "field 'tvDoctorVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tourist_head, "field 'ivTouristHead' and method 'onViewClicked'");
    target.ivTouristHead = finder.castView(view, R.id.iv_tourist_head, "field 'ivTouristHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onViewClicked'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_teacher_post, "field 'tvTeacherPost'");
    target.tvTeacherPost = finder.castView(view, R.id.tv_teacher_post, "field 'tvTeacherPost'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    // rvMenu is bound as a field only; no listener from this class reaches its items.
    view = finder.findRequiredView(source, R.id.rv_menu, "field 'rvMenu'");
    target.rvMenu = finder.castView(view, R.id.rv_menu, "field 'rvMenu'");
    // From here on, ids are bound for clicks only. Their views are not stored in the fragment, so
    // unbind has nothing to clear for them, and the label names only the method.
    view = finder.findRequiredView(source, R.id.iv_teacher_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_teacher_open, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacher_shop_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacher_curriculum_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacher_integral, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacher_coupon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tourist_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tourist_open, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tourist_shop_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tourist_curriculum_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tourist_integral, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup. A bind call that returns normally means every one of the ids above
    // was found with a matching type.
    view = finder.findRequiredView(source, R.id.ll_tourist_coupon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, so the fragment stops holding its views after they
   * are destroyed. Listeners set in bind stay on their views. Calling bind again reassigns
   * everything.
   */
  @Override public void unbind(T target) {
    // The order here follows bind's field order. A field added to bind needs a matching null here,
    // or the fragment keeps holding that view after unbind.
    target.ivTeacherHead = null;
    target.rlBg = null;
    target.tvTeacherName = null;
    target.tvTeacherVip = null;
    target.tvBanji = null;
    target.tvTeacherBanji = null;
    target.tvTeacherArchives = null;
    target.llTeacherCertificate = null;
    target.rlOpen = null;
    target.rlOa = null;
    target.llTeahcer = null;
    target.tvTouristName = null;
    target.tvTouristVip = null;
    target.rlTouristOpen = null;
    target.llTourist = null;
    target.loadedTip = null;
    target.tvDoctorName = null;
    target.ivTeacherMessage = null;
    target.rlMain = null;
    target.tvDoctorVip = null;
    target.ivTouristHead = null;
    target.tvSchool = null;
    target.tvTeacherPost = null;
    target.tvPost = null;
    target.rvMenu = null;
  }
}
