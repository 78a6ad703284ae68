// Stand-in for binioter's GuideView Guide: a mask over the activity that leaves the target view visible, shows the
// components beside it and goes away on a tap on the mask or on dismiss().
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private final View targetView;
    private final int alpha;
    private final int corner;
    private final int padding;
    private final List<Component> components;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private ViewGroup parent;
    private FrameLayout mask;

    Guide(View targetView, int alpha, int corner, int padding, List<Component> components,
          GuideBuilder.OnVisibilityChangedListener listener) {
        this.targetView = targetView;
        this.alpha = alpha;
        this.corner = corner;
        this.padding = padding;
        this.components = new ArrayList<>(components);
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (mask != null || activity == null) {
            return;
        }
        parent = (ViewGroup) activity.getWindow().getDecorView();
        final float density = activity.getResources().getDisplayMetrics().density;
        final RectF target = new RectF();
        if (targetView != null) {
            int[] location = new int[2];
            int[] origin = new int[2];
            targetView.getLocationInWindow(location);
            parent.getLocationInWindow(origin);
            target.set(location[0] - origin[0] - padding, location[1] - origin[1] - padding,
                    location[0] - origin[0] + targetView.getWidth() + padding,
                    location[1] - origin[1] + targetView.getHeight() + padding);
        }
        mask = new MaskLayout(activity, target, corner * density, Color.argb(alpha, 0, 0, 0));
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            position(lp, component, target, view.getMeasuredWidth(), view.getMeasuredHeight(), density);
            mask.addView(view, lp);
        }
        parent.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        parent.removeView(mask);
        mask = null;
        parent = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * 按锚点和对齐方式把组件放在目标旁边
     */
    private static void position(FrameLayout.LayoutParams lp, Component c, RectF target, int w, int h, float density) {
        float left;
        float top;
        boolean horizontal = c.getAnchor() == 2 || c.getAnchor() == 4 || c.getAnchor() == 5;
        float startAligned = horizontal ? target.left : target.top;
        float endAligned = horizontal ? target.right - w : target.bottom - h;
        float centered = horizontal ? target.centerX() - w / 2f : target.centerY() - h / 2f;
        float along = c.getFitPosition() == 16 ? startAligned : c.getFitPosition() == 32 ? endAligned : centered;
        switch (c.getAnchor()) {
            case 1:
                left = target.left - w;
                top = along;
                break;
            case 3:
                left = target.right;
                top = along;
                break;
            case 2:
                left = along;
                top = target.top - h;
                break;
            case 4:
                left = along;
                top = target.bottom;
                break;
            default:
                left = along;
                top = target.centerY() - h / 2f;
                break;
        }
        lp.leftMargin = (int) (left + c.getXOffset() * density);
        lp.topMargin = (int) (top + c.getYOffset() * density);
    }

    /**
     * 半透明遮罩，目标区域不遮
     */
    private static class MaskLayout extends FrameLayout {
        private final Path hole = new Path();
        private final int maskColor;

        MaskLayout(Context context, RectF target, float corner, int maskColor) {
            super(context);
            this.maskColor = maskColor;
            hole.addRoundRect(target, corner, corner, Path.Direction.CW);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.clipOutPath(hole);
            canvas.drawColor(maskColor);
            canvas.restore();
        }
    }
}
