/*
 * Drives the map screen under Robolectric and checks what it shows for the district it finds.
 * openMap plants a last-known GPS fix in the shadow LocationManager, builds the activity and
 * grants its fine-location request by hand. Each test sets up the shadow geocoder before calling
 * openMap. A configured address leads to one school marker and a count label; a geocoder reported
 * absent leaves the map without markers.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.pelsaria.star.ui.activity.MapActivity;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGeocoder;

/** J17 the map of schools: location, reverse geocoding, the district's schools as markers. */
@Config(qualifiers = "w360dp-h2000dp")
public class MapTest extends StarTest {

    /** Opens the map at a known location and grants the location it asks for. */
    private static MapActivity openMap() {
        // The fix is stored as the GPS provider's last known location before the activity is
        // built, so it is already there when the screen asks for a position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.48);
        here.setLongitude(118.09);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The activity must have asked for permission during setup, and the first permission it
        // asked for has to be fine location, or the assertion fails.
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Granting in the shadow application does not call the activity back, so the result
        // callback is also invoked directly, with one granted result.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return map;
    }

    @Test
    public void schoolsOfTheDistrictShowAsMarkersAtTheirPositions() throws Exception {
        // The shadow geocoder answers every location query with this one address, filled in down
        // to district level.
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("福建省");
        address.setLocality("厦门市");
        address.setSubLocality("思明区");
        shadowOf(GeocodeSearch.geocoder(app())).setFromLocation(Collections.singletonList(address));
        MapActivity map = openMap();

        TextView num = map.findViewById(R.id.tv_num);
        // The count label reads "1所" only after the geocode and the school list have both arrived,
        // so the test waits on it before reading markers.
        waitUntil(() -> num.getText().toString().equals("1所"));
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        List<Marker> markers = aMap.getMapScreenMarkers();
        assertEquals(1, markers.size());
        // The marker sits at the school's own coordinates rather than the device fix of 24.48,
        // 118.09, and the 1e-9 delta demands a match to those digits.
        assertEquals(24.4798, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(118.0894, markers.get(0).getPosition().longitude, 1e-9);

        // a tap on the marker shows its info window with the school's name and address
        ArrayList<View> icons = new ArrayList<>();
        // Marker icons are found by a content description equal to the school name, and clicking
        // the first one opens the info window whose texts are checked next.
        map.findViewById(R.id.map).findViewsWithText(icons, "星光实验幼儿园", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        assertTrue(texts(map).contains("星光实验幼儿园"));
        assertTrue(texts(map).contains("厦门市思明区湖滨南路100号"));
    }

    @Test
    public void aFailedReverseGeocodingListsNoSchools() throws Exception {
        ShadowGeocoder.setIsPresent(false);   // no address for the location: the search answers an error
        MapActivity map = openMap();
        for (int i = 0; i < 100; i++) {   // the search and any school list have had time to arrive
            Thread.sleep(10);
            // Each pass lets background work run for 10 ms and then drains the main looper, about
            // one second in total, because a negative outcome has no condition to wait for.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
        // The label must not end with 所, the unit the count carries once a school list has been
        // shown.
        assertFalse(((TextView) map.findViewById(R.id.tv_num)).getText().toString().endsWith("所"));
    }
}
