/*
 * Shows schools in the user's region on a map. initView sets the title, creates the school list,
 * draws a shadow behind the top bar and asks for fine location; only when granted does setMap turn
 * on the location layer, marker tapping, the custom info window and the zoom. Each location fix is
 * reverse geocoded, and a successful result passes province, city and district to getSchool, whose
 * response replaces schoolList, sets the count text and adds one marker per school. Each marker
 * carries name and address in its title and an image in its snippet, which render splits back out
 * for the info window. Lifecycle calls are forwarded to the MapView.
 */
package org.pelsaria.star.ui.activity;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.SchoolInfo;

import rx.Subscriber;

/*
 * Describe:地图
 * 园区分布
 */
public class MapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private static final int LOCATION_REQUEST_CODE = 1;
    MapView mapView;
    TextView commonTitleTvTittle;
    LinearLayout llTop;
    TextView tvNum;
    /**
     * Taken from mapView the first time setMap runs and reused after that.
     */
    AMap aMap;
    /**
     * Holds the schools from the latest successful request; created in initView and refilled in
     * place by getSchool.
     */
    List<SchoolInfo> schoolList;
    /**
     * Replaced by a new instance on each reverse geocode request.
     */
    private GeocodeSearch geocoderSearch;


    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // MapView needs the activity's lifecycle calls, starting with the saved state here, to
        // build and restore its map.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);// 此方法必须重写
        }

    }


    /**
     * 设置地图入口
     */
    private void setMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //显示我的位置相关
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_index_my_location);
        // Stroke and fill are made transparent so only the custom icon marks the user's position.
        myLocationStyle.strokeWidth(0).strokeColor(getResources().getColor(R.color.transparent)).radiusFillColor(getResources().getColor(R.color.transparent)).myLocationIcon(icon).myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            /**
             * 定位成功后回调函数
             */
            @Override
            public void onMyLocationChange(Location location) {
                // Every location update starts a new reverse lookup, and so a new school request.
                LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
                getAddress(point);
            }
        });
        //监听marker被点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            // marker 对象被点击时回调的接口  返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each tap toggles the bubble: the first tap shows it, the next hides it.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }

        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // getInfoWindow supplies the whole bubble, filled by render, so getInfoContents
                // returns null.
                View view = LayoutInflater.from(mContext).inflate(R.layout.info_window, null);
                render(marker, view);
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

        });
        // Animates only the zoom level, to 13.2; the camera target is not changed here.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(13.2f);
        aMap.animateCamera(cameraUpdate);


    }

    /**
     * 地址解析
     */
    private void getAddress(final LatLonPoint latLonPoint) {
        // The listener is this activity, so the result arrives later in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        //逆编码查询
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * 通过省市区获取学校
     */
    private void getSchool(String provice, String city, String area) {
        // httpMap is shared request state, so it is cleared first to keep keys from an earlier
        // request out of this one.
        clearHttpMap();
        httpMap.put("province_name", provice);
        httpMap.put("city_name", city);
        httpMap.put("district_name", area);
        Api.getInstance(this).getSchool(new Subscriber<List<SchoolInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SchoolInfo> schoolInfos) {
                // A null list leaves the previous schools and count as they were.
                if (schoolInfos != null) {
                    schoolList.clear();
                    schoolList.addAll(schoolInfos);
                    // For example three schools set the text to "3所".
                    tvNum.setText(schoolInfos.size() + "所");
                    for (int i = 0; i < schoolInfos.size(); i++) {
                        MarkerOptions options = new MarkerOptions();
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_location));
                        options.icon(descriptor);
                        options.position(new LatLng(schoolInfos.get(i).getLatitude(), schoolInfos.get(i).getLongitude()));
                        // Name and address are joined with ";" so render can split them; a name
                        // containing ";" would push part of it into the address.
                        options.title(schoolInfos.get(i).getSchool_name() + ";" + schoolInfos.get(i).getAddress());
                        // The snippet carries the school's picture, which render passes to the
                        // image loader.
                        options.snippet(schoolInfos.get(i).getPic());
                        aMap.addMarker(options);
                    }
                }
            }
        }, httpMap);
    }

    private void render(Marker marker, View view) {
        ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        TextView tvTittle = (TextView) view.findViewById(R.id.tv_tittle);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // R.drawable.default1_1 is passed as the default image for the loader.
        ImageLoaderUtils.displayCorner(this, ivPic, marker.getSnippet(), R.drawable.default1_1);
        // For a title "North School;1 Lake Road" info is ["North School", "1 Lake Road"]; with no
        // ";" only the name is set and the content text keeps its layout value.
        String[] info = marker.getTitle().split(";");
        if (info.length > 0) {
            tvTittle.setText(info[0]);
        }
        if (info.length > 1) {
            tvContent.setText(info[1]);
        }
    }


    @Override
    public void initView() {
        commonTitleTvTittle.setText("园区分布");
        // Must exist before any school response arrives, since onNext fills this list.
        schoolList = new ArrayList<>();
        //阴影属性
        ShadowConfig.Builder shadowBuilder = new ShadowConfig.Builder().setColor(Color.parseColor("#f2ffffff")) //阴影背景色和绘制源色（必填，不然绘制不出来）
                .setShadowColor(Color.parseColor("#80b3b3b3")) //阴影颜色
                .setRadius(40) //阴影圆角
                .setOffsetX(0) //阴影X偏差
                .setOffsetY(2);//阴影Y偏差
        // The shadow is drawn behind llTop using the colors, corner radius and offsets set just
        // above.
        ShadowHelper.setShadowBgForView(llTop, shadowBuilder);


        // If the user has denied location for good, the settings dialog asks them to enable it by
        // hand; until the permission is granted setMap never runs, so there is no location, no
        // geocoding and no school markers.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NotNull ForwardScope scope, @NotNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                "为了保证该功能的正常使用，需要您去应用设置页面手动打开定位权限？",
                                "去设置",
                                "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted,@NotNull List<String> grantedList, @NotNull List<String> deniedList) {
                        if (allGranted) {
                            setMap();
                        }
                    }
                });

    }

    @OnClick(R.id.commonTitle_iv_back)
    public void onViewClicked() {
        // normalFinish comes from BaseActivity and closes this screen.
        normalFinish();
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override forwards to MapView only once binding has set the field.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        //1000 为逆地理编码成功
        if (resultCode != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        getSchool(regeocodeResult.getRegeocodeAddress().getProvince(), regeocodeResult.getRegeocodeAddress().getCity(), regeocodeResult.getRegeocodeAddress().getDistrict());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

    }
}
