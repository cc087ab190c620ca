/*
 * Collects a civic service order from the user and sends it to the server. initView sets up the
 * click handling and fills in the phone number from shared preferences. initData loads the order
 * types and the service teams in the background, into lists that the option picker reads later.
 * The pickers and the address screen write each choice both into a visible TextView and into an id
 * field (orderType, orgId, longitude, latitude). On confirm, getAddInfo copies the view texts into
 * the order fields and validates them, and only then does a confirmation dialog call
 * addOrderRequest, which ends the activity with RESULT_OK when the server answers ret "100".
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.OrderTypeInfoBean;
import com.ixtalor.qingkcloud.bean.OrganizationMenuInfoBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.GpsUtil;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * "我要点单"发布订单
 */

public class CitizenOrderAddActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CitizenOrderAddActivity";
    @BindView(R.id.orderType_tv)
    TextView orderTypeTv;
    @BindView(R.id.teamChoose_tv)
    TextView teamChooseTv;
    @BindView(R.id.check_tv)
    TextView checkTv;
    @BindView(R.id.startTimeChoose_tv)
    TextView startTimeTv;
    @BindView(R.id.endTimeChoose_tv)
    TextView endTimeTv;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.tv_address_choose)
    TextView tvAddressChoose;
    @BindView(R.id.address_edit)
    EditText addressEdit;
    @BindView(R.id.trouble_edit)
    EditText troubleEdit;
    @BindView(R.id.content_length_tv)
    TextView contentLengthTv;

    /**
     * Replaced by a new picker on every showTimeDialog call, so it always refers to the picker
     * shown last.
     */
    private TimePickerView pvTime;
    /**
     * Replaced on every initCustomOptionPicker call. The finish and cancel buttons of the custom
     * layout call returnData and dismiss through this field, so it must refer to the picker that
     * is currently shown.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Filled by getOrderTypeList and stays empty until that response arrives. While it is empty,
     * the picker opens but a selection changes nothing, because onOptionsSelect checks the size.
     */
    private List<OrderTypeInfoBean> orderTypeList = new ArrayList<>();
    /**
     * Filled by getOrgMenuList under the same rules as orderTypeList.
     */
    private List<OrganizationMenuInfoBean> organizationMenuInfoList = new ArrayList<>();
    /**
     * Cached in initView and used for the submit and cancel colours of both pickers.
     */
    private int statusColor;
    /**
     * Used only as the number after the slash in the description counter, as in "37/200".
     */
    private static final String MAX_CONTENT = "200";
    private static final String MAX_ADDRESS = "50";
    /**
     * Built on the first confirm that passes validation and reused afterwards. Its confirm
     * callback submits whatever values getAddInfo gathered last.
     */
    private TipDialog tipDialog;
    /**
     * This must stay different from REQUEST_GPS_PERMISSION, used for the GPS settings screen, because
     * onActivityResult tells the two apart by code.
     */
    private static final int LOCATION_REQUEST_CODE = 10;
    /**
     * longitude and latitude are set only in onActivityResult from the address screen, and are
     * sent with the order as they are.
     */
    private String longitude; //经度
    private String latitude;//纬度
    private String customerId;      //用户id
    /**
     * orderType and orgId come only from option picker selections, never from view text, so the
     * request sends the ids rather than the displayed names.
     */
    private String orderType;       //文明点单类型
    private String orgId;          //班组id
    private String orderContent;   //问题描述
    private String orderStartTime;     //开始时间
    private String orderEndTime;       //结束时间
    private String orderName;           //点单人姓名
    /**
     * Set once in initView from preferences. getAddInfo does not read it again.
     */
    private String orderPhone;          //点单人手机号
    private String orderAddress;        //详细地址
    private String houseNo;             //网格门牌号


    @Override
    protected int getLayoutId() {
        return R.layout.activity_citizenorder_add;
    }

    @Override
    protected String setTitle() {
        return "我要点单";
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is closed before any picker, dialog or new screen opens.
        hideSoftKeyBoard();
        switch (v.getId()) {
            case R.id.orderType_tv: //点单类型
                // Type 1 picks from the order-type list. Any other value, here 2, picks from the
                // team list.
                initCustomOptionPicker(1);
                break;
            case R.id.teamChoose_tv:    //服务班组
                initCustomOptionPicker(2);
                break;
            case R.id.check_tv: //查看服务班组
                PageNavigator.openPage(this, "organizationlist", null, true);
                break;
            case R.id.startTimeChoose_tv:   //开始时间
                showTimeDialog(startTimeTv);
                break;
            case R.id.endTimeChoose_tv: //结束时间
                showTimeDialog(endTimeTv);
                break;
            case R.id.tv_address_choose:
                // The address screen opens only when the location permission is granted and GPS is
                // on. Otherwise a toast, a permission request or a GPS settings dialog appears
                // instead.
                checkLocationPermission();
                break;
            case R.id.tv_confirm:   //确定
                // getAddInfo both copies the current inputs into the order fields and validates
                // them. On failure it has already shown a toast, so nothing else happens here.
                if (getAddInfo()) {  //字段信息获取成功
                    if (tipDialog == null) {
                        tipDialog = new TipDialog.Builder().setContent("请保证信息真实性，确认发布此信息吗？")
                                .setConfirmColor(AppContext.getInstance().getStatusColor())
                                .setCallback(new TipDialog.DialogCallback() {
                                    @Override
                                    public void confirm(String content) {
                                        // Sends the field values that the getAddInfo call just
                                        // before this dialog captured.
                                        addOrderRequest(); //提交点单
                                    }

                                    @Override
                                    public void cancel(String content) {
                                        tipDialog.dismiss();
                                    }
                                }).build(this);
                    }
                    tipDialog.show();
                }
                break;
        }
    }

    private void intoAddressChoose() {
        // The chosen address comes back in onActivityResult under LOCATION_REQUEST_CODE, with
        // "address", "longitude" and "latitude" extras.
        Intent intent = new Intent(this, AddressChooseActivity.class);
        startActivityForResult(intent, LOCATION_REQUEST_CODE);
    }

    @Override
    public void initView() {
        // Read before any picker can be opened, because both pickers colour their buttons with it.
        statusColor = AppContext.getInstance().getStatusColor();
        checkTv.setTextColor(statusColor);
        tvConfirm.setBackgroundResource(R.drawable.login_button_clickable);
        CommonUtils.setThemeButtonViewBackground(this, tvConfirm);
        // Later taps are blocked through setClickable in addOrderRequest, not through this enabled
        // flag.
        tvConfirm.setEnabled(true);
        // The phone number is the value stored under the "userName" preference key. phoneTv is a
        // TextView, so it cannot be typed in on this screen.
        orderPhone = SharedPreUtils.getPreStringInfo(this, "userName");
        phoneTv.setText(orderPhone);
        PrintLog.printDebug(TAG, "orderPhone" + orderPhone + "phoneTv" + phoneTv);
        orderTypeTv.setOnClickListener(this);
        teamChooseTv.setOnClickListener(this);
        checkTv.setOnClickListener(this);
        startTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvAddressChoose.setOnClickListener(this);
        // Updates the counter on every edit of the description.
        troubleEdit.addTextChangedListener(contentWatcher);
        // Asks for the location group up front. checkLocationPermission still checks again when
        // the address view is tapped, so the result here is not relied on.
        new PermissionHelper(this).requestPermissions(null, Permission.Group.LOCATION);
    }

    @Override
    public void initData() {
        // The customer id sent with the order comes from preferences and is read once per
        // initData.
        customerId = SharedPreUtils.getPreStringInfo(this, "user_customerId");
        // Both list requests are asynchronous, so a picker opened very early may show an empty
        // list.
        getOrgMenuList();
        getOrderTypeList();
    }

    /**
     * 获取输入信息
     */
    private boolean getAddInfo() {
        // The fields are assigned before validation, so they change even when checkInputInfo then
        // fails.
        orderContent = getTextStr(troubleEdit);
        orderStartTime = getTextStr(startTimeTv);
        orderEndTime = getTextStr(endTimeTv);
        orderName = getTextStr(nameEdit);
        // This overwrites orderAddress with the text of the address view. onActivityResult has set
        // that view to the same address, and without a chosen address it holds the placeholder
        // that checkInputInfo rejects.
        orderAddress = getTextStr(tvAddressChoose);
        houseNo = getTextStr(addressEdit);
        return checkInputInfo();
    }

    private String getTextStr(TextView textView) {
        // Trims first and then removes every CR and LF, so " a\nb " becomes "a" + "b" = "ab".
        // Newlines inside the text are dropped, not replaced with spaces. A null view gives "".
        return textView == null ? "" : textView.getText().toString().trim().replaceAll("\r|\n", "");
    }

    /**
     * 获取班组列表
     */
    private void getOrgMenuList() {
        Map<String,String> map = new HashMap<>();
        // The model and method entries pick the server endpoint. The same ApiRequest pattern is
        // used for all three requests in this class.
        map.put("model","civilized/org");
        map.put("method","menuList");
        ApiRequest<OrganizationMenuInfoBean> menuListApiRequest = new ApiRequest<>(map, this);
        menuListApiRequest.request(new ApiCallback<OrganizationMenuInfoBean>() {
            @Override
            public void retLoad(String msg) {

            }

            @Override
            public void loadString(String result) {
                // Only loadString handles data. The other callbacks are empty or only log.
                PrintLog.printDebug(TAG, "返回数据：" + result);
                // Reads the "results" object, then its "list" array, and parses that array with
                // fastjson into beans. For a response like {"results":{"list":[...]}}, this gives
                // the beans in array order.
                List<OrganizationMenuInfoBean> menuInfoList = JSONArray.parseArray(GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(result, "results"), "list"), OrganizationMenuInfoBean.class);
                // A null or empty result keeps the previous contents. clear and addAll keep the
                // same list instance that the picker is given.
                if (menuInfoList != null && menuInfoList.size() > 0) {
                    organizationMenuInfoList.clear();
                    organizationMenuInfoList.addAll(menuInfoList);
                }
            }

            @Override
            public void loadList(List<OrganizationMenuInfoBean> list) {

            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                // A failed request is only logged, so the team list stays as it was, empty on the
                // first load.
                PrintLog.printDebug(TAG, "-----请求出现异常 -----");
            }
        });
    }

    /**
     * 获取点单类型
     */
    private void getOrderTypeList() {
        Map<String,String> map = new HashMap<>();
        map.put("model","programType");
        map.put("method","selectOption");
        map.put("itemsType","23");
        ApiRequest<OrderTypeInfoBean> listApiRequest = new ApiRequest<>(map, this);
        listApiRequest.request(new ApiCallback<OrderTypeInfoBean>() {
            @Override
            public void retLoad(String msg) {

            }

            @Override
            public void loadString(String result) {
                PrintLog.printDebug(TAG, "请求数据：" + result);
                // Same results.list extraction and parsing as in getOrgMenuList.
                List<OrderTypeInfoBean> orderTypeInfoBeanList = JSONArray.parseArray(GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(result, "results"), "list"), OrderTypeInfoBean.class);
                if (orderTypeInfoBeanList != null && orderTypeInfoBeanList.size() > 0) {
                    orderTypeList.clear();
                    orderTypeList.addAll(orderTypeInfoBeanList);
                }
            }

            @Override
            public void loadList(List<OrderTypeInfoBean> list) {

            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                PrintLog.printDebug(TAG, "-----请求出现异常 -----");
            }
        });
    }

    /**
     * 添加订单接口
     */
    private void addOrderRequest() {
        // Blocks further confirm taps while the request is in flight. Both loadString and
        // systemError make the button clickable again.
        tvConfirm.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("model","civilized/order");
        map.put("method","add");
        map.put("orderContent", orderContent);
        map.put("customerId", customerId);
        map.put("orderType", orderType);
        map.put("orgId", orgId);
        map.put("orderStartTime", orderStartTime);
        map.put("orderEndTime", orderEndTime);
        map.put("orderPersonName", orderName);
        map.put("orderPersonPhone", orderPhone);
        map.put("orderAddress", orderAddress);
        map.put("houseNo", houseNo);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        ApiRequest<Object> apiRequest = new ApiRequest<>(map,this);
        apiRequest.request(map,new ApiCallback<Object>() {
            @Override
            public void retLoad(String msg) {

            }

            @Override
            public void loadString(String result) {
                tvConfirm.setClickable(true);
                PrintLog.printDebug(TAG, "post请求返回数据：" + result);
                // The outcome is read from the ret and msg members inside the "results" object.
                String resultStr = GsonUtils.getNoteJsonString(result, "results");
                String ret = GsonUtils.getNoteJsonString(resultStr, "ret");
                String msg = GsonUtils.getNoteJsonString(resultStr, "msg");
                // Only ret "100" counts as success. The activity then closes with RESULT_OK for
                // the screen that started it.
                if ("100".equals(ret)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Any other ret shows the server message. The form stays open with its inputs,
                    // and the button is clickable again.
                    Toast.makeText(CitizenOrderAddActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void loadList(List<Object> list) {

            }

            @Override
            public void systemError(Request request, String msg, Exception e) {
                // Restores the button so the user can retry, and only logs the failure.
                tvConfirm.setClickable(true);
                PrintLog.printDebug(TAG, "提交点单接口失败");
            }
        });
    }

    /**
     * The checks run in a fixed order: description, type and both times, same day, name, phone,
     * house number, chosen address. The first failing check shows its own toast, and the rest are
     * skipped, so each attempt shows at most one message.
     */
    private boolean checkInputInfo() {
        boolean isOk = false;
        if (CommonUtils.checkIsNull(this, troubleEdit, null)) { //问题描述
            Toast.makeText(this, "请输入您遇到的问题", Toast.LENGTH_SHORT).show();
        } else if (checkTimeOrType(orderTypeTv)
                && checkTimeOrType(startTimeTv)
                && checkTimeOrType(endTimeTv)) {  //点单类型，开始时间，结束时间
            // This runs only after the time views have passed checkTimeOrType. The placeholders
            // "开始时间" and "结束时间" are shorter than 10 characters and would throw here. Both times
            // come from the "yyyy-MM-dd HH:mm" pattern in showTimeDialog, so the first 10
            // characters are the "yyyy-MM-dd" date part.
            if (!orderStartTime.substring(0, 10).equals(orderEndTime.substring(0, 10))) {
                // Both values have the shape "yyyy-MM-dd HH:mm", so two times on the same day
                // share their first 10 characters and pass.
                Toast.makeText(this, "起止时间不能跨天，请重新选择时间", Toast.LENGTH_SHORT).show();
            } else if (!CommonUtils.checkUserName(nameEdit)) { //姓名
                Toast.makeText(this, "请输入正确的中文姓名", Toast.LENGTH_SHORT).show();
            } else if (CommonUtils.checkIsNull(this, phoneTv, null)) {   //手机号码
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (CommonUtils.checkIsNull(this, addressEdit, null)) {    //详细地址
                Toast.makeText(this, "请输入正确的地址信息", Toast.LENGTH_SHORT).show();
            } else if ("请输入地址".equals(tvAddressChoose.getText().toString().trim())) {   //关键字信息
                // The placeholder text still in place means no address was picked on the address
                // screen.
                Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * 检查文明点单类型和时间
     */
    private boolean checkTimeOrType(TextView textView) {
        // One helper serves the type view and both time views. Their placeholders differ, so a
        // single comparison chain gives the right message for whichever view is still unset. The
        // text is compared without trimming.
        boolean isOk = false;
        String text = textView.getText().toString();
        if ("开始时间".equals(text)) {
            Toast.makeText(this, "请选择服务开始时间", Toast.LENGTH_SHORT).show();
        } else if ("结束时间".equals(text)) {
            Toast.makeText(this, "请选择服务结束时间", Toast.LENGTH_SHORT).show();
        } else if ("请选择".equals(text)) {
            Toast.makeText(this, "请选择点单类型", Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 弹出选择时间对话框
     *
     * @param timeView 对应的时间选择TextView
     */
    private void showTimeDialog(final TextView timeView) {
        // The captured timeView decides which branch handles the selection. A rejected choice
        // leaves the view's previous value in place.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // No seconds in this pattern, which matches the picker hiding seconds. The first
                // 10 characters are the date part that checkInputInfo compares.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = simpleDateFormat.format(date);
                switch (timeView.getId()) {
                    case R.id.startTimeChoose_tv:   //点击了选择开始时间
                        long currentTimeMillis = System.currentTimeMillis();
                        String currentTime = simpleDateFormat.format(new Date(currentTimeMillis));
                        // The branches treat a result of 3 as the first argument being earlier
                        // than the second. With the clock at 10:00, choosing 09:30 gives 3 and is
                        // rejected, while 10:00 or later is accepted.
                        int isCompare1 = CommonUtils.timeCompare(time, currentTime);
                        if (isCompare1 == 3) {  //选择的开始时间不能小于当前时间
                            Toast.makeText(CitizenOrderAddActivity.this, "开始时间不能小于系统当前时间", Toast.LENGTH_SHORT).show();
                        } else {
                            // With no end time set yet, any start that is not in the past is
                            // taken.
                            if ("结束时间".equals(endTimeTv.getText().toString())) {
                                timeView.setText(time);
                            } else { //比较选择时间和结束时间的大小
                                // With the end at 12:00, a start of 10:30 gives 3 and is set. A
                                // start of 12:00 or later gives another value and is refused, so
                                // equal start and end times are not allowed.
                                int isCompare2 = CommonUtils.timeCompare(time, endTimeTv.getText().toString());
                                if (isCompare2 == 3) {
                                    timeView.setText(time);
                                } else {
                                    Toast.makeText(CitizenOrderAddActivity.this, "开始时间应早于结束时间", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    case R.id.endTimeChoose_tv:     //点击了选择结束时间
                        long currentTimeMillis1 = System.currentTimeMillis();
                        String currentTime1 = simpleDateFormat.format(new Date(currentTimeMillis1));
                        int isCompare3 = CommonUtils.timeCompare(time, currentTime1);
                        // Same clock check as for the start: an end earlier than now is refused.
                        if (isCompare3 == 3) { //选择的结束时间不能小于当前时间
                            Toast.makeText(CitizenOrderAddActivity.this, "结束时间不能小于系统当前时间", Toast.LENGTH_SHORT).show();
                        } else {
                            if ("开始时间".equals(startTimeTv.getText().toString())) {    //选择的开始时间未选
                                timeView.setText(time);
                            } else {    //都选择好了，需要判断大小
                                // The arguments are in the opposite order here, so 3 means the
                                // existing start is earlier than the chosen end, the only case
                                // that is accepted.
                                int isCompare4 = CommonUtils.timeCompare(startTimeTv.getText().toString(), time);
                                if (isCompare4 == 3) {
                                    timeView.setText(time);
                                } else {
                                    Toast.makeText(CitizenOrderAddActivity.this, "结束时间应晚于开始时间", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Scrolling the wheels is only logged. The value is applied in onTimeSelect.
                Log.i("pvTime", "onTimeSelectChanged" + date);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false}) // 显示年月日时分，不显示秒
                .isDialog(true)
                .setSubmitColor(statusColor)
                .setCancelColor(statusColor)
                .addOnCancelClickListener(new View.OnClickListener() {//取消按钮
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                }).build();

        // Makes the container full width at the bottom and shows the dialog from the bottom with a
        // light dim.
        Dialog mDialog = pvTime.getDialog();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        // The container gets zero side margins so it spans the full screen width.
        pvTime.getDialogContainerLayout().setLayoutParams(params);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.BottomPopAnim);//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            dialogWindow.setDimAmount(0.1f);
        }
        // The picker is shown right after it is built on each call.
        pvTime.show();
    }

    /**
     * 选项选择器
     */
    private void initCustomOptionPicker(final int type) {//条件选择器初始化，自定义布局
        // options1 is an index into whichever list is passed to setPicker below, so the type check
        // here must match the one there.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //当选择类型是点单类型时
                if (type == 1) {
                    // Guards the get calls when the list has not loaded yet, so a selection then
                    // does nothing.
                    if (orderTypeList.size() != 0) {
                        //返回的分别是三个级别的选中位置
                        orderTypeTv.setText(orderTypeList.get(options1).getItemsName());
                        // The display name goes to the view and the id goes to the field that is
                        // sent with the order.
                        orderType = orderTypeList.get(options1).getProgramTypeId();
                    }
                } else {
                    if (organizationMenuInfoList.size() != 0) {
                        teamChooseTv.setText(organizationMenuInfoList.get(options1).getOrgName());
                        orgId = organizationMenuInfoList.get(options1).getOrgId();
                    }
                }
            }
        }).setSubmitColor(statusColor)
                .setCancelColor(statusColor)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout brings its own finish and cancel buttons, coloured
                        // like the rest of the picker.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setTextColor(statusColor);
                        tvCancel.setTextColor(statusColor);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData sends the current wheel position to onOptionsSelect
                                // before the picker is dismissed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .build();

        if (type == 1) {
            // The picker is given the live list field, so it shows whatever has loaded by the time
            // it is opened.
            pvCustomOptions.setPicker(orderTypeList);//选项1
        } else {
            pvCustomOptions.setPicker(organizationMenuInfoList);
        }
        Dialog mDialog = pvCustomOptions.getDialog();
        // The bottom layout and animation are applied only when the picker has a dialog.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            // The same bottom layout as the time picker's.
            pvCustomOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.BottomPopAnim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Same light dim as the time picker dialog.
                dialogWindow.setDimAmount(0.1f);
            }
        }
        // Shown whether or not the bottom layout was applied.
        pvCustomOptions.show();
    }

    /**
     * A field initializer, so it exists before initView attaches it to troubleEdit.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length over the fixed maximum, for example 37 characters as
            // "37/200".
            contentLengthTv.setText(s.length() + "/" + MAX_CONTENT);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // The check is for fine location only, made against the application context.
        if (!AndPermission.hasPermissions(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)) {//没有权限
            //判断是否已经禁止之后不再询问权限
            if (AndPermission.hasAlwaysDeniedPermission(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Once the permission is permanently denied, no request is made and only this
                // toast appears.
                Toast.makeText(this, "无法定位，请进入设置开启定位权限", Toast.LENGTH_SHORT).show();
            } else {
                //申请权限
                AndPermission.with(AppContext.getInstance())
                        .runtime()
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Granting does not open the address screen. The user has to tap
                                // the address view again.
                                Toast.makeText(CitizenOrderAddActivity.this, "获取定位权限成功", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {   //拒绝
                                Toast.makeText(CitizenOrderAddActivity.this, "获取定位权限失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .start();
            }
        } else {    //有权限
            // With permission granted but GPS off, the user is sent to system location settings.
            // The result comes back with request code REQUEST_GPS_PERMISSION.
            if (!GpsUtil.isGpsOpen(this)) {
                //提示用户去开启GPS
                new AlertDialog.Builder(this)
                        .setTitle("设置GPS定位")
                        .setMessage("请选择\"高精确度\"模式")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cancelling leaves GPS off, and a warning toast follows.
                                        dialogInterface.dismiss();
                                        Toast.makeText(CitizenOrderAddActivity.this, "取消GPS高精度定位，会导致定位失败！", Toast.LENGTH_SHORT).show();
                                    }
                                })
                        .setPositiveButton("去设置",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        // GPS is checked again in onActivityResult when this
                                        // screen returns.
                                        startActivityForResult(intent, Constants.REQUEST_GPS_PERMISSION);
                                    }
                                })
                        .setCancelable(false)
                        .show();
            } else {    //已开启GPS
                //跳转地图选择页面
                intoAddressChoose();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled address screen or missing data leaves the
        // earlier address and coordinates unchanged.
        if (resultCode == RESULT_OK && requestCode == LOCATION_REQUEST_CODE && data != null) {
            orderAddress = data.getStringExtra("address");
            tvAddressChoose.setText(orderAddress);
            // The coordinates are kept as strings, exactly as the address screen returned them.
            longitude = data.getStringExtra("longitude");//获取到的经度信息
            latitude = data.getStringExtra("latitude");//获取到的纬度信息
        }
        // This is checked apart from the result code. Whether GPS ended up on is read directly
        // from the device.
        if (requestCode == Constants.REQUEST_GPS_PERMISSION) {
            if (GpsUtil.isGpsOpen(this)) {
                Toast.makeText(this, "获取GPS定位权限成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "取消GPS高精度定位，会导致定位失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
