// Stand-in for zhpan's BannerViewPager: a ViewPager of banner pages built through the given ViewHolder, with
// auto play, looping, rounded corners and a dot indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder> extends FrameLayout {
    private final ViewPager viewPager;
    private final List<T> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dot = new RectF();
    private HolderCreator<VH> holderCreator;
    private int interval = 3000;
    private boolean canLoop;
    private boolean autoPlay;
    private boolean looping;
    private int indicatorVisibility = View.GONE;
    private int indicatorHeight;
    private int normalIndicatorWidth;
    private int checkedIndicatorWidth;
    private int normalColor;
    private int checkedColor;
    private float roundCorner;

    /**
     * Auto play keeps running while the user drags, whereas the library's banner stops it on touch
     * and restarts it on release.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (next >= data.size()) {
                if (!canLoop) {
                    looping = false;
                    return;
                }
                // Only auto play wraps from the last page to the first, and a swipe stops at
                // either end, whereas the library's looping banner also wraps on a swipe.
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        setWillNotDraw(false);
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        // The argument is ignored here, whereas the library applies the chosen page style.
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        // The argument is ignored here, so the indicator is always drawn as rounded bars, whereas
        // the library switches the indicator style.
        return this;
    }

    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        roundCorner = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundCorner);
            }
        });
        setClipToOutline(true);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        indicatorHeight = height;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int normalWidth, int checkedWidth) {
        normalIndicatorWidth = normalWidth;
        checkedIndicatorWidth = checkedWidth;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        // The argument is ignored here, so page changes use ViewPager's default scroll speed.
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /**
     * 用数据创建页面并开始轮播
     */
    public void create(List<T> list) {
        stopLoop();
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        viewPager.setAdapter(new BannerAdapter());
        invalidate();
        startLoop();
    }

    public void startLoop() {
        if (autoPlay && !looping && data.size() > 1) {
            looping = true;
            postDelayed(loopTask, interval);
        }
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    /**
     * Detaching stops the loop and nothing restarts it on re-attach, whereas the library's banner
     * resumes looping in onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int size = data.size();
        if (indicatorVisibility != View.VISIBLE || size < 2 || indicatorHeight <= 0) {
            return;
        }
        int gap = Math.max(normalIndicatorWidth, indicatorHeight);
        int total = (size - 1) * (normalIndicatorWidth + gap) + checkedIndicatorWidth;
        float x = (getWidth() - total) / 2f;
        float top = getHeight() - indicatorHeight * 4;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < size; i++) {
            int w = i == current ? checkedIndicatorWidth : normalIndicatorWidth;
            paint.setColor(i == current ? checkedColor : normalColor);
            dot.set(x, top, x + w, top + indicatorHeight);
            canvas.drawRoundRect(dot, indicatorHeight / 2f, indicatorHeight / 2f, paint);
            x += w + gap;
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder holder = holderCreator.createViewHolder();
            View view = holder.createView(container, getContext(), 0);
            holder.onBind(getContext(), data.get(position), position, data.size());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
