/*
 * Abstract FrameLayout base whose constructors store the context, then call the subclass's init()
 * to build content.
 */
package org.pelsaria.star.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFramelayout extends FrameLayout {
    protected Context context;

    public BaseFramelayout(Context context) {
        super(context);
        this.context = context;
        // init() runs before subclass field initializers, so it must not rely on them.
        init();
    }

    //初始化控件
    public abstract void init();

    public BaseFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
}
