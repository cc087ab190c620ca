/*
 * Shows one service order's details above a Baidu map and lets the user record a start or finish
 * check-in at the order's location. initData builds the map and the PunchModel, then requests the
 * detail for the orderId extra. onPunchDetail fills the views, stores the order's coordinates and
 * service times, starts location updates and runs a per-second clock on whichever check-in button
 * is shown. Location fixes update myPoint and myLocation. punch() checks these against permission,
 * GPS, the target position and DateUtil.isToday(beginDate) before opening a PunchDialog.
 * Confirming submits the check-in, and a successful onPunchSubmit reloads the detail so the views
 * move on to the next step.
 */
package com.ixtalor.qingkcloud.mvc.civilization.punch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.OrderPunchDetailBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.PunchDialog;
import com.ixtalor.qingkcloud.general.listener.ListenerContainer;
import com.ixtalor.qingkcloud.helper.BMapUtil;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.DateUtil;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.GpsUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.mvc.civilization.model.PunchModel;
import com.ixtalor.qingkcloud.widget.CustomRatingBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OrderPunchListener so the PunchModel created in initData reports back through
 * onPunchDetail and onPunchSubmit.
 */
public class OrderPunchActivity extends BaseActivity implements ListenerContainer.OrderPunchListener {
    @BindView(R.id.map)
    MapView mapView;//百度地图
    BMapUtil bMapUtil;
    private BaiduMap mBaiduMap;
    /**
     * Position from the last accepted fix, stored by MyLocationListener. It stays null until the
     * first usable fix arrives, and both punch() and onConfirm read it.
     */
    private LatLng myPoint;
    /**
     * Order location parsed in onPunchDetail from the bean's "longitude,latitude" text. It stays
     * null when the order has no coordinates or check-in is not required.
     */
    private LatLng targetPoint;
    /**
     * Becomes true after the map has been scaled once to show both myPoint and targetPoint, so
     * later fixes do not rescale it.
     */
    private boolean isSetArea = false;
    private boolean isStart = true;//标识：开始或结束打卡
    /**
     * Parsed in onPunchDetail only when check-in is required, and null before that.
     * setPunchVisible, setServiceTimeStyle and punch() all gate on whether it is today.
     */
    private Date beginDate;
    private Date endDate;
    private String orderId;
    PunchModel model;
    MyLocationListener myLocationListener;
    PermissionHelper permissionHelper;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_service_status)
    TextView tvServiceStatus;
    @BindView(R.id.tv_server_desc)
    TextView tvServerDesc;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_start)
    TextView tvServiceStart;
    @BindView(R.id.tv_service_start_desc)
    TextView tvServiceStartDesc;
    @BindView(R.id.tv_service_finish)
    TextView tvServiceFinish;
    @BindView(R.id.tv_service_finish_desc)
    TextView tvServiceFinishDesc;
    @BindView(R.id.tv_service_rate)
    TextView tvServiceRate;
    @BindView(R.id.csl_contact)
    ConstraintLayout cslContact;
    @BindView(R.id.csl_punch)
    ConstraintLayout cslPunch;
    @BindView(R.id.csl_rate)
    ConstraintLayout cslRate;
    @BindView(R.id.iv_service_start)
    ImageView ivServiceStart;
    @BindView(R.id.iv_service_start_desc)
    ImageView ivServiceStartDesc;
    @BindView(R.id.iv_service_finish)
    ImageView ivServiceFinish;
    @BindView(R.id.iv_service_finish_desc)
    ImageView ivServiceFinishDesc;
    @BindView(R.id.time_line_3)
    ImageView timeLine3;
    @BindView(R.id.fl_punch_start)
    FrameLayout flPunchStart;
    @BindView(R.id.fl_punch_finish)
    FrameLayout flPunchFinish;
    /**
     * Clickable check-in button found inside flPunchStart in initView. setPunchVisible compares
     * against this reference to choose the button label.
     */
    FrameLayout punchStart;
    FrameLayout punchFinish;
    @BindView(R.id.ratingBar)
    CustomRatingBar ratingBar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_service_appraise)
    TextView tvServiceAppraise;
    private String scoreStyle;//打分方式
    /**
     * Format of the check-in time sent by onConfirm, with seconds included, unlike the
     * minute-level service times parsed in onPunchDetail.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Drives the HH:mm:ss clock on the visible check-in button. startTimeCount replaces it and
     * stopTimeCount clears it.
     */
    Timer punchTimer;
    TimerTask timerTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_punch;
    }

    @Override
    protected String setTitle() {
        return "服务详情";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public void initView() {
        baseStatusView = findViewById(R.id.base_status_view);
        punchStart = flPunchStart.findViewById(R.id.punch_start);
        punchFinish = flPunchFinish.findViewById(R.id.punch_finish);
        int statusColor = SharedPreUtils.getPreIntInfo(mContext, "statusColor");
        // A stored value of 0 leaves the contact block's default background, and any other value
        // tints it.
        if (statusColor != 0) {
            CommonUtils.setBgTintDrawable(cslContact, statusColor);
        }
        // The order id passed in by the caller, used for both the detail request and the check-in
        // submit.
        orderId = getIntent().getStringExtra("orderId");
        LogUtils.d(TAG, "initView() called--orderId--" + orderId);
        punchStart.setOnClickListener(this);
        punchFinish.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The map must be set up before the listener and model exist, because onPunchDetail later
        // uses bMapUtil to set the target and start locating.
        initLocation();
        permissionHelper = new PermissionHelper(this);
        myLocationListener = new MyLocationListener();
        // The model must exist before requestData, which calls it straight away. The loading view
        // stays until onPunchDetail shows content or errors.
        model = new PunchModel(mContext, this);
        showLoading();
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        model.getOrderPunchDetail(orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // isStart is set after punch() returns, but the dialog's onConfirm only runs on a
            // later click, so it still reads the value for this button.
            case R.id.punch_start:
                punch();
                isStart = true;
                break;
            case R.id.punch_finish:
                punch();
                isStart = false;
                break;
            default:
                break;
        }
    }


    /**
     * Last fix accepted by MyLocationListener. Its address string is shown in the confirm dialog
     * and sent with the check-in.
     */
    private BDLocation myLocation;

    /**
     * 初始化定位
     */
    private void initLocation() {
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        bMapUtil = new BMapUtil(mBaiduMap);
        bMapUtil.interceptEvent(scrollView);//地图区域内拦截滑动事件
        bMapUtil.disableMapEvent(mapView);//禁用地图所有操作事件
        bMapUtil.setMyPositionType();
    }

    /**
     * 定位监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mBaiduMap == null) {
                return;
            }
            // A fix that bMapUtil reports as unsuccessful is dropped with a toast, so myPoint
            // keeps its earlier value.
            if (!bMapUtil.isLocateSuccess(location.getLocType())) {
                showToast("获取不到您的位置信息");
                return;//不成功 返回
            }
            // A latitude whose text equals String.valueOf(Double.MIN_VALUE) is also treated as no
            // position.
            if ("4.9E-324".equals(String.valueOf(location.getLatitude()))) {
                showToast("获取不到您的位置信息");
                return;
            } else {
                //成功
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // Both fields are replaced together on every accepted fix, so the dialog address
                // and the submitted coordinates come from the same fix.
                myLocation = location;
                myPoint = new LatLng(location.getLatitude(), location.getLongitude());
                // Scaling waits until the target is known and location permission and GPS are both
                // on. It then happens once, at the first fix that meets these conditions.
                if (!isSetArea && targetPoint != null && AndPermission.hasPermissions(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) && GpsUtil.isGpsOpen(OrderPunchActivity.this)) {
                    bMapUtil.setScale(myPoint, targetPoint);
                    isSetArea = true;
                }
            }
        }
    }

    private void punch() {
        if (!AndPermission.hasPermissions(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Without fine location permission, this only asks for it. On grant, the user is told
            // to tap again, because this call does not go on to check in.
            AndPermission.with(AppContext.getInstance())
                    .runtime()
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            showToast("获取定位权限成功，请稍候尝试重新打卡");
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permanent denial leads to the settings dialog, since asking again
                            // would not show the system prompt. Other denials only show a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                                new PermissionHelper(OrderPunchActivity.this).showSettingDialog(OrderPunchActivity.this, permissions);
                            } else {
                                showToast("获取定位权限失败");
                            }
                        }
                    })
                    .start();
        } else if (!GpsUtil.isGpsOpen(this)) {
            // The dialog cannot be dismissed by tapping outside it, so the user must pick cancel
            // or go to settings.
            new AlertDialog.Builder(this)
                    .setTitle("设置GPS定位").setMessage("请打开定位服务")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showToast("取消定位服务，会导致定位失败！");
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // This request code is matched in onActivityResult, which restarts
                            // location when GPS has been turned on.
                            startActivityForResult(intent, Constants.REQUEST_GPS_PERMISSION);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else if (!bMapUtil.checkPosition(myPoint, targetPoint)) {
            // Reached only with permission granted and GPS on. A failed checkPosition opens dialog
            // type 1 with no address.
            showDialog(1, "");//out of range
        } else if (!DateUtil.isToday(beginDate)) {
            // Within range but DateUtil.isToday(beginDate) is false, so dialog type 2 opens.
            showDialog(2, "");//timeout
        } else {
            LogUtils.e("myLocation:" + myLocation.toString());
            // Only this dialog type 0 carries the fix's address. It is also the only path whose
            // confirmation reaches the model.
            showDialog(0, myLocation.getAddrStr());
        }
    }

    private PunchDialog punchDialog;

    public void showDialog(int which, String address) {
        // A new dialog is built for each call and kept in punchDialog, so either button can
        // dismiss it and clear the field.
        punchDialog = new PunchDialog(this, which);
        punchDialog.setWindowSize(getWindowManager());
        punchDialog.show();
        // The listener is attached after show(). showDialog passes no address for types 1 and 2,
        // so the position line is skipped for them.
        punchDialog.setDialogListener(dialogListener);
        if (!EmptyUtils.isEmpty(address)) {
            punchDialog.setPosition(address);
        }
    }

    PunchDialog.PunchDialogListener dialogListener = new PunchDialog.PunchDialogListener() {
        @Override
        public void onConfirm() {
            // "1" marks a start check-in and "2" a finish one, taken from the button that opened
            // the dialog.
            String punchType = isStart ? "1" : "2";
            showLoading();
            // Coordinates are sent longitude first, for example "116.4,39.9". This matches the
            // order onPunchDetail reads from getLongitudeAndLatitude. The time is the current
            // moment in the yyyy-MM-dd HH:mm:ss format.
            model.punchOrderSubmit(orderId, myLocation.getAddrStr(), myPoint.longitude + "," + myPoint.latitude, formatter.format(new Date()), punchType);
            //取消弹框
            if (punchDialog != null) {
                // The dialog is closed right after submitting. The loading view stays until
                // onPunchSubmit or the refreshed detail arrives.
                punchDialog.dismiss();
                punchDialog = null;
            }
        }

        @Override
        public void onCancel() {
            //取消弹框
            if (punchDialog != null) {
                punchDialog.dismiss();
                punchDialog = null;
            }
        }
    };

    @Override
    public void onPunchDetail(OrderPunchDetailBean bean, String errorMsg) {
        // A null bean means the request failed. The error view replaces the content and nothing
        // else is set up.
        if (bean == null) {
            showToast(errorMsg);
            showErrorViews();
            return;
        }
        // This also runs when the detail is reloaded after a successful check-in, and it hides the
        // loading view shown by onConfirm.
        showContent();
        if (permissionHelper != null) {
            // Location updates start only once the detail has loaded and the permission is
            // granted, so targetPoint can already be set when fixes arrive.
            permissionHelper.requestLocationPermission(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    bMapUtil.startLocate(getApplicationContext(), myLocationListener);
                }

                @Override
                public void onDenied(List<String> permissions) {

                }
            });
        }
        try {
            tvName.setText(bean.getOrderPersonName());
            tvPhone.setText("电话：" + bean.getOrderPersonPhone());
            tvPosition.setText("地址：" + bean.getOrderAddress() + " , " + bean.getHouseNo());
            // Only the last five characters of the end time are appended. For an end value ending
            // in "18:30", the line reads as the full begin time followed by " 18:30".
            tvServerTime.setText(bean.getServiceBeginTime() + " " + bean.getServiceEndTime().substring(bean.getServiceEndTime().length() - 5));
            tvOrderType.setText(bean.getOrderType());
            tvServerDesc.setText(bean.getOrderContent());
            //打分方式
            scoreStyle = bean.getScoreStyle();//1:星级 2：点赞
            // Score style "1" uses star images and any other value uses heart images. In both
            // cases the same rating bar shows the score.
            if ("1".equals(scoreStyle)) {
                ratingBar.setmStarEmptyDrawable(getResources().getDrawable(R.mipmap.rate_empty));
                ratingBar.setmStarHalfDrawable(getResources().getDrawable(R.mipmap.rate_half));
                ratingBar.setmStarFullDrawable(getResources().getDrawable(R.mipmap.rate_full));
            } else {
                ratingBar.setmStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_love_empty));
                ratingBar.setmStarHalfDrawable(getResources().getDrawable(R.mipmap.icon_love_half));
                ratingBar.setmStarFullDrawable(getResources().getDrawable(R.mipmap.icon_love_full));
            }
            // The rating block appears only for order status "6". Its text and bar are then shown
            // or hidden by the appraise and score flags.
            if (!"6".equals(bean.getOrderStatus())) {
                cslRate.setVisibility(View.GONE);//未评价不显示
            } else {
                cslRate.setVisibility(View.VISIBLE);
                //服务评价
                String appraiseStatus = bean.getAppraiseStatus();//评价状态 1：已评价 0：未评价
                if ("1".equals(appraiseStatus)) {
                    String serviceAppraise = bean.getServiceAppraise();//服务评价
                    if (!EmptyUtils.isEmpty(serviceAppraise)) {
                        tvServiceAppraise.setVisibility(View.VISIBLE);
                        tvServiceAppraise.setText("服务评价：" + serviceAppraise);
                    }
                } else {
                    tvServiceAppraise.setVisibility(View.GONE);
                }
                //打分状态
                String scoreStatus = bean.getScoreStatus();//打分状态 1：已打分 0：未打分
                if ("1".equals(scoreStatus)) {
                    String serviceScore = bean.getServiceScore();//服务评分:按1到10分,五星或五颗爱心等于10分
                    if (!EmptyUtils.isEmpty(serviceScore)) {
                        ratingBar.setVisibility(View.VISIBLE);
                        // The score runs from 1 to 10 and is halved for five icons. For example,
                        // "7" shows 3.5 icons, with the half image on the fourth one.
                        ratingBar.setRating(Float.parseFloat(serviceScore) / 2);//星星半颗 或  爱心半颗
                    }
                } else {
                    ratingBar.setVisibility(View.GONE);
                }
            }
            // A status outside "1" to "6" matches no case and leaves the status text and time as
            // they were.
            switch (bean.getOrderStatus()) {
                case "1":
                case "2":
                    tvServiceStatus.setText("未派单");
                    tvServiceTime.setText(bean.getOrderTime());
                    tvServiceStatus.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                    break;
                case "3"://已接单
                    tvServiceTime.setText(bean.getAcceptedTime());
                    tvServiceStatus.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                    tvServiceStatus.setText("待完成");
                    break;
                case "4"://已完成
                    tvServiceTime.setText(bean.getCompleteTime());
                    tvServiceStatus.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    tvServiceStatus.setText("已完成");
                    break;
                case "5"://已失效
                    tvServiceTime.setText(bean.getAcceptedTime());
                    tvServiceStatus.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                    tvServiceStatus.setText("已失效");
                    break;
                case "6"://已评价
                    tvServiceTime.setText(bean.getCompleteTime());
                    tvServiceStatus.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    tvServiceStatus.setText("已评价");
                    break;
            }
            String punchFlag = bean.getPunchFlag();//是否要打卡 1：需要 0：不需要
            // With punchFlag "0", the whole check-in block is hidden and beginDate stays unset.
            // Any other value, including null, builds the check-in views.
            if ("0".equals(punchFlag)) {
                cslPunch.setVisibility(View.GONE);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Service times must match "yyyy-MM-dd HH:mm". A ParseException jumps to the catch
                // below and skips the rest of the check-in setup.
                beginDate = format.parse(bean.getServiceBeginTime());
                endDate = format.parse(bean.getServiceEndTime());
                // The last five characters are the HH:mm part of the minute-level time parsed just
                // above.
                tvServiceStart.setText("服务开始时间：" + bean.getServiceBeginTime().substring(bean.getServiceBeginTime().length() - 5));
                tvServiceFinish.setText("服务结束时间：" + bean.getServiceEndTime().substring(bean.getServiceEndTime().length() - 5));
                // A label is highlighted once its check-in time exists. Otherwise
                // setServiceTimeStyle decides from the date and the start check-in.
                setServiceTimeStyle(tvServiceStart, !EmptyUtils.isEmpty(bean.getPunchStartTime()), bean);//有打卡 开始时间高亮
                setServiceTimeStyle(tvServiceFinish, !EmptyUtils.isEmpty(bean.getPunchEndTime()), bean);//结束时间高亮
                //打卡坐标 地址
                String longitudeAndLatitude = bean.getLongitudeAndLatitude();
                if (!EmptyUtils.isEmpty(longitudeAndLatitude)) {
                    String[] split = longitudeAndLatitude.split(",");//经度 纬度
                    // The stored text is "longitude,latitude", so the parts are swapped for
                    // LatLng. For example, "116.4,39.9" becomes latitude 39.9 and longitude 116.4.
                    targetPoint = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                    bMapUtil.setTargetPosition(targetPoint);
                }
                //打卡开始：时间 | 地址
                String punchStartTime = bean.getPunchStartTime();
                // With no start check-in yet, the start button is offered, subject to the today
                // check in setPunchVisible.
                if (EmptyUtils.isEmpty(punchStartTime)) {
                    tvServiceStartDesc.setVisibility(View.GONE);
                    ivServiceStartDesc.setVisibility(View.GONE);
                    setPunchVisible(punchStart, View.VISIBLE);//显示开始打卡
                } else {
                    tvServiceStartDesc.setVisibility(View.VISIBLE);
                    tvServiceStartDesc.setText("打卡时间：" +
                            punchStartTime.substring(punchStartTime.length() - 5, punchStartTime.length()) +
                            ", " +
                            bean.getPunchStartAddress());
                    ivServiceStartDesc.setVisibility(View.VISIBLE);
                    setPunchVisible(punchStart, View.GONE);//隐藏开始打卡
                    ivServiceStart.setBackgroundResource(R.mipmap.time_line_blue_icon);
                }
                //打卡结束：时间 | 地址
                if (EmptyUtils.isEmpty(bean.getPunchStartTime())) {
                    setPunchVisible(punchFinish, View.GONE);//开始打卡未完成时 隐藏结束打卡
                    tvServiceFinishDesc.setVisibility(View.GONE);
                    ivServiceFinishDesc.setVisibility(View.GONE);
                    timeLine3.setVisibility(View.GONE);
                } else {
                    // The finish button is offered only after a start check-in exists and before a
                    // finish one is recorded. At most one of the two buttons can be visible.
                    String punchEndTime = bean.getPunchEndTime();
                    if (EmptyUtils.isEmpty(punchEndTime)) {
                        //开始打卡已完成时 显示结束打卡
                        tvServiceFinishDesc.setVisibility(View.GONE);
                        ivServiceFinishDesc.setVisibility(View.GONE);
                        timeLine3.setVisibility(View.GONE);
                        setPunchVisible(punchFinish, View.VISIBLE);
                    } else {
                        tvServiceFinishDesc.setVisibility(View.VISIBLE);
                        tvServiceFinishDesc.setText("打卡时间：" +
                                punchEndTime.substring(punchEndTime.length() - 5, punchEndTime.length()) +
                                ", " +
                                bean.getPunchEndAddress());
                        ivServiceFinish.setBackgroundResource(R.mipmap.time_line_blue_icon);
                        ivServiceFinishDesc.setVisibility(View.VISIBLE);
                        timeLine3.setVisibility(View.VISIBLE);
                        setPunchVisible(punchFinish, View.GONE);
                    }
                }
                //显示当前打卡时间：开始打卡或结束打卡
                TextView tvPunchTime = punchStart.getVisibility() == View.VISIBLE ? punchStart.findViewById(R.id.tv_punch_time) : null;
                // The finish button's clock label wins when that button is shown. Otherwise the
                // start button's label is used, and it is null when neither button is visible.
                tvPunchTime = punchFinish.getVisibility() == View.VISIBLE ? punchFinish.findViewById(R.id.tv_punch_time) : tvPunchTime;
                if (tvPunchTime != null) {
                    // The clock restarts on each detail load, because startTimeCount first stops
                    // any running timer.
                    startTimeCount(tvPunchTime);
                }
            }
        } catch (Exception e) {
            // Any failure while filling the views, such as a date parse error, a bad coordinate or
            // a null field, is only logged. Views already set keep their values.
            PrintLog.printDebug(TAG, "onPunchDetail parse data error:" + e.getMessage());
        }
    }

    private void setPunchVisible(FrameLayout punchLayout, int visibility) {
        // On any day other than the service start day, the button is hidden whatever visibility
        // was asked for.
        if (!DateUtil.isToday(beginDate)) {
            punchLayout.setVisibility(View.GONE);
        } else {
            punchLayout.setVisibility(visibility);
            TextView tvPunch = punchLayout.findViewById(R.id.tv_punch);
            // Both buttons share a layout with a tv_punch label, so the text is chosen by which
            // FrameLayout this is.
            if (punchLayout == punchStart) {
                tvPunch.setText("开始打卡");
            } else {
                tvPunch.setText("结束打卡");
            }
        }
    }

    /**
     * 设置字体大小 及 颜色
     *
     * @param duration 是否需要强调：true-强调  false-不强调
     */
    private void setServiceTimeStyle(TextView textView, boolean duration, OrderPunchDetailBean bean) {
        // Highlighted means the accent color, 16sp and bold. The other style is the plain time
        // color, 14sp and normal weight.
        if (duration) {//需要强调
            textView.setTextColor(getResources().getColor(R.color.work_loveNum_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (!DateUtil.isToday(beginDate)) {//!今天 不强调
            textView.setTextColor(getResources().getColor(R.color.circle_cusTime));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (DateUtil.isToday(beginDate)) {//今天
            if (textView == tvServiceStart) {
                textView.setTextColor(getResources().getColor(R.color.work_loveNum_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (textView == tvServiceFinish) {
                // On the service day, the start label is always highlighted. The finish label is
                // highlighted only after a start check-in exists.
                if (EmptyUtils.isEmpty(bean.getPunchStartTime())) {//未开始 不强调
                    textView.setTextColor(getResources().getColor(R.color.circle_cusTime));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {//开始了 再强调
                    textView.setTextColor(getResources().getColor(R.color.work_loveNum_color));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }
    }

    @Override
    public void onPunchSubmit(boolean success, String errorMsg) {
        // On success the detail is requested again, and the loading view from onConfirm stays
        // until onPunchDetail handles the reply.
        if (success) {//成功 再刷新详情
            model.getOrderPunchDetail(orderId);
        } else {
            // On failure the loading view is cleared and the server's message is shown.
            showContent();
            ToastUtils.showShort(errorMsg);
        }
    }

    /**
     * 开始打卡 结束打卡 当前时间计时
     */
    public void startTimeCount(TextView textView) {
        // Cancels any earlier timer so repeated detail loads never leave two clocks writing to the
        // labels.
        stopTimeCount();
        punchTimer = new Timer();
        final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the text update is posted to the UI
                // thread.
                OrderPunchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Date curDate = new Date();
                        textView.setText(timeFormatter.format(curDate));
                    }
                });
            }
        };
        // The first tick runs at once and then every 1000 ms, so the label shows the current time
        // without waiting a second.
        punchTimer.schedule(timerTask, 0, 1000);
    }

    // 停止打卡计时
    private void stopTimeCount() {
        // Both the task and the timer are cancelled, then the fields are cleared so a later
        // startTimeCount starts fresh.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (punchTimer != null) {
            punchTimer.cancel();
        }
        punchTimer = null;
        timerTask = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the one used by the "go to settings" button in punch(). The GPS
        // state is checked directly instead of relying on resultCode.
        if (requestCode == Constants.REQUEST_GPS_PERMISSION) {
            //从去设置页面返回
            if (GpsUtil.isGpsOpen(this)) {
                showToast("获取GPS定位权限成功");
                // Locating starts again here because the user may have enabled GPS only after
                // onPunchDetail had already started it.
                bMapUtil.startLocate(getApplicationContext(), myLocationListener);
            } else {
                showToast("获取GPS定位权限失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause so it stops and restarts with the
        // screen.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // bMapUtil is released before the map view is destroyed, and the clock is stopped so no
        // task posts to a destroyed activity.
        if (null != bMapUtil) {
            bMapUtil.release();
        }
        stopTimeCount();
        super.onDestroy();
        mapView.onDestroy();
        // Detaching the model last means no more listener callbacks arrive after the views are
        // gone.
        model.detach();
    }
}
