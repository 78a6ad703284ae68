// Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder): reverse geocoding through the
// application's android.location.Geocoder (see geocoder(Context)) on a worker thread (province = adminArea,
// city = locality, district = subLocality); the listener is called on the main thread with rCode 1000 (AMap's
// success; the address is empty when none was found) or 1804 (no geocoder / I/O error, empty address).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;

/**
 * Unlike AMap, which asks its own web service, each call here starts a new thread that asks the
 * platform Geocoder, and a point given in GPS coordinates is looked up unchanged.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_IO_ERROR = 1804;

    private static Context geocoderContext;
    private static Geocoder geocoder;

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String province = "";
                String city = "";
                String district = "";
                int code = CODE_IO_ERROR;
                try {
                    if (Geocoder.isPresent()) {
                        LatLonPoint p = query.getPoint();
                        // AMap's reverse-geocode answer also carries a formatted address, roads
                        // and nearby places; this stub asks for one address and fills only the
                        // three area names.
                        List<Address> list = geocoder(context).getFromLocation(p.getLatitude(), p.getLongitude(), 1);
                        code = CODE_SUCCESS;
                        if (list != null && !list.isEmpty()) {
                            Address a = list.get(0);
                            province = a.getAdminArea();
                            city = a.getLocality();
                            district = a.getSubLocality();
                        }
                    }
                } catch (IOException e) {
                    code = CODE_IO_ERROR;
                }
                final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(province, city, district));
                final int rCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    /** The application's Geocoder that answers (tests give it addresses: shadowOf(geocoder(app)).setFromLocation). */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoderContext != app) {
            geocoderContext = app;
            geocoder = new Geocoder(app);
        }
        return geocoder;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
