// Stand-in for the Baidu map SDK's BaiduMap (no map engine here: settings, moves and markers draw nothing).
package com.baidu.mapapi.map;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void addOverlay(MarkerOptions options) {
    }
}
