/*
 * Supplies one guide layer to the guide view library. The inflated layer posts a CLICK_FIRST event
 * on RxBus when tapped, and the fixed anchor, fit position and offset values tell the library
 * where to place the layer next to its target.
 */
package org.pelsaria.star.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.jaydenxiao.common.baserx.RxBus;

import org.pelsaria.star.R;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.bean.Event;

/**
 * 一级引导
 */
public class FirstComponent implements Component{
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root layout_ attributes are not applied.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_first, null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same constant is used as the bus tag and the event payload, so subscribers
                // registered for that tag receive it.
                RxBus.getInstance().post(AppConstant.CLICK_FIRST,new Event(AppConstant.CLICK_FIRST));
            }});
        return ll;
    }


    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return -40;
    }

    @Override
    public int getYOffset() {
        return -20;
    }
}
