// Stand-in for DavidSu's ShadowHelper (cn.davidsu.library): gives a view a rounded background (plain colour or
// vertical gradient) that casts a coloured shadow.
package cn.davidsu.library;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowHelper {

    public static void setShadowBgForView(View view, ShadowConfig.Builder config) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(config));
    }

    private static class ShadowDrawable extends Drawable {
        private final ShadowConfig.Builder config;
        private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        ShadowDrawable(ShadowConfig.Builder config) {
            this.config = config;
            shadowPaint.setColor(config.shadowColor());
            shadowPaint.setShadowLayer(config.radius(), config.offsetX(), config.offsetY(), config.shadowColor());
            bgPaint.setColor(config.color());
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            int r = config.radius();
            rect.set(bounds.left + r - config.offsetX(), bounds.top + r - config.offsetY(),
                    bounds.right - r - config.offsetX(), bounds.bottom - r - config.offsetY());
            int[] colors = config.gradientColorArray();
            if (colors != null && colors.length > 1) {
                bgPaint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, null, Shader.TileMode.CLAMP));
            }
        }

        @Override
        public void draw(Canvas canvas) {
            float r = config.radius();
            canvas.drawRoundRect(rect, r, r, shadowPaint);
            canvas.drawRoundRect(rect, r, r, bgPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            bgPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
