// Stand-in for AMap's MyLocationStyle (com.amap.api.maps2d.model): how my location is drawn.
package com.amap.api.maps2d.model;

/**
 * Every value is stored but nothing can read it back, so unlike in AMap the style changes no
 * drawing.
 */
public final class MyLocationStyle {
    private float strokeWidth;
    private int strokeColor;
    private int radiusFillColor;
    private BitmapDescriptor myLocationIcon;
    private int myLocationType;

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
