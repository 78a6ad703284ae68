/*
 * Wraps one inflated list-row layout so adapter code can reuse it. get either inflates a new row
 * and stores the holder as that row's tag, or takes the holder back from a recycled row's tag and
 * updates its position. Child lookups go through getView, which caches findViewById results in a
 * SparseArray keyed by view id, so each id is searched in the view tree once per holder. Each
 * setter fetches a child through that cache, casts it to the type it needs, applies one change and
 * returns this so calls can be chained. Image setters pass loading to ImageLoaderUtils, which may
 * use a placeholder drawable.
 */
package org.pelsaria.star.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import org.pelsaria.star.R;

public class ViewHolders {

    private Context mContext;
    /**
     * Cache of child views by id, filled lazily by getView and kept for the life of this holder.
     */
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;
    private int mLayoutId;

    public ViewHolders(Context mContext, ViewGroup parent, int layoutId, int position) {
        this.mContext = mContext;
        this.mLayoutId = layoutId;
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // The view is not attached to parent here (false), but parent still supplies layout
        // params, so the adapter can add the row itself.
        mConvertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // Storing the holder as the row's tag is what lets get recover it when the row is
        // recycled.
        mConvertView.setTag(this);
    }

    /**
     * 得到 viewholder
     */
    public static ViewHolders get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView must have been built by this class; otherwise getTag gives no
        // ViewHolders and the cast or the position write fails. A recycled row keeps its first
        // layout, and layoutId is ignored here.
        if (convertView == null) {
            return new ViewHolders(context, parent, layoutId, position);
        } else {
            ViewHolders holder = (ViewHolders) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }

    public int getPosition() {

        return mPosition;
    }

    public int getLayoutId() {
        return mLayoutId;
    }


    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A found view is cached. An id that is not in the layout stores null, so it is searched
        // again on every call, and the setters then throw NullPointerException.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment, not here.
        return (T) view;
    }

    /**
     * 获取convertView
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 设置TextView的文本
     */
    public ViewHolders setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolders setImageByUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Loads the URL through ImageLoaderUtils with a placeholder drawable, which differs from
        // the one setSmallImageUrl uses.
        ImageLoaderUtils.display(mContext, imageView, url, R.drawable.default3_4);
        return this;
    }

    public ViewHolders setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolders setImageCircle(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoaderUtils.displayCircle(mContext, imageView, url);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param bm
     * @return
     */
    public ViewHolders setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param drawable
     * @return
     */
    public ViewHolders setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置圆角
     *
     * @param viewId
     * @param url
     * @return
     */
    public ViewHolders setImageCircleUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoaderUtils.displayCircle(mContext, imageView, url);
        return this;
    }

    /**
     * 小图url
     *
     * @param viewId
     * @param url
     * @return
     */
    public ViewHolders setSmallImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoaderUtils.display(mContext, imageView, url, R.drawable.default1_1);
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public ViewHolders setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景
     *
     * @param viewId
     * @param backgroundRes
     * @return
     */
    public ViewHolders setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolders setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolders setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // Takes a color resource id and resolves it through Resources. setTextColor expects an
        // already resolved ARGB value, so passing it a resource id would give a wrong color.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolders setAlpha(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            // A zero-duration animation with fillAfter keeps the view at the given alpha after it
            // ends. Without fillAfter the view would return to full opacity.
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public ViewHolders setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false uses GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置网页样式文本
     * <li>{@link android.text.util.Linkify#ALL Linkify.ALL}文字、电话、地址等
     * <li>{@link android.text.util.Linkify#PHONE_NUMBERS
     * Linkify.PHONE_NUMBERS}只有电话
     * <li>{@link android.text.util.Linkify#EMAIL_ADDRESSES
     * Linkify.EMAIL_ADDRESSES}只有邮件地址
     * <li>{@link android.text.util.Linkify#MAP_ADDRESSES Linkify.MAP_ADDRESSES
     * }只有实际地址
     * <li>{@link android.text.util.Linkify#WEB_URLS Linkify.WEB_URLS}只有网址
     *
     * @param viewId
     * @return
     */
    public ViewHolders linkify(int viewId) {
        TextView view = getView(viewId);
        // Always uses Linkify.ALL, so web, email, phone and map patterns are all linked in the
        // view's current text.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public ViewHolders setTypeface(Typeface typeface, int... viewIds) {
        // Applies the same typeface to every id given. An empty list does nothing.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // The flag is ORed with the existing paint flags so other flags on the view stay set.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolders setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolders setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, with an old max of 100, progress 150 and max 200, setting progress first would
        // store 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置最大值
     *
     * @param viewId
     * @param max
     * @return
     */
    public ViewHolders setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolders setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolders setRating(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // Max is applied first so the rating is converted to progress against the new maximum
        // rather than the old one.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewHolders setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolders setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // Android requires key to be a resource id, and rejects other keys with
        // IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }

    public ViewHolders setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, or the cast throws ClassCastException.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 关于事件的
     *
     * @param viewId
     * @param listener
     * @return
     */
    public ViewHolders setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolders setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolders setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

}
