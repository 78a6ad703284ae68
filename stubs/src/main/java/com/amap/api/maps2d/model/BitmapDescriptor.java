// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps2d.model): the image of a marker or of my location,
// from a drawable resource or a bitmap.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapDescriptor {
    private final int resId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** Stand-in internal: shows this image in the map's marker view. */
    public void applyTo(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (resId != 0) {
            view.setImageResource(resId);
        }
    }
}
