// Stand-in for the jaydenxiao common library's AdViewpagerUtil (com.jaydenxiao.common.commonutils): looping image banner on a ViewPager with dots.
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AdViewpagerUtil {
    /*自动翻页间隔*/
    private static final long DELAY = 3000;
    private final Context context;
    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final String[] urls;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAdItemClickListener onAdItemClickListener;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (urls.length > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.length);
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public interface OnAdItemClickListener {
        void onItemClick(View view, int position, String imageUrl);
    }

    public AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout dotsLayout, String[] urls) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotsLayout = dotsLayout;
        this.urls = urls;
        initDots();
        viewPager.setAdapter(new AdAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        selectDot(0);
        startLoopViewPager();
    }

    public void setOnAdItemClickListener(OnAdItemClickListener listener) {
        onAdItemClickListener = listener;
    }

    public void startLoopViewPager() {
        handler.removeCallbacks(loop);
        handler.postDelayed(loop, DELAY);
    }

    public void stopLoopViewPager() {
        handler.removeCallbacks(loop);
    }

    private void initDots() {
        dotsLayout.removeAllViews();
        int size = DisplayUtil.dip2px(context, 6);
        for (int i = 0; i < urls.length; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dotsLayout.addView(dot, params);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dotsLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtils.displayNoPlaceholder(context, imageView, urls[position]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdItemClickListener != null) {
                        onAdItemClickListener.onItemClick(v, position, urls[position]);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
