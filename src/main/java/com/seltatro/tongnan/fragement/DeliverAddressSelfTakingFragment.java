/*
 * Shows a self-pickup point passed in the arguments: its address, pickup time window and remarks
 * as text, plus a Baidu map centred on it with a marker. One selected state, flipped by taps on
 * the container row or the check icon, records whether the user picks this point. When the screen
 * is left through onKeyDown with the back key or through goBack, a selected state sends an OK
 * result carrying an address whose select field is "2", and the activity finishes either way. The
 * MapView's lifecycle calls are forwarded from the fragment's own.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.dataclass.DeliveryAdressDataClass;
import com.seltatro.tongnan.dataclass.OrderConfirmDataClass;

public class DeliverAddressSelfTakingFragment extends BaseFragement implements View.OnClickListener {

    private View mView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private OrderConfirmDataClass.OrderConfirmRecAddress mOrderConfirmRecAddress;
    private TextView tv_address;
    private TextView tv_remark_msg;
    private TextView tv_taking_time;

    private RelativeLayout rl_container;
    private ImageView iv_address_select;
    private boolean isFirstLoc = true; // 是否首次定位

    /**
     * Marker icon and pickup coordinates are set in initMap. Both stay null if the arguments held
     * no address, and both stay null if parsing the coordinates fails, since parsing comes first.
     */
    private BitmapDescriptor bitmap;
    private com.baidu.mapapi.model.LatLng point;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view exists only after onCreateView has run, so each forwarding call is guarded
        // against null.
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached, so a later onCreateView reuses it without reading the
        // arguments or building the map again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.self_taking_delivery_address_fragment, container, false);
            initView();
        }

        // A cached view may still be attached to its earlier container. Android throws if a view
        // that has a parent is added again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null)
            parent.removeView(mView);
        return mView;
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Null arguments or a missing key leave the address null; the texts then stay as laid
            // out and the map is never set up.
            mOrderConfirmRecAddress = (OrderConfirmDataClass.OrderConfirmRecAddress) arguments.getSerializable("OrderConfirmRecAddress");
        }
        tv_address = mView.findViewById(R.id.tv_address);
        mMapView = mView.findViewById(R.id.mMapView);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        tv_remark_msg = mView.findViewById(R.id.tv_remark_msg);
        tv_taking_time = mView.findViewById(R.id.tv_taking_time);

        rl_container = mView.findViewById(R.id.rl_container);
        // The row and the icon share one click handler, so a tap on either flips the same selected
        // state.
        rl_container.setOnClickListener(this);
        iv_address_select = mView.findViewById(R.id.iv_address_select);
        iv_address_select.setOnClickListener(this);
        if (mOrderConfirmRecAddress != null) {
            tv_address.setText(mOrderConfirmRecAddress.takeAddress);
            // For example, a begin of "08:00" and an end of "18:00" show as "08:00 至 18:00".
            tv_taking_time.setText(mOrderConfirmRecAddress.takeBeginTimeStr + " 至 " + mOrderConfirmRecAddress.takeEndTimeStr);
            tv_remark_msg.setText(mOrderConfirmRecAddress.remarks);
            initMap(mOrderConfirmRecAddress);
        }

    }

    /*
     * 初始化地图
     */
    private void initMap(OrderConfirmDataClass.OrderConfirmRecAddress address) {
        try {
            mBaiduMap = mMapView.getMap();
            //开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            //设置地图类型（普通视图）
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            //设置百度地图logo位置
            mMapView.setLogoPosition(LogoPosition.logoPostionRightTop);
            mBaiduMap.setPadding(0, 0, 20, 0);
            //定位到自提点位置
            point = new LatLng(Double.parseDouble(address.takeLat), Double.parseDouble(address.takeLng));

            // Moves the map centre to the pickup point with an animation.
            MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.animateMapStatus(mapstatusupdate);

            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_bd);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_address_select || i == R.id.rl_container) {
            // The icon's selected state is the only record of the choice; onKeyDown and goBack
            // read it when the screen is left.
            if (iv_address_select.isSelected()) {
                iv_address_select.setSelected(false);
            } else {
                iv_address_select.setSelected(true);
            }
        }

    }

    /**
     * On the back key it sets the result if selected, finishes the activity and returns false;
     * every other key is passed to the hosting activity's onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (iv_address_select.isSelected()) {
                Intent intent = new Intent();
                DeliveryAdressDataClass.DeliverAdress harvestAddress = new DeliveryAdressDataClass.DeliverAdress();
                // Only the select field is filled in; the result carries no address text or
                // coordinates.
                harvestAddress.select = "2";
                Bundle bundle = new Bundle();
                bundle.putSerializable("harvestAddress", harvestAddress);
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
            return false;
        } else {
            return super.getActivity().onKeyDown(keyCode, event);
        }
    }

    /**
     * Repeats the back-key branch of onKeyDown without needing a key event.
     */
    public void goBack() {
        if (iv_address_select.isSelected()) {
            Intent intent = new Intent();
            DeliveryAdressDataClass.DeliverAdress harvestAddress = new DeliveryAdressDataClass.DeliverAdress();
            harvestAddress.select = "2";
            Bundle bundle = new Bundle();
            bundle.putSerializable("harvestAddress", harvestAddress);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        // finish runs whether or not a result was set, so with the state off no result is set
        // here.
        getActivity().finish();
    }
}
