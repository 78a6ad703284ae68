// Stand-in for AMap's CameraUpdate (com.amap.api.maps2d): the camera change it carries (a zoom level).
package com.amap.api.maps2d;

public final class CameraUpdate {
    /**
     * Never read here; AMap zooms the map to it.
     */
    private final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
