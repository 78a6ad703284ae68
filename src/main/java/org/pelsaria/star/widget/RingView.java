/*
 * Draws a ring or pie proportion chart from parallel lists given to setShow. Each positive rate
 * becomes an arc in the matching colour resource, starting straight up and running clockwise. The
 * rate can be printed outside the middle of its arc. In ring mode, strList lines are stacked in
 * the hole, and a small centre dot is optional. setShow copies the lists, so later changes to the
 * caller's lists take effect only after another setShow.
 */
package org.pelsaria.star.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.utils.MyUtils;

/**
 * 环形（饼）比例图：colorList 为颜色资源id，rateList 为各段百分比（0-100），strList 为中间显示的说明
 */
public class RingView extends View {
    private Context context;
    private Paint arcPaint;
    private Paint textPaint;
    private Paint pointPaint;
    private List<Integer> colorList = new ArrayList<>();
    private List<Float> rateList = new ArrayList<>();
    private List<String> strList = new ArrayList<>();
    private boolean isRing = true;
    private boolean isShowRate = true;
    private boolean isShowCenterPoint;
    private final RectF rectF = new RectF();

    public RingView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtil.dip2px(context, 12));
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * @param colorList         各段颜色（R.color.xxx）
     * @param rateList          各段百分比
     * @param strList           说明文字
     * @param isRing            true 圆环，false 实心饼图
     * @param isShowRate        是否在各段外侧显示百分比
     * @param isShowCenterPoint 是否显示圆心
     */
    public void setShow(List<Integer> colorList, List<Float> rateList, List<String> strList,
                        boolean isRing, boolean isShowRate, boolean isShowCenterPoint) {
        this.colorList = new ArrayList<>(colorList);
        this.rateList = new ArrayList<>(rateList);
        this.strList = new ArrayList<>(strList);
        this.isRing = isRing;
        this.isShowRate = isShowRate;
        this.isShowCenterPoint = isShowCenterPoint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Reserving three text heights around the circle leaves room for the outside percentage
        // labels.
        float textSpace = isShowRate ? textPaint.getTextSize() * 3 : 0;
        float strokeWidth = DensityUtil.dip2px(context, 16);
        float radius = Math.min(width, height) / 2f - textSpace;
        if (isRing) {
            // A ring's stroke is centred on the radius, so half its width comes off to keep the
            // outer edge inside the reserved area.
            radius -= strokeWidth / 2;
        }
        if (radius <= 0) {
            return;
        }
        rectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStyle(isRing ? Paint.Style.STROKE : Paint.Style.FILL);
        arcPaint.setStrokeWidth(strokeWidth);

        // In Canvas angles -90 points straight up, and angles grow clockwise.
        float startAngle = -90;
        // Rates without a colour, or colours without a rate, are skipped.
        int count = Math.min(colorList.size(), rateList.size());
        for (int i = 0; i < count; i++) {
            Float rate = rateList.get(i);
            // Null, NaN, zero and negative rates draw nothing and leave the start angle where it
            // is.
            if (rate == null || rate.isNaN() || rate <= 0) {
                continue;
            }
            // A rate of 25 gives a 90-degree sweep. Rates summing past 100 wrap around and overlap
            // the first segments.
            float sweep = rate * 360 / 100;
            arcPaint.setColor(getResources().getColor(colorList.get(i)));
            // useCenter is true only for the pie, so filled wedges reach the centre, while ring
            // arcs stay open.
            canvas.drawArc(rectF, startAngle, sweep, !isRing, arcPaint);
            if (isShowRate) {
                double middle = Math.toRadians(startAngle + sweep / 2);
                // Labels sit one and a half text heights beyond the outer edge, on the line
                // through the middle of the arc. Adding a third of the text size to y roughly
                // centres the text vertically on that point.
                float textRadius = radius + (isRing ? strokeWidth / 2 : 0) + textPaint.getTextSize() * 1.5f;
                canvas.drawText(MyUtils.fomatWithOnePoint(rate) + "%",
                        cx + (float) (textRadius * Math.cos(middle)),
                        cy + (float) (textRadius * Math.sin(middle)) + textPaint.getTextSize() / 3,
                        textPaint);
            }
            startAngle += sweep;
        }

        if (isRing) {
            //说明文字显示在圆环中间
            float lineHeight = textPaint.getTextSize() * 1.4f;
            // The block of lines is centred on cy. With three lines, the first baseline is one
            // line height above centre.
            float y = cy - lineHeight * (strList.size() - 1) / 2 + textPaint.getTextSize() / 3;
            for (String str : strList) {
                canvas.drawText(str, cx, y, textPaint);
                y += lineHeight;
            }
        }
        if (isShowCenterPoint) {
            canvas.drawCircle(cx, cy, DensityUtil.dip2px(context, 2), pointPaint);
        }
    }
}
