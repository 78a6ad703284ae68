/*
 * Supplies the second step of a guide overlay as a guideview Component. It provides the inflated
 * layer_second layout together with the anchor, fit position and offsets that place it. The Y
 * offset of -10 shifts the layer up against its anchor.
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
 * 二级引导
 */
public class SecondComponent implements Component{
    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_second, null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an Event tagged CLICK_SECOND under the same RxBus tag, so whatever
                // subscribes to that tag learns the layer was tapped.
                RxBus.getInstance().post(AppConstant.CLICK_SECOND,new Event(AppConstant.CLICK_SECOND));
            }});
        return ll;
    }


    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -10;
    }
}
