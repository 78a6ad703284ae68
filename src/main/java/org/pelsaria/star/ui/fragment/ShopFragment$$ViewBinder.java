/*
 * Binds ShopFragment's iv_shop_car, rl_top and tv_num views to fields. Clicks on iv_shop_car and
 * tv_shop_search go to the fragment's onViewClicked through debouncing listeners, which drop
 * repeat clicks until their posted re-enable runs. unbind nulls the three stored fields.
 */
package org.pelsaria.star.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shop_car, "field 'ivShopCar' and method 'onViewClicked'");
    target.ivShopCar = finder.castView(view, R.id.iv_shop_car, "field 'ivShopCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // tv_shop_search is wired for clicks only. The fragment keeps no field for it, so unbind has
    // nothing to clear for this id.
    view = finder.findRequiredView(source, R.id.tv_shop_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivShopCar = null;
    target.rlTop = null;
    target.tvNum = null;
  }
}
