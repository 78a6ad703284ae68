/*
 * Draws an on/off switch as a rounded track with a white knob. The knob sits at the right end when
 * on and the left end when off. A click flips the state, redraws and then calls open or close on
 * the listener, while setState changes and redraws silently. Without a fixed size from the parent,
 * it measures 48 by 26 dp.
 */
package org.pelsaria.star.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.pelsaria.star.utils.DensityUtil;

/**
 * 开关：点击切换，切换时回调 SlideListener；setState 只改状态不回调
 */
public class SlideSwitch extends View {
    private Context context;
    private Paint paint;
    private final RectF rectF = new RectF();
    private boolean isOpen;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Being clickable makes taps reach performClick, where the toggle happens.
        setClickable(true);
    }

    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so open means the switch has just turned on.
        isOpen = !isOpen;
        invalidate();
        if (listener != null) {
            if (isOpen) {
                listener.open();
            } else {
                listener.close();
            }
        }
        // super.performClick still runs any OnClickListener and reports whether one was called.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the dp size for wrap_content, caps it at an AT_MOST limit and takes an
        // EXACTLY size as given.
        int width = resolveSize(DensityUtil.dip2px(context, 48), widthMeasureSpec);
        int height = resolveSize(DensityUtil.dip2px(context, 26), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height turns the track ends into semicircles and sets the knob size.
        float radius = height / 2;
        rectF.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(isOpen ? Color.parseColor("#0587FA") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rectF, radius, radius, paint);
        float gap = DensityUtil.dip2px(context, 2);
        float cx = isOpen ? rectF.right - radius : rectF.left + radius;
        paint.setColor(Color.WHITE);
        // The knob is inset 2 dp inside the track edge.
        canvas.drawCircle(cx, rectF.centerY(), radius - gap, paint);
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
