/*
 * Draws a temperature line chart. setXValues and setYValues copy the date labels and readings and
 * request a redraw, and onDraw pairs them by index up to the shorter list. onDraw first lays
 * half-degree grid lines with scale labels on the left. It then joins the readings with one blue
 * path and marks each with a dot, red at or above FEVER and blue below, labelled with its value.
 */
package org.pelsaria.star.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.utils.DensityUtil;

/**
 * 体温折线图：x 为日期（MM-dd），y 为体温（℃），37.3 及以上为发热
 */
public class LineView extends View {
    private static final float FEVER = 37.3f;
    private Context context;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint textPaint;
    private Paint gridPaint;
    private List<String> xValues = new ArrayList<>();
    private List<Float> yValues = new ArrayList<>();

    public LineView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.dip2px(context, 2));
        linePaint.setColor(Color.parseColor("#0587FA"));
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(DensityUtil.dip2px(context, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(1);
    }

    public void setXValues(List<String> xValues) {
        this.xValues = new ArrayList<>(xValues);
        invalidate();
    }

    public void setYValues(List<Float> yValues) {
        this.yValues = new ArrayList<>(yValues);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.min(xValues.size(), yValues.size());
        float textSize = textPaint.getTextSize();
        // Margins are multiples of the label text size: three on the left for scale labels, one on
        // the right, and two above and below for value and date labels.
        float left = getPaddingLeft() + textSize * 3;
        float right = getWidth() - getPaddingRight() - textSize;
        float top = getPaddingTop() + textSize * 2;
        float bottom = getHeight() - getPaddingBottom() - textSize * 2;
        // A view too small for the plot area draws nothing.
        if (right <= left || bottom <= top) {
            return;
        }
        //纵轴范围：包含 37.3 与所有体温，取整到 0.5 度
        float min = FEVER;
        float max = FEVER;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, yValues.get(i));
            max = Math.max(max, yValues.get(i));
        }
        // Each bound moves out by at least half a degree and snaps to a half degree. For readings
        // 36.2 to 37.3: floor(71.4)/2 = 35.5 and ceil(75.6)/2 = 38.0. Since FEVER lies inside, the
        // range is at least 1.5 degrees, so toY never divides by zero.
        min = (float) Math.floor(min * 2 - 1) / 2;
        max = (float) Math.ceil(max * 2 + 1) / 2;

        //横线与刻度
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The small tolerance keeps the top grid line even if the running sum lands a hair above
        // max.
        for (float value = min; value <= max + 0.01f; value += 0.5f) {
            float y = toY(value, min, max, top, bottom);
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(String.valueOf(value), left - textSize / 2, y + textSize / 3, textPaint);
        }
        // With no readings, only the empty grid is shown.
        if (count == 0) {
            return;
        }

        // Points spread evenly with a one-text-size inset on each side. A single point sits at the
        // horizontal centre with step 0.
        float step = count > 1 ? (right - left - textSize * 2) / (count - 1) : 0;
        float startX = count > 1 ? left + textSize : (left + right) / 2;
        Path path = new Path();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float x = startX + step * i;
            float y = toY(yValues.get(i), min, max, top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // Date labels sit one and a half text sizes below the plot bottom.
            canvas.drawText(xValues.get(i), x, bottom + textSize * 1.5f, textPaint);
        }
        canvas.drawPath(path, linePaint);
        // Dots and value labels are drawn in a second pass so they cover the line.
        for (int i = 0; i < count; i++) {
            float x = startX + step * i;
            float value = yValues.get(i);
            float y = toY(value, min, max, top, bottom);
            pointPaint.setColor(value >= FEVER ? Color.parseColor("#FF1818") : Color.parseColor("#0587FA"));
            canvas.drawCircle(x, y, DensityUtil.dip2px(context, 3), pointPaint);
            canvas.drawText(String.valueOf(value), x, y - textSize / 2, textPaint);
        }
    }

    /**
     * Linear mapping that puts min on bottom and max on top. For example, with 35.5 to 38.0, a
     * reading of 36.75 lands halfway up.
     */
    private float toY(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }
}
