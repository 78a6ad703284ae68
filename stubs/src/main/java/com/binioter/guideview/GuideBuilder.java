// Stand-in for binioter's GuideView GuideBuilder: collects the target view, mask alpha, components and listener of a guide.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    private View targetView;
    private int alpha = 255;
    private int corner;
    private int padding;
    private final List<Component> components = new ArrayList<>();
    private OnVisibilityChangedListener onVisibilityChangedListener;

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
        return this;
    }

    /**
     * Unlike the library's builder, which refuses further calls once a guide is built, this stub
     * lets createGuide run again and returns a new Guide from the current values.
     */
    public Guide createGuide() {
        return new Guide(targetView, alpha, corner, padding, components, onVisibilityChangedListener);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
