/*
 * Wraps one BaiduMap for a screen that shows the user's position next to a target point. It styles
 * the my-location layer and the target marker, frames both points in view, and tests whether they
 * lie within 500 metres of each other. It also runs a LocationClient whose fixes go to a listener
 * the caller supplies. Every method that touches the map first checks mBaiduMap, so they all do
 * nothing once release() has cleared it; release() also stops the location client.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixtalor.qingkcloud.R;

public class BMapUtil {
    /**
     * Guards startLocate so that a second call does not create another LocationClient; release()
     * leaves it set, so the same instance never starts locating again.
     */
    private boolean isStartedLocate = false;

    /**
     * Created by startLocate and stopped and cleared by release; null before the first start.
     */
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;

    public BMapUtil(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /**
     * 释放所有地图对象
     */
    public void release() {
        // Null when startLocate was never called, in which case there is nothing to stop.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        // After this, each method that checks mBaiduMap returns without touching the map;
        // checkPosition and isLocateSuccess do not use it and keep working.
        mBaiduMap = null;
    }

    /**
     * 触摸地图时禁止外层滚动控件拦截事件，抬起时恢复
     */
    public void interceptEvent(final NestedScrollView scrollView) {
        if (mBaiduMap != null) {
            mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                    // Any action other than UP, including DOWN, MOVE and CANCEL, keeps the scroll
                    // view from taking the gesture, so dragging the map does not scroll the page;
                    // only lifting the finger hands control back.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
            });
        }

    }

    /**
     * 关闭地图的指南针、俯视和旋转手势，隐藏比例尺和缩放控件
     */
    public void disableMapEvent(MapView mMapView) {
        if (mBaiduMap != null) {
            UiSettings uiSettings = mBaiduMap.getUiSettings();
            uiSettings.setCompassEnabled(false);
            uiSettings.setOverlookingGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);

            // These two calls go to the MapView rather than the BaiduMap, so the caller must pass
            // the view that hosts this same map.
            mMapView.showScaleControl(false);   //比例尺
            mMapView.showZoomControls(false);   //缩放控件
        }

    }

    /**
     * 我的位置样式设置
     */
    public void setMyPositionType() {
        if (mBaiduMap != null) {
            //定位图层显示方式
            /**
             * 普通:LocationMode.NORMAL         没有方向，只有经纬度显示
             * 罗盘:LocationMode.COMPASS        跟随方向变化指向性图标
             * 跟随:LocationMode.FOLLOWING      圆点带方向图标
             */
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.position_blue);
            // FOLLOWING mode with the direction display turned off (false) and the blue icon from
            // resources as the marker.
            MyLocationConfiguration mConfig = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.FOLLOWING,
                    false, mCurrentMarker, 0, 0);
            mBaiduMap.setMyLocationConfiguration(mConfig);
        }
    }

    /**
     * 目的地样式设置
     */
    public void setTargetPosition(LatLng targetPoint) {
        // Each call adds one more marker; target markers added earlier stay on the map.
        if (mBaiduMap != null) {
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.position_red);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(targetPoint)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * 启动定位
     */
    public void startLocate(Context context, BDAbstractLocationListener listener) {
        if (!isStartedLocate) {
            isStartedLocate = true;
            // A new client is built here only on the first call, and the options below are set on
            // it before start().
            mLocationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);       //可选，设置是否需要地址信息，默认不需要
            option.setOpenGps(true);            //可选，默认false,设置是否使用gps
            option.setCoorType("bd09ll");   //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
            option.setScanSpan(5000);       //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
            mLocationClient.setLocOption(option);

            // With the 5000 ms scan span this listener keeps receiving fixes until release() calls
            // stop().
            mLocationClient.registerLocationListener(listener);
            mLocationClient.start();
        }
    }

    /**
     * 设置地图比例尺
     */
    public void setScale(LatLng localLng, LatLng targetLng) {
        if (mBaiduMap != null) {
            // The builder takes the two points in either order and builds the smallest box that
            // holds both.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(localLng);
            builder.include(targetLng);

            LatLngBounds latLngBounds = builder.build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds));
            // The three updates run in this order: fit both points, zoom out two levels so they
            // sit inside the border, then centre on the target at that zoom; for example, a fit at
            // level 16 ends at level 14 around the target.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(-2f));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(targetLng));
        }
    }

    /**
     * 判断两点间的直线距离是否小于500米
     */
    public boolean checkPosition(LatLng locationLatLng, LatLng targetLatLng) {
        boolean distanceInRange = false;
        // A null point gives false instead of an exception.
        if (locationLatLng != null && targetLatLng != null) {
            PrintLog.printError("dyx", "checkPosition:" + DistanceUtil.getDistance(targetLatLng, locationLatLng));
            // The test is strictly less than, so exactly 500 metres counts as out of range while
            // 499.9 gives true.
            if (DistanceUtil.getDistance(targetLatLng, locationLatLng) < 500) {
                distanceInRange = true;
            }
        }
        return distanceInRange;
    }

    /**
     * 系统定位是否成功
     */
    public boolean isLocateSuccess(int locType) {
        // Any code other than the three listed returns false.
        switch (locType) {
            case 61: //GPS定位结果
            case 66: //未加密的网络定位结果
            case 161: //网络定位结果
                return true;
        }
        return false;
    }
}
