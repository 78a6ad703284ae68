/*
 * Draws a blue ellipse outline as a custom view. init() sets up the shared paint once, and
 * onDraw() rebuilds the ellipse's bounding rectangle on every draw.
 */
package org.pelsaria.star.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.pelsaria.star.utils.DensityUtil;

public class EllipseView extends View {
    private Context context;

    public EllipseView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public EllipseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public EllipseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }
    private Paint mPaint;
    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // The STROKE style means only the outline is painted, with a width of dip2px of 1.
        mPaint.setStrokeWidth(DensityUtil.dip2px(context,1));
        mPaint.setColor(Color.parseColor("#376EBC"));
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        Path path=new Path();
        // The left and right edges are 25/360 and 335/360 of getScreenMetrics(context).x; if x is
        // 1080, they fall at 75 and 1005. The top and bottom edges come from dip2px of 87 and 208,
        // whatever the view's own size.
        RectF rectF=new RectF(DensityUtil.getScreenMetrics(context).x *25/360,DensityUtil.dip2px(context,87),DensityUtil.getScreenMetrics(context).x*335/360,DensityUtil.dip2px(context,208));
        // A 360-degree arc over the rectangle closes the full ellipse.
        path.addArc(rectF,0,360);
        canvas.drawPath(path,mPaint);
    }


}
