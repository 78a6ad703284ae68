/*
 * Shows a map of the user's location with markers for the schools found in the user's district,
 * plus their count in the header. initView asks for fine-location permission if needed. setMap
 * then runs, either directly or from onRequestPermissionsResult, and sets up the location dot,
 * marker clicks and a custom info window. Each location change is reverse-geocoded through
 * getAddress, and the province, city and district from a successful lookup feed getSchool.
 * getSchool's response fills schoolList, sets the count and adds one marker per school, whose
 * title and snippet render later reads back into the info window.
 */
package org.pelsaria.star.ui.fragment;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.davidsu.library.ShadowConfig;
import cn.davidsu.library.ShadowHelper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.runtimepermissions.PermissionsManager;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.SchoolInfo;

import rx.Subscriber;

/**
 * Registered as its own geocode listener in getAddress, so reverse-geocode results arrive in
 * onRegeocodeSearched.
 */
public class MapFragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener {


    /**
     * Obtained lazily from mapView in setMap. getSchool runs only after setMap, through the
     * location listener, so aMap is already set when markers are added.
     */
    AMap aMap;

    /**
     * Replaced with each school response; markers are added to the map separately and are not
     * removed here.
     */
    List<SchoolInfo> schoolList;
    ImageView commonTitleIvBack;
    TextView commonTitleTvTittle;
    MapView mapView;
    RelativeLayout commonTitleLayout;
    TextView tvNum;
    LinearLayout llTop;
    /**
     * getAddress creates a new instance for every location change.
     */
    private GeocodeSearch geocoderSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        // Passes the saved state to the map view's onCreate; onResume, onPause and onDestroyView
        // forward the matching lifecycle calls, each guarded against a null view.
        if (mapView!=null)
        mapView.onCreate(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setBarPadding(getActivity(), commonTitleLayout);
        commonTitleIvBack.setVisibility(View.GONE);
        commonTitleTvTittle.setText("园区分布");
        schoolList=new ArrayList<>();
        // Gives the top bar a rounded translucent white background with a soft grey shadow offset
        // 2 downward.
        ShadowConfig.Builder builder=new ShadowConfig.Builder()
                .setColor(Color.parseColor("#f2ffffff"))
                .setShadowColor(Color.parseColor("#80b3b3b3"))
                .setRadius(40)
                .setOffsetX(0)
                .setOffsetY(2);

        ShadowHelper.setShadowBgForView(llTop,builder);
        // Without fine-location permission the map is not set up yet; setMap runs from
        // onRequestPermissionsResult once the user grants it.
        if (ActivityCompat.checkSelfPermission(getActivity(), permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            this.requestPermissions(new String[]{permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);//Any number
        } else {
            setMap();
        }

    }

    private void setMap() {
        if (aMap==null)
            aMap = mapView.getMap();
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_index_my_location);// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        myLocationStyle.myLocationType(1);// 设置定位蓝点的展示模式
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        // Turning on my-location makes the map report positions to the listener below, and that
        // listener drives the school lookup.
        aMap.setMyLocationEnabled(true);

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Every position change starts a reverse-geocode query, so the school query
                // follows the user's current district.
                LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
                getAddress(point);
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A tap toggles the info window; returning true stops the map from applying its
                // default click handling.
                if(marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                // 返回 true 则表示接口已响应事件，否则返回false
                return true;
            }
        });

        // 自定义弹起的view样式设置
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // The inflated info_window layout serves as the whole window, and render fills it
                // from the marker's title and snippet.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.info_window, null);
                render(marker, view);
                return view;
            }
        });
        // Sets only the zoom level to 13.2; no target position is given here.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(13.2f);
        aMap.animateCamera(cameraUpdate);
    }

    private void render(Marker marker, View view) {
        ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        TextView tv_tittle = (TextView) view.findViewById(R.id.tv_tittle);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        ImageLoaderUtils.displayCorner(getActivity(), iv_pic, marker.getSnippet(), R.drawable.default1_1);
        // The title is "name;address" as built in getSchool; the first part fills the heading and
        // the second the content line. For "A;B" the heading is A and the content is B, and a
        // title with no semicolon fills only the heading.
        String [] content=marker.getTitle().split(";");
        if (content.length > 0)
            tv_tittle.setText(content[0]);
        if (content.length > 1)
        tv_content.setText(content[1]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null)
            mapView.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView!=null)
            mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mapView!=null)
            mapView.onPause();
    }

    /**
     * 当响应结果回调接口时
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The shared PermissionsManager is notified first, whatever the request code.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

        // Only the location request is handled, and only the first result is checked, since one
        // permission was asked for.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setMap();
            }
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        //1000 为成功，失败时没有地址
        if (resultCode == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            // The province, city and district names become the filters for the school query.
            getSchool(regeocodeResult.getRegeocodeAddress().getProvince(),
                    regeocodeResult.getRegeocodeAddress().getCity(),
                    regeocodeResult.getRegeocodeAddress().getDistrict());
        }
    }


    /**
     * 响应逆地理编码
     */
    private void getAddress(final LatLonPoint latLonPoint) {
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Searches within a radius of 200 around the point, with coordinates given in AMap's own
        // system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Request code shared by requestPermissions in initView and the check in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 1;

    private void getSchool(String province,String city,String area){
        // Resets httpMap so that no keys from an earlier query remain before the three region
        // names are set.
        clearHttpMap();
        httpMap.put("province_name",province);
        httpMap.put("city_name",city);
        httpMap.put("district_name",area);
        Api.getInstance(getActivity()).getSchool(new Subscriber<List<SchoolInfo>>() {
            @Override
            public void onNext(List<SchoolInfo> itemList) {
                if (itemList != null) {
                    schoolList.clear();
                    schoolList.addAll(itemList);
                    // The header shows the number of schools followed by a unit suffix.
                    tvNum.setText(itemList.size() + "所");
                    for (int i = 0; i < itemList.size(); i++) {
                        MarkerOptions markerOption = new MarkerOptions();
                        // Each school becomes one marker at its latitude and longitude, and the
                        // icon bitmap is decoded again for every marker.
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.icon_map_location)));
                        markerOption.position(new LatLng(itemList.get(i).getLatitude(), itemList.get(i).getLongitude()));
                        // Name and address are joined by ';' for render to split, and the school's
                        // picture value is kept in the snippet for the info window image.
                        markerOption.title(itemList.get(i).getSchool_name()+";"+itemList.get(i).getAddress());
                        //mSnippet：Marker 覆盖物的内容描述
                        markerOption.snippet(itemList.get(i).getPic());
                        aMap.addMarker(markerOption);
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            // Completion and errors are ignored, so a failed request leaves the previous count and
            // markers as they were.
            @Override
            public void onError(Throwable e) {

            }


        }, httpMap);
    }
}
