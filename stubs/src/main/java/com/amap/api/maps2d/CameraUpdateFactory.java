// Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps2d).
package com.amap.api.maps2d;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
