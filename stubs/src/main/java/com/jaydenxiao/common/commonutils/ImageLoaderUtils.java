// Stand-in for the jaydenxiao common library's ImageLoaderUtils (com.jaydenxiao.common.commonutils): image loading through Glide 3 (plain, circle, round corners).
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageLoaderUtils {
    /*默认圆角 dp*/
    private static final int DEFAULT_RADIUS = 6;

    private static DrawableRequestBuilder<String> load(Context context, String url, int placeholder) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url).dontAnimate();
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        load(context, url, placeholder).centerCrop().into(imageView);
    }

    public static void displayNoPlaceholder(Context context, ImageView imageView, String url) {
        load(context, url, 0).centerCrop().into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url, int placeholder) {
        load(context, url, placeholder).transform(new CenterCrop(context), new Circle(context)).into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url) {
        displayCircle(context, imageView, url, 0);
    }

    public static void displayCorner(Context context, ImageView imageView, String url, int placeholder, int radius) {
        load(context, url, placeholder).transform(new CenterCrop(context), new Corner(context, radius)).into(imageView);
    }

    public static void displayCorner(Context context, ImageView imageView, String url, int placeholder) {
        displayCorner(context, imageView, url, placeholder, DEFAULT_RADIUS);
    }

    public static void displayCorners(Context context, ImageView imageView, String url, int placeholder) {
        displayCorner(context, imageView, url, placeholder, DEFAULT_RADIUS);
    }

    public static void displayNoPlaceholderCorner(Context context, ImageView imageView, String url) {
        displayCorner(context, imageView, url, 0, DEFAULT_RADIUS);
    }

    /*把图片画成圆角（radius dp），radius 为负时画成圆形*/
    private static Bitmap round(BitmapPool pool, Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        if (radius < 0) {
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        }
        return result;
    }

    private static class Circle extends BitmapTransformation {
        Circle(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return round(pool, toTransform, -1);
        }

        @Override
        public String getId() {
            return "ImageLoaderUtils.Circle";
        }
    }

    private static class Corner extends BitmapTransformation {
        private final float radius;

        Corner(Context context, int radiusDp) {
            super(context);
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return round(pool, toTransform, radius);
        }

        @Override
        public String getId() {
            return "ImageLoaderUtils.Corner" + radius;
        }
    }
}
