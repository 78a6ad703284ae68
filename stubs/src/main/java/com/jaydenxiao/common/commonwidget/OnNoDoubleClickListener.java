// Stand-in for the jaydenxiao common library's OnNoDoubleClickListener (com.jaydenxiao.common.commonwidget): drops a repeat click within 1 s.
package com.jaydenxiao.common.commonwidget;

import android.view.View;

public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
