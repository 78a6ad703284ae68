/*
 * Connects MapFragment's view fields to views in its layout through ButterKnife's finder. bind
 * looks up each required view by resource id in the source and casts it into the matching target
 * field. unbind sets the same six fields back to null, so bind must run before the fragment
 * touches them.
 */
package org.pelsaria.star.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;

import org.pelsaria.star.R;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each found view is only held until it is
        // cast into its field.
        View view;
        // The quoted field description is used in the error the finder reports when this id is
        // missing.
        view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
        target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
        view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        // The map container is cast to the AMap 2D MapView type declared by the field.
        view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
        target.commonTitleLayout = finder.castView(view, R.id.common_title_layout, "field 'commonTitleLayout'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references keeps the fragment from holding its old view hierarchy after the
        // views are gone.
        target.commonTitleIvBack = null;
        target.commonTitleTvTittle = null;
        target.mapView = null;
        target.commonTitleLayout = null;
        target.tvNum = null;
        target.llTop = null;
    }
}
