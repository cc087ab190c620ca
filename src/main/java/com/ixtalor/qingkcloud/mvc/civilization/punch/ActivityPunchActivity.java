/*
 * Shows one activity's location on a map and records a start punch and then an end punch for it,
 * each with optional pictures. initData sets up the map and asks the model for the activity
 * detail. onPunchDetail fills the page, stores the target point and the activity times, and starts
 * locating; MyLocationListener keeps the device's own point up to date. A punch click checks
 * permission, GPS, distance and date, then opens PunchDialog. Confirming either submits at once or
 * first uploads the chosen pictures on a worker thread, collecting their ids through myHandler; a
 * successful submit fetches the detail again, which redraws both punch rows.
 */
package com.ixtalor.qingkcloud.mvc.civilization.punch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixtalor.qingkcloud.bean.ActivityPunchDetailBean;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.PunchDialog;
import com.ixtalor.qingkcloud.general.listener.ListenerContainer;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.BMapUtil;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.DateUtil;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.FilePathUtils;
import com.ixtalor.qingkcloud.helper.GpsUtil;
import com.ixtalor.qingkcloud.helper.HttpUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.PunchPicAdapter;
import com.ixtalor.qingkcloud.mvc.civilization.model.PunchModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * PunchModel reports back through onPunchDetail and onPunchSubmit. Clicks on both punch buttons
 * arrive at onClick because initView registers the activity as their listener.
 */
public class ActivityPunchActivity extends BaseActivity implements ListenerContainer.ActivityPunchListener {

    @BindView(R.id.map)
    MapView mapView;
    private BaiduMap mBaiduMap;
    MyLocationListener myLocationListener;
    private BMapUtil bMapUtil;
    /**
     * Last accepted fix from MyLocationListener. It stays null until the first good fix, and its
     * address string is what gets submitted.
     */
    private BDLocation myLocation;
    /**
     * The device's own point, built from the same fix as myLocation. punch() compares it with
     * targetPoint, and the submit sends its longitude and latitude.
     */
    private LatLng myPoint;
    /**
     * The activity's point, parsed from the detail. It is null until onPunchDetail succeeds, which
     * keeps the listener from fitting the map too early.
     */
    private LatLng targetPoint;
    /**
     * Set once the map has been scaled to show both points, so later fixes move the marker without
     * changing the zoom again.
     */
    private boolean isSetArea = false;
    @BindView(R.id.csl_contact)
    ConstraintLayout cslContact;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    PermissionHelper permissionHelper;
    @BindView(R.id.fl_punch_start)
    FrameLayout flPunchStart;
    @BindView(R.id.fl_punch_finish)
    FrameLayout flPunchFinish;
    PunchModel model;
    FrameLayout punchStartBtn;
    RecyclerView rvStartPic;
    FrameLayout punchFinishBtn;
    RecyclerView rvFinishPic;
    @BindView(R.id.iv_activity_start)
    ImageView ivActivityStart;
    @BindView(R.id.iv_activity_finish)
    ImageView ivActivityFinish;
    @BindView(R.id.iv_activity_start_desc)
    ImageView ivActivityStartDesc;
    @BindView(R.id.iv_activity_finish_desc)
    ImageView ivActivityFinishDesc;
    @BindView(R.id.tv_activity_start)
    TextView tvActivityStart;
    @BindView(R.id.tv_activity_finish)
    TextView tvActivityFinish;
    /**
     * Parsed activity start time. Every is-today check in this class uses only this date; endDate
     * is used for display only.
     */
    private Date beginDate;
    private Date endDate;
    @BindView(R.id.tv_activity_start_desc)
    TextView tvActivityStartDesc;
    @BindView(R.id.tv_activity_finish_desc)
    TextView tvActivityFinishDesc;
    @BindView(R.id.time_line_3)
    ImageView timeLine3;
    private String actId;
    private PunchDialog punchDialog;
    /**
     * Comma-separated image ids, one entry per picture, with "error" for a failed one. A new
     * selection replaces it, and myHandler appends to it as results come in.
     */
    private StringBuffer imgIds;//上传成功后返回的图片id(多张图片
    /**
     * Pictures chosen for the current punch, in the order the uploads report by index. punch()
     * clears it before a type 3 dialog, so each punch starts with an empty selection.
     */
    private List<ImgBean> imgBeanList;
    /**
     * Formats the punch time sent with each submit, taken at the moment of confirming or of the
     * last upload result.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_punch;
    }

    @Override
    protected String setTitle() {
        return "活动打卡";
    }

    @Override
    public void initView() {
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        // Activity id passed in by the caller. It is used for both the detail request and every
        // submit.
        actId = getIntent().getStringExtra(Constants.CIVILIZATION_ACT_ID);
        int statusColor = SharedPreUtils.getPreIntInfo(mContext, "statusColor");
        // A stored color of 0 leaves the contact area with its default background tint.
        if (statusColor != 0) {
            CommonUtils.setBgTintDrawable(cslContact, statusColor);
        }
        // The punch buttons and picture lists live inside the two included layouts, so they are
        // looked up there rather than bound.
        punchStartBtn = (FrameLayout) flPunchStart.findViewById(R.id.punch_start);
        rvStartPic = (RecyclerView) flPunchStart.findViewById(R.id.rv_start_pic);
        punchStartBtn.setOnClickListener(this);
        punchFinishBtn = (FrameLayout) flPunchFinish.findViewById(R.id.punch_finish);
        rvFinishPic = (RecyclerView) flPunchFinish.findViewById(R.id.rv_finish_pic);
        punchFinishBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The map must be set up first, because the location listener and onPunchDetail both use
        // mBaiduMap and bMapUtil.
        initLocation();
        permissionHelper = new PermissionHelper(this);
        myLocationListener = new MyLocationListener();
        model = new PunchModel(mContext, this);
        // The loading view stays up until onPunchDetail calls showContent or showErrorViews.
        showLoading();
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        model.getActivityPunchDetail(actId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.punch_start:
            // Both buttons run the same punch flow; which punch is recorded depends on the detail
            // state the server returns, not on the button.
            case R.id.punch_finish:
                punch();
                break;
        }
    }

    private void initLocation() {
        // Enables the my-location layer, ties map touch handling to the scroll view, and disables
        // map gestures, so the map only displays.
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);//允许定位
        bMapUtil = new BMapUtil(mBaiduMap);
        bMapUtil.interceptEvent(scrollView);
        bMapUtil.disableMapEvent(mapView);
        bMapUtil.setMyPositionType();
    }

    /**
     * 打卡
     */
    private void punch() {
        // Without fine location permission the punch stops here. On grant, locating starts and the
        // user is asked to tap again, since no fix exists yet.
        if (!AndPermission.hasPermissions(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            AndPermission.with(AppContext.getInstance()).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    ActivityPunchActivity.this.showToast("获取定位权限成功，请稍候尝试重新打卡");
                    bMapUtil.startLocate(getApplicationContext(), myLocationListener);
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // If the permission is denied permanently, the user is sent to the settings
                    // dialog; a plain denial only shows a toast.
                    if (AndPermission.hasAlwaysDeniedPermission(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        new PermissionHelper(ActivityPunchActivity.this).showSettingDialog(ActivityPunchActivity.this, permissions);
                    } else {
                        ActivityPunchActivity.this.showToast("获取定位权限失败");
                    }
                }
            }).start();
            return;
        }
        // With GPS off, the dialog offers the system location settings. The result returns to
        // onActivityResult under REQUEST_GPS_PERMISSION.
        if (!GpsUtil.isGpsOpen(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("设置GPS定位")
                    .setMessage("请打开定位服务")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ActivityPunchActivity.this.showToast("取消定位服务，会导致定位失败！");
                                }
                            }).setPositiveButton("去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // This request code is handled in onActivityResult(), which reads the
                            // GPS state again instead of trusting the result code.
                            startActivityForResult(intent, Constants.REQUEST_GPS_PERMISSION);
                        }
                    }).setCancelable(false).show();
            return;
        }
        // The checks run in a fixed order: too far from the target gives dialog type 1, and a
        // start date that is not today gives type 2. Only when both pass does type 3 open with the
        // current address.
        if (!bMapUtil.checkPosition(myPoint, targetPoint)) {
            showDialog(1, "");
        } else if (!DateUtil.isToday(beginDate)) {
            showDialog(2, "");
        } else {
            showDialog(3, myLocation.getAddrStr()); //定位成功将定位信息显示在弹框
            if (imgBeanList != null) imgBeanList.clear();
        }
    }

    /**
     * The dialog is shown before the listener and position are set. Every dialog, whatever its
     * type, reports to the same dialogListener.
     */
    public void showDialog(int type, String position) {
        punchDialog = new PunchDialog(this, type);
        punchDialog.setWindowSize(getWindowManager());
        punchDialog.show();
        punchDialog.setDialogListener(dialogListener);
        if (!EmptyUtils.isEmpty(position)) {
            punchDialog.setPosition(position);
        }
    }

    /**
     * Shared by every PunchDialog. Confirming or cancelling always dismisses the current dialog
     * and clears the reference, so onActivityResult only updates a dialog that is still open.
     */
    PunchDialog.PunchDialogListener dialogListener = new PunchDialog.PunchDialogListener() {
        @Override
        public void onConfirm() {
            showLoading();
            // With no pictures, the submit goes out at once with an empty id string. Otherwise the
            // upload thread and myHandler submit after the last picture reports.
            if (EmptyUtils.isEmpty(imgBeanList)) {
                model.punchActivitySubmit(actId, myLocation.getAddrStr(), myPoint.longitude + "", myPoint.latitude + "", formatter.format(new Date()), "");
            } else {
                // The upload runs on a new thread because it compresses images and posts them over
                // HTTP. Its results return to the main thread through myHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFiles(1);
                    }
                }).start();
            }
            if (punchDialog != null) {
                punchDialog.dismiss();
                punchDialog = null;
            }
        }

        @Override
        public void onCancel() {
            if (punchDialog != null) {
                punchDialog.dismiss();
                punchDialog = null;
            }
        }
    };

    @Override
    public void onPunchDetail(ActivityPunchDetailBean bean, String message) {
        // A null bean means the request failed. The message is shown and the error view replaces
        // the content.
        if (bean == null) {
            showToast(message);
            showErrorViews();
        } else {
            showContent();
            if (permissionHelper != null) {
                // Location permission is requested each time the detail arrives, including the
                // refresh after a successful submit. Each grant starts locating again.
                permissionHelper.requestLocationPermission(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        bMapUtil.startLocate(getApplicationContext(), myLocationListener);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                });
            }
            try {
                tvPosition.setText("活动地址：" + bean.getActAddress());
                tvPhone.setText("联系方式：" + bean.getActContactPerson() + " " + bean.getActContactInfo());
                // LatLng takes latitude first. Both values come from strings, so bad text throws
                // and lands in the catch below.
                targetPoint = new LatLng(Double.parseDouble(bean.getActLatitude()), Double.parseDouble(bean.getActLongitude()));
                tvActivityStart.setText(bean.getActBeginTime());
                // Detail times carry minutes but no seconds; the page shows only hours and
                // minutes. A parse failure skips the styling, the punch rows and the target
                // marker, but keeps the text already set.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                beginDate = simpleDateFormat.parse(bean.getActBeginTime());
                endDate = simpleDateFormat.parse(bean.getActEndTime());
                simpleDateFormat = new SimpleDateFormat("HH:mm");
                tvActivityStart.setText("活动开始时间：" + simpleDateFormat.format(beginDate));
                tvActivityFinish.setText("活动结束时间：" + simpleDateFormat.format(endDate));
                //活动开始和结束时间样式
                setActivityTimeStyle(tvActivityStart, bean.getPunchStartInfo() != null && !EmptyUtils.isEmpty(bean.getPunchStartInfo().getPunchTime()), bean);
                setActivityTimeStyle(tvActivityFinish, bean.getPunchEndInfo() != null && !EmptyUtils.isEmpty(bean.getPunchEndInfo().getPunchTime()), bean);
                //开始结束打卡
                setPunchInfo(bean.getPunchStartInfo(), bean.getPunchEndInfo());
                // The target marker is placed last, so it only appears when every earlier step
                // parsed without error.
                bMapUtil.setTargetPosition(targetPoint);
            } catch (Exception e) {
                PrintLog.printDebug(TAG, "onPunchDetail parse data error:" + e.getMessage());
            }
        }
    }

    @Override
    public void onPunchSubmit(boolean success, String message) {
        // A successful submit shows no message of its own. The fresh detail redraws the rows and
        // dismisses the loading view through showContent.
        if (success) {
            model.getActivityPunchDetail(actId);
        } else {
            showContent();
            ToastUtils.showShort(message);
        }
    }

    /**
     * There are three states. Start and end both punched shows two filled rows; start only shows
     * the start row plus an end button; neither shows only a start button. An end record without a
     * start record is treated as neither.
     */
    private void setPunchInfo(ActivityPunchDetailBean.PunchStartInfoBean punchStartInfo, ActivityPunchDetailBean.PunchEndInfoBean punchEndInfo) {
        //是否打卡
        if (punchStartInfo != null && !EmptyUtils.isEmpty(punchStartInfo.getPunchTime())) {
            //开始打卡
            setPunchVisible(punchStartBtn, View.GONE);
            setPic(rvStartPic, punchStartInfo.getPunchImages());
            tvActivityStartDesc.setText("打卡时间：" + punchStartInfo.getPunchTime() + ", " + punchStartInfo.getPunchAddress());
            tvActivityStartDesc.setVisibility(View.VISIBLE);
            ivActivityStartDesc.setVisibility(View.VISIBLE);
            ivActivityStart.setBackgroundResource(R.mipmap.time_line_blue_icon);
            if (punchEndInfo != null && !EmptyUtils.isEmpty(punchEndInfo.getPunchTime())) {
                //结束打卡
                setPunchVisible(punchFinishBtn, View.GONE);
                setPic(rvFinishPic, punchEndInfo.getPunchImages());
                tvActivityFinishDesc.setText("打卡时间：" + punchEndInfo.getPunchTime() + ", " + punchEndInfo.getPunchAddress());
                tvActivityFinishDesc.setVisibility(View.VISIBLE);
                ivActivityFinishDesc.setVisibility(View.VISIBLE);
                timeLine3.setVisibility(View.VISIBLE);
                ivActivityFinish.setBackgroundResource(R.mipmap.time_line_blue_icon);
            } else {
                setPunchVisible(punchFinishBtn, View.VISIBLE);
                // Starting the end button's clock also stops any clock left running from the start
                // button.
                setPunchBtn(punchFinishBtn, false);
                rvFinishPic.setVisibility(View.GONE);
                tvActivityFinishDesc.setVisibility(View.GONE);
                ivActivityFinishDesc.setVisibility(View.GONE);
                timeLine3.setVisibility(View.GONE);
            }
        } else {
            //开始打卡
            setPunchVisible(punchStartBtn, View.VISIBLE);
            setPunchBtn(punchStartBtn, true);
            rvStartPic.setVisibility(View.GONE);
            tvActivityStartDesc.setVisibility(View.GONE);
            ivActivityStartDesc.setVisibility(View.GONE);
            //结束打卡
            setPunchVisible(punchFinishBtn, View.GONE);
            rvFinishPic.setVisibility(View.GONE);
            tvActivityFinishDesc.setVisibility(View.GONE);
            ivActivityFinishDesc.setVisibility(View.GONE);
            timeLine3.setVisibility(View.GONE);
        }
    }

    //除当天活动，隐藏打卡按钮
    private void setPunchVisible(FrameLayout flPunch, int visibility) {
        // On any day other than the start date, the button is hidden whatever visibility the
        // caller asks for.
        if (!DateUtil.isToday(beginDate)) {
            flPunch.setVisibility(View.GONE);
        } else {
            flPunch.setVisibility(visibility);
        }
    }

    //设置活动开始结束时间样式
    private void setActivityTimeStyle(TextView tv, boolean isPunch, ActivityPunchDetailBean bean) {
        // A punched time is always highlighted. On any other day an unpunched time is dimmed. On
        // the day itself the start time is highlighted, and the end time only once the start has
        // been punched.
        if (isPunch) {
            //已打卡的活动头
            tv.setTextColor(getResources().getColor(R.color.work_loveNum_color));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            if (!DateUtil.isToday(beginDate)) {
                //不是当天活动
                tv.setTextColor(getResources().getColor(R.color.circle_cusTime));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (DateUtil.isToday(beginDate)) {
                //是否当天活动、无打卡记录
                if (tv == tvActivityStart) {
                    tv.setTextColor(getResources().getColor(R.color.work_loveNum_color));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (tv == tvActivityFinish) {
                    //结束时间，若开始打卡，则结束时间高亮,否则不高亮
                    if (bean.getPunchStartInfo() != null && !EmptyUtils.isEmpty(bean.getPunchStartInfo().getPunchTime())) {
                        tv.setTextColor(getResources().getColor(R.color.work_loveNum_color));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.circle_cusTime));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }
    }

    /**
     * A fresh vertical layout manager and PunchPicAdapter are made on every call, so a refresh
     * replaces the old list rather than adding to it.
     */
    private void setPic(RecyclerView recyclerView, List<String> picList) {
        if (EmptyUtils.isEmpty(picList)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new PunchPicAdapter(picList));
        }
    }

    /**
     * The button's label and live clock are both set here. The clock shows the current time to the
     * second, not time counted from when the button appeared.
     */
    private void setPunchBtn(FrameLayout punchBtn, boolean isPunchStart) {
        TextView tv = (TextView) punchBtn.findViewById(R.id.tv_punch);
        if (isPunchStart) {
            tv.setText("开始打卡");
        } else {
            tv.setText("结束打卡");
        }
        //打卡时间
        final TextView timeView = (TextView) punchBtn.findViewById(R.id.tv_punch_time);
        // Ticks once a second from time 0. The TimerTask runs on the timer's own thread, so the
        // clock text is set through runOnUiThread(). The clock of an earlier setup stops first.
        stopTimeCount();
        punchTimer = new Timer();
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Date date = new Date();
                        timeView.setText(format.format(date));
                    }
                });
            }
        };
        punchTimer.schedule(timerTask, 0, 1000);
    }

    //定位
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive after the map is gone, or that are null, are dropped without a
            // message.
            if (location == null || mBaiduMap == null) {
                return;
            }
            if (!bMapUtil.isLocateSuccess(location.getLocType())) {
                showToast("获取不到您的位置信息");
                return;
            }

            // Compares the latitude's text with String.valueOf(Double.MIN_VALUE); such a fix is
            // rejected like a failed one and keeps the previous point.
            if ("4.9E-324".equals(String.valueOf(location.getLatitude()))) {
                showToast("获取不到您的位置信息");
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            myLocation = location;
            myPoint = new LatLng(location.getLatitude(), location.getLongitude());
            // The map is fitted to both points only once, and only when the target is known, fine
            // location is granted and GPS is on. Until then each fix only moves the marker.
            if (!isSetArea && targetPoint != null) {
                if (!AndPermission.hasPermissions(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION))
                    return;
                if (GpsUtil.isGpsOpen(ActivityPunchActivity.this)) {
                    bMapUtil.setScale(myPoint, targetPoint);
                    isSetArea = true;
                }
            }
        }
    }

    /**
     * Only one timer and task exist at a time. setPunchBtn and onDestroy both go through
     * stopTimeCount before replacing or dropping them.
     */
    Timer punchTimer;
    TimerTask timerTask;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture chooser returns its full selection each time, so the list and the collected
        // ids both start over. Entries without a path are still uploaded later but are not shown
        // in the dialog.
        if (resultCode == RESULT_OK && requestCode == Constants.CHOOSE_PUNCH_PIC_CODE) {
            if (data != null) {
                @SuppressWarnings("unchecked")
                ArrayList<ImgBean> mList = (ArrayList<ImgBean>) data.getSerializableExtra("checked_list");
                imgBeanList = mList;
                imgIds = new StringBuffer();
                if (!EmptyUtils.isEmpty(imgBeanList)) {
                    ArrayList<String> picUrl = new ArrayList<>();
                    for (ImgBean imgBean : imgBeanList) {
                        String picPath = imgBean.getImgPath();
                        if (!EmptyUtils.isEmpty(picPath)) {
                            picUrl.add(picPath);
                        }
                    }
                    if (punchDialog != null && !EmptyUtils.isEmpty(picUrl)) {
                        punchDialog.setPic(picUrl);
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_GPS_PERMISSION) {
            //检查gps权限
            if (GpsUtil.isGpsOpen(this)) {
                showToast("获取GPS定位权限成功");
                bMapUtil.startLocate(getApplicationContext(), myLocationListener);
            } else {
                showToast("获取GPS定位权限失败");
            }
        }
    }

    /**
     * Both the task and the timer are cancelled, and then the references are cleared, so calling
     * it twice or before any setup does nothing.
     */
    private void stopTimeCount() {
        if (timerTask != null)
            timerTask.cancel();
        if (punchTimer != null)
            punchTimer.cancel();
        punchTimer = null;
        timerTask = null;
    }

    /**
     * Runs on a worker thread, and each result is handed to myHandler with its list index. Nothing
     * is uploaded when the first entry has isAddFlag set. Entries with isAddFlag, a missing file,
     * a zero picture size or a failed upload report as failed, and one uploaded before reports
     * itself, so every entry is counted.
     */
    private void uploadFiles(int uploadType) {
        PrintLog.printDebug(TAG, "向服务器上传图片开始 ");
        // An entry already uploaded earlier reports through the skipped message below with its own
        // bean, so its old id is counted again.
        if (imgBeanList.size() > 0) {
            if (!imgBeanList.get(0).isAddFlag()) {
                for (int position = 0; position < imgBeanList.size(); position++) {
                    final ImgBean itemImgBean = imgBeanList.get(position);
                    boolean reported = false;
                    if (!itemImgBean.isAddFlag()) {
                        try {
                            File file = new File(itemImgBean.getImgPath());
                            if (file.exists()) {
                                if (!itemImgBean.isUploadComplete()) {
                                    PrintLog.printDebug(TAG, "未上传过的开始上传" + position);
                                    int[] options = FilePathUtils.getPictureSize(itemImgBean.getImgPath());
                                    PrintLog.printDebug(TAG, "-压缩之前--width:" + options[0] + "----height :" + options[1] + "size:" + file.length());
                                    // A size of zero in either dimension means the file cannot be
                                    // read as a picture. No upload happens and the entry reports
                                    // as failed.
                                    if (options[0] > 0 && options[1] > 0) {
                                        Bitmap compressed = FilePathUtils.compressImageFromFile(itemImgBean.getImgPath(), uploadType);
                                        // Upload type 1 changes the entry's path to a temp_ file
                                        // with a jpg name in the save folder. The second size
                                        // check and the upload both read that path, not the
                                        // original.
                                        if (1==uploadType) {
                                            String path = AppConfig.DEFAULT_SAVE_IMAGE_PATH;
                                            // When external storage is not mounted, the folder
                                            // path is switched from sdcard0 to sdcard1.
                                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                                path = path.replace("sdcard0", "sdcard1");
                                            }
                                            String fileName = "temp_" + file.getName();
                                            if (fileName.endsWith("png")) {
                                                fileName = fileName.replace("png", "jpg");
                                            }
                                            File tmpFile = new File(path);
                                            File uploadFile = new File(tmpFile, fileName);
                                            PrintLog.printDebug(TAG, "实际上传的文件路径是：" + uploadFile.getPath());
                                            itemImgBean.setImgPath(uploadFile.getPath());
                                        }
                                        options = FilePathUtils.getPictureSize(itemImgBean.getImgPath());
                                        PrintLog.printDebug(TAG, "压缩后 width:" + options[0] + "==height=" + options[1] + "  ==size==" + new File(itemImgBean.getImgPath()).length() + " bitmap" + compressed.getByteCount());

                                        // A null result from the upload still reaches myHandler,
                                        // which marks that entry as failed.
                                        final ImgBean img = HttpUtil.uploadFiles("http://upload.example/UploadFilePlatform/upload.do?", new File(itemImgBean.getImgPath()), options[0], options[1]);
                                        Message uploaded = new Message();
                                        Bundle data = new Bundle();
                                        data.putInt("position", position);
                                        PrintLog.printDebug(TAG, "fileName : === " + new File(itemImgBean.getImgPath()).getName());
                                        data.putString("fileName", new File(itemImgBean.getImgPath()).getName());
                                        data.putSerializable("imgBean", img);
                                        uploaded.setData(data);
                                        uploaded.what = SCAN_OK;
                                        myHandler.sendMessage(uploaded);
                                        reported = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Exceptions, missing files and skipped entries all end here, so the handler
                    // gets one message for every index and can tell when the last one is in.
                    if (!reported) {
                        Message skipped = new Message();
                        Bundle data = new Bundle();
                        data.putInt("position", position);
                        data.putSerializable("imgBean", itemImgBean.isUploadComplete() ? itemImgBean : null);
                        skipped.setData(data);
                        skipped.what = SCAN_OK;
                        myHandler.sendMessage(skipped);
                    }
                }
            }
        }
    }

    private static final int SCAN_OK = 1;
    /**
     * The handler is created when the activity is built, so it uses that thread's looper. Upload
     * results are handled on the UI thread one at a time, in arrival order.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case SCAN_OK: {
                    PrintLog.printDebug(TAG, "上传数据成功 ");
                    try {
                        ImgBean img = (ImgBean) message.getData().getSerializable("imgBean");
                        int position = message.getData().getInt("position");
                        PrintLog.printDebug(TAG, "handler position " + position);
                        String fileName = message.getData().getString("fileName");
                        PrintLog.printDebug(TAG, "====文件===" + fileName);
                        // The position is an index into imgBeanList. If the list were changed
                        // during an upload, the wrong entry would be updated.
                        ImgBean itemImgBean = imgBeanList.get(position);
                        String tempId = "error";
                        if (img != null) {
                            tempId = img.getImage_id();
                            itemImgBean.setImage_id(tempId);
                            itemImgBean.setUploadComplete(true);
                        } else {
                            itemImgBean.setDrawableId(R.mipmap.pic_fabu_scshibai);
                            tempId = "error";
                            itemImgBean.setUploadComplete(false);
                        }
                        LogUtils.e("dev", "tempId:" + imgIds);
                        // Each result adds exactly one comma-ended entry. split drops the trailing
                        // empty piece, so for three pictures "id1,error,id3," gives length 3 and
                        // triggers the submit.
                        imgIds.append(tempId + ",");
                        if (imgIds.toString().split(",").length == imgBeanList.size()) {
                            // Submits with the most recent location fix, the time of the last
                            // result, and every id collected, including any "error" entries.
                            model.punchActivitySubmit(actId, myLocation.getAddrStr(), myPoint.longitude + "", myPoint.latitude + "", formatter.format(new Date()), imgIds.toString());
                        } else {
                            PrintLog.printDebug(TAG, "pic uploading");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle; it needs these calls to pause and resume
        // its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location is released and the clock stopped before super.onDestroy. model.detach runs
        // last, so late model callbacks can no longer reach the finished activity.
        if (bMapUtil != null) {
            bMapUtil.release();
        }
        stopTimeCount();
        super.onDestroy();
        mapView.onDestroy();
        model.detach();
    }
}
