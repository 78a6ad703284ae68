/*
 * Binds the home screen's layout to HomeFragment: bind finds each required view by id in source,
 * stores twenty-one of them in target's fields, and attaches a click listener to eight more that
 * are never stored. Each listener forwards the tapped view to the single onViewClicked, which must
 * tell those eight apart by id. unbind nulls the same twenty-one fields, so bind must run before
 * any of them is read.
 */
package org.pelsaria.star.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

public class HomeFragment$$ViewBinder<T extends org.pelsaria.star.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws when the id is missing from source, and each cast throws when the view does
   * not fit the field's declared type; the quoted text only names the field or method in that
   * error, so a layout change surfaces here at bind time rather than as a null field later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The left and right groups bind the same five kinds of view under mirrored ids: an image, a
    // title, two price texts and their container.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_left_tittle, "field 'tvLeftTittle'");
    target.tvLeftTittle = finder.castView(view, R.id.tv_left_tittle, "field 'tvLeftTittle'");
    view = finder.findRequiredView(source, R.id.tv_left_price, "field 'tvLeftPrice'");
    target.tvLeftPrice = finder.castView(view, R.id.tv_left_price, "field 'tvLeftPrice'");
    view = finder.findRequiredView(source, R.id.tv_left_disprice, "field 'tvLeftDisprice'");
    target.tvLeftDisprice = finder.castView(view, R.id.tv_left_disprice, "field 'tvLeftDisprice'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_right_tittle, "field 'tvRightTittle'");
    target.tvRightTittle = finder.castView(view, R.id.tv_right_tittle, "field 'tvRightTittle'");
    view = finder.findRequiredView(source, R.id.tv_right_price, "field 'tvRightPrice'");
    target.tvRightPrice = finder.castView(view, R.id.tv_right_price, "field 'tvRightPrice'");
    view = finder.findRequiredView(source, R.id.tv_right_disprice, "field 'tvRightDisprice'");
    target.tvRightDisprice = finder.castView(view, R.id.tv_right_disprice, "field 'tvRightDisprice'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    // tvTittle, tvContent and rlGonggao are stored alongside the other fields with no listener;
    // any tap handling for them would have to be set elsewhere.
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rl_gonggao, "field 'rlGonggao'");
    target.rlGonggao = finder.castView(view, R.id.rl_gonggao, "field 'rlGonggao'");
    // loadedTip uses the same id as in AboutFragment's binder; each lookup searches only its own
    // source view, so the shared id does not clash.
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    // rvMenu and rvDraw are stored together with their containers llMenu and llDraw; castView's
    // generic result takes each field's type from the fragment's declaration.
    view = finder.findRequiredView(source, R.id.rv_menu, "field 'rvMenu'");
    target.rvMenu = finder.castView(view, R.id.rv_menu, "field 'rvMenu'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    view = finder.findRequiredView(source, R.id.ll_course, "field 'llCourse'");
    target.llCourse = finder.castView(view, R.id.ll_course, "field 'llCourse'");
    view = finder.findRequiredView(source, R.id.ll_gongao, "field 'llGongao'");
    target.llGongao = finder.castView(view, R.id.ll_gongao, "field 'llGongao'");
    view = finder.findRequiredView(source, R.id.rv_draw, "field 'rvDraw'");
    target.rvDraw = finder.castView(view, R.id.rv_draw, "field 'rvDraw'");
    view = finder.findRequiredView(source, R.id.ll_draw, "field 'llDraw'");
    target.llDraw = finder.castView(view, R.id.ll_draw, "field 'llDraw'");
    // From here on, views are looked up only to receive a click listener: none is assigned to a
    // field, which is why the description names the method rather than a field and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rotate_iv, "method 'onViewClicked'");
    // The debouncing listener ignores further clicks until the main thread runs the re-enable
    // posted on the first one, so a quick double tap is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rotate_iv2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rotate_iv3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rotate_iv4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // custom_iv and the three "more" containers share the handler of the four rotate images, so
    // onViewClicked receives eight different ids from this binder.
    view = finder.findRequiredView(source, R.id.custom_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacher_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_draw_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears exactly the twenty-one fields that bind assigned; the eight click-only views were never
   * stored, so they keep their listeners and need no clearing here.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.ivLeft = null;
    target.tvLeftTittle = null;
    target.tvLeftPrice = null;
    target.tvLeftDisprice = null;
    target.llLeft = null;
    target.ivRight = null;
    target.tvRightTittle = null;
    target.tvRightPrice = null;
    target.tvRightDisprice = null;
    target.llRight = null;
    target.tvTittle = null;
    target.tvContent = null;
    target.rlGonggao = null;
    target.loadedTip = null;
    target.rvMenu = null;
    target.llMenu = null;
    target.llCourse = null;
    target.llGongao = null;
    target.rvDraw = null;
    target.llDraw = null;
  }
}
