/*
 * Connects the title text, the school count text, the map view and the top bar of the map screen
 * to MapActivity fields. The back button gets a debounced listener that calls the no-argument
 * onViewClicked, which closes the screen. unbind clears the four fields.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;

import org.pelsaria.star.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
    public MapActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        target.tvNum = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
        // The map view is found under the id map; MapActivity.onCreate forwards its state to this
        // field only after binding has set it.
        target.mapView = finder.castView(finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
        target.llTop = finder.castView(finder.findRequiredView(source, R.id.ll_top, "field 'llTop'"), R.id.ll_top, "field 'llTop'");
        ((View) finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // The back button is not kept in a field; only its click is used.
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    public void unbind(T target) {
        target.commonTitleTvTittle = null;
        target.tvNum = null;
        target.mapView = null;
        target.llTop = null;
    }
}
