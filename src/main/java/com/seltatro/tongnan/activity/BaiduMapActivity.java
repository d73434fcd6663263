/*
 * Shows a Baidu map with a marker on the coordinates held in Configs, and above it the scenery
 * spot's name and address from the intent. The SDK is initialized before the layout containing the
 * MapView is inflated. The map view's lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.SceneryContentVo;

/**
 * 景点地图：标题为景点名，下方显示地址（extra "sceneryContentVo"）；
 * 景点数据不带坐标，地图以当前定位（Configs.lat/lng）为中心并标出
 */
public class BaiduMapActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_top_title;
    private TextView tv_map_place;
    private MapView map_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_baidu_map);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null when the extra is missing; title and address then keep their layout text.
        SceneryContentVo sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra("sceneryContentVo");
        if (sceneryContentVo != null) {
            tv_top_title.setText(sceneryContentVo.getName());
            tv_map_place.setText(sceneryContentVo.getPlace());
        }
        BaiduMap baiduMap = map_view.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        // Configs.lat and Configs.lng are strings. If either is empty, no marker is drawn and the
        // map keeps its default center.
        if (!TextUtils.isEmpty(Configs.lat) && !TextUtils.isEmpty(Configs.lng)) {
            try {
                // A non-numeric coordinate string throws NumberFormatException here, which skips
                // both the marker and the recentering.
                LatLng latLng = new LatLng(Double.parseDouble(Configs.lat), Double.parseDouble(Configs.lng));
                baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_bd)));
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity itself.
        map_view.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, while the activity still exists.
        map_view.onDestroy();
        super.onDestroy();
    }
}
