// Stand-in for AMap's AMap (com.amap.api.maps2d): holds the markers, listeners, camera and my-location
// style of a MapView. My location comes from Android's LocationManager (last known fix of the GPS or
// network provider, else one fresh fix) and goes to the OnMyLocationChangeListener on the main thread.
package com.amap.api.maps2d;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private OnMyLocationChangeListener myLocationListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MyLocationStyle myLocationStyle;
    private CameraUpdate camera;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;

    private final LocationListener singleFix = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * The style is only stored and never applied here, whereas AMap uses it to draw the
     * my-location marker.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Here a fix from Android's LocationManager is only handed to the listener and nothing is
     * drawn, unlike AMap, which shows the user's position on the map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            stopLocation();
            return;
        }
        LocationManager lm = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        try {
            for (String provider : PROVIDERS) {
                final Location last = lm.getLastKnownLocation(provider);
                if (last != null) {
                    // 监听器在开启定位之后才设置：下一轮主线程消息再回调
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(last);
                        }
                    });
                    return;
                }
            }
            for (String provider : PROVIDERS) {
                if (lm.isProviderEnabled(provider)) {
                    lm.requestSingleUpdate(provider, singleFix, Looper.getMainLooper());
                    return;
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限：不定位
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void animateCamera(CameraUpdate update) {
        // The update is only stored and the map never moves, whereas AMap animates its view to the
        // new camera position.
        camera = update;
    }

    /**
     * Each marker becomes a clickable icon row in MapView, not a pin placed at its position as in
     * AMap.
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        markers.add(marker);
        ImageView icon = new ImageView(mapView.getContext());
        if (options.getIcon() != null) {
            options.getIcon().applyTo(icon);
        }
        icon.setContentDescription(options.getTitle());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        mapView.addMarkerView(icon);
        return marker;
    }

    /**
     * Returns every added marker, unlike AMap, which returns only the markers currently on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        LocationManager lm = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(singleFix);
        }
    }

    private void deliver(Location location) {
        if (myLocationEnabled && myLocationListener != null) {
            myLocationListener.onMyLocationChange(location);
        }
    }

    /** Marker.showInfoWindow: the adapter's view, else a plain title/snippet text. */
    public void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            view = text;
        }
        infoWindowMarker = marker;
        mapView.showInfoWindowView(view);
    }

    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            mapView.hideInfoWindowView();
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
