/*
 * Shows the details of one service order and lets the user confirm that the service is done or go
 * on to rate it. initView reads roleType and orderId from the launching intent and sets up the
 * volunteer list adapter. initData calls getDetailsData, whose reply is parsed into a
 * MyOrderVolunteerDetailsBean and drawn by showDetails. showDetails also caches the order key,
 * type and rating fields that the confirm button later sends to confirmService or passes to
 * SheetEvaluateActivity. After a successful confirm or rating, the page reloads itself after one
 * second through handler and sets backRefresh, so leaving the page returns RESULT_OK to its
 * caller.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrderVolunteerDetailsBean;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.commonview.MyListView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.VolunteerInfoListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class MyOrderOrServerDetailsActivity extends BaseActivity {

	@BindView(R.id.details_layout)
    RelativeLayout parentLayout;

    @BindView(R.id.order_status_btn)
    Button orderStatusBtn;

    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @BindView(R.id.address_relative)
    RelativeLayout addressRelative;

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.servertime_tv)
    TextView serverTimeTv;

    @BindView(R.id.ordertype_tv)
    TextView orderTypeTv;

    @BindView(R.id.content_tv)
    TextView contentTv;

    @BindView(R.id.accept_order_info_text)
    TextView acceptInfoTv;

    @BindView(R.id.accept_order_info_linear)
    LinearLayout acceptInfoLinear;

    @BindView(R.id.orgName_tv)
    TextView orgNameTv;

    @BindView(R.id.volunteer_list )
    MyListView volunteerList;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    private static final String TAGS = "MyOrderOrServerDetailsActivity";
    /**
     * Request code for SheetEvaluateActivity; onActivityResult reloads only when a result comes
     * back under this code with RESULT_OK.
     */
    private static final int REQUEST_CODE = 22;
    /**
     * Starts as "1", but getIntenData overwrites it with the intent extra, which is null when the
     * extra is absent; initView treats null like any role other than "2", and getDetailsData sends
     * volFlag "0" for it.
     */
    private String roleType = "1";
    private String orderId ;
    /**
     * The adapter holds this same list instance, and the whole list is sent to
     * SheetEvaluateActivity, so showDetails updates it in place with clear and addAll rather than
     * replacing it.
     */
    private List<VolunteerInfoBean> dataList = new ArrayList<>();
    private VolunteerInfoListAdapter adapter ;
    private TipDialog tipDialog;
    /**
     * orderKey through appraiseStatus stay null until the first showDetails call fills them from
     * the reply.
     */
    private String orderKey;
    private String orderType;
    private String OrgName;
    private String scoreStyle;
    private String scoreStatus;
    private String appraiseStatus;


    /**
     * Set once a confirm or a rating succeeds and never cleared; both exit paths then return
     * RESULT_OK so the caller can tell that the order changed.
     */
    private boolean  backRefresh=false;



    @Override
	protected int getLayoutId() {
		return R.layout.activity_orderorserver_details;
	}

	@Override
	protected String setTitle() {
		return "点单详情";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm://确认完成服务
                // The label decides the action: showDetails sets it to "去评价" only for status "4"
                // with a pending appraisal or score, so any other label opens the completion
                // dialog instead.
                if ("去评价".equals(tvConfirm.getText().toString())){
                    Intent intent = new Intent(this, SheetEvaluateActivity.class);
                    // The cast holds because dataList is an ArrayList, which is Serializable.
                    intent.putExtra("data", (Serializable) dataList);
                    intent.putExtra("orderKey", orderKey);
                    intent.putExtra("scoreStatus", scoreStatus);
                    intent.putExtra("scoreStyle", scoreStyle);
                    intent.putExtra("appraiseStatus", appraiseStatus);
                    intent.putExtra("OrgName", OrgName);
                    startActivityForResult(intent, REQUEST_CODE);
                }else {
                    showConfirmDialog();
                }
			break;
		case R.id.backButton:
			if(backRefresh){
				setResult(RESULT_OK);
			}
			finish();
			break;
		default:
			break;
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other codes or without RESULT_OK are ignored, so a cancelled rating page
        // triggers no reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    backRefresh=true;
                    // The one-second delay is posted on handler, so onDestroy can cancel it if the
                    // page closes first.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            getDetailsData();
                        }
                    },1000);
                    break;
            }
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so its posted reloads also run
     * there, where getDetailsData and showDetails touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // A reload still pending finds no page.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

	@Override
	public void initView() {
        PrintLog.printDebug(TAGS,"我的点单/服务志愿详情页");
        // Tints the address block's existing background with the app's status color.
        Drawable drawable = CommonUtils.tintDrawable(addressRelative.getBackground(), AppContext.getInstance().getStatusColor());
        addressRelative.setBackground(drawable);
        getIntenData();
        // Role "2" hides the confirm button and the volunteer section from the start; showDetails
        // may change these again once the order status is known.
        if ("2".equals(roleType)){
            tvConfirm.setVisibility(View.GONE);
            acceptInfoTv.setVisibility(View.GONE);
            acceptInfoLinear.setVisibility(View.GONE);
            volunteerList.setVisibility(View.GONE);
        }else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setBackgroundResource(R.drawable.login_button_clickable);
            CommonUtils.setThemeButtonViewBackground(this, tvConfirm);
            acceptInfoTv.setVisibility(View.VISIBLE);
            acceptInfoLinear.setVisibility(View.VISIBLE);
            volunteerList.setVisibility(View.VISIBLE);
        }

        // The loading view is shown only when the network is up.
        if (CommonUtils.isNetOk(this)) {
            showLoadingView(true, parentLayout);
        }
		tvConfirm.setOnClickListener(this);
        // scoreStyle is still null at this point; showDetails later hands the loaded value to the
        // adapter through setScoreStyle.
        adapter = new VolunteerInfoListAdapter(getApplicationContext(), dataList, scoreStyle);
        volunteerList.setAdapter(adapter);
	}

	@Override
	public void initData() {
        // showDetails uses the adapter created in initView, so that adapter must exist before the
        // reply arrives.
        getDetailsData();
	}

    private void getIntenData() {
        Intent i = getIntent();
        if (i != null) {
            roleType = i.getStringExtra("roleType");
            orderId = i.getStringExtra("orderId");
        }
    }

    /**
     * 获取详情数据
     */
    private void getDetailsData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/order");
        params.put("method", "myDetails");
        params.put("orderId", orderId);
        // Only roleType "1" sends volFlag "1"; "2", null or any other role sends "0".
        if ("1".equals(roleType)){
            params.put("volFlag", "1");
        }else{
            params.put("volFlag", "0");
        }
        ApiRequest apiRequest = new ApiRequest(params,this);
        apiRequest.request(new ApiCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                PrintLog.printDebug(TAGS,"-----请求出现异常 -----");
                // A failed load leaves the fields as they were and adds a retry layout.
                showErrorPage();
            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadString(String jsonString) {
                PrintLog.printDebug(TAGS, "返回数据：" + jsonString);
                showLoadingView(false, parentLayout);
                // The bean is read from results.body of the reply; if parsing gives null,
                // showDetails skips it.
                String json = GsonUtils.getNoteJsonString(jsonString,"results");
                String body = GsonUtils.getNoteJsonString(json,"body");
                MyOrderVolunteerDetailsBean command = new Gson().fromJson(body, MyOrderVolunteerDetailsBean.class);
                showDetails(command);
            }
        });
    }

    /**
     * 确认完成服务
     */

    private void confirmService(){
        HashMap<String,String> map = new HashMap<>();
        map.put("model", "civilized/order");
        map.put("method", "complete");
        map.put("orderId", orderId);
        // orderType is the value cached by the latest showDetails call, and it is null if no call
        // has completed.
        map.put("orderType", orderType);
        ApiRequest apiRequest = new ApiRequest(map,this);
        apiRequest.request(map, new ApiCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                PrintLog.printDebug(TAGS,"-----请求出现异常 -----");
                // A failed confirm only logs and clears the loading view; no message reaches the
                // user.
                showLoadingView(false, parentLayout);
            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadString(String jsonString) {
                String result = GsonUtils.getNoteJsonString(jsonString,"results");
                String ret = GsonUtils.getNoteJsonString(result, "ret");
                String msg = GsonUtils.getNoteJsonString(result, "msg");
                PrintLog.printDebug(BaseActivity.TAG, "ret===" + result + jsonString);
                // Only ret "100" counts as success; any other reply shows the server's msg text as
                // a toast.
                if (!CommonUtils.isEmpty(ret) && "100".equals(ret)) {
                    Toast.makeText(MyOrderOrServerDetailsActivity.this, "已成功确认志愿者完成服务", Toast.LENGTH_SHORT).show();
                    // Marks the page as changed and reloads it after one second, so the new status
                    // is drawn.
                    backRefresh =true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDetailsData();
                        }
                    },1000);
                }else {
                    Toast.makeText(MyOrderOrServerDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 网络异常，请求超时现实错误页面
     */
    private void showErrorPage() {
        // Retry shows the loading view when the network is up and fetches again; the error layout
        // is added inside parentLayout.
        NetErrorLayout errorLayout = new NetErrorLayout(MyOrderOrServerDetailsActivity.this, new RefreshListener() {

            @Override
            public void refresh() {
                if (CommonUtils.isNetOk(MyOrderOrServerDetailsActivity.this)) {
                    showLoadingView(true, parentLayout);
                }
                getDetailsData();
            }
        });
        parentLayout.addView(errorLayout);
        showLoadingView(false, parentLayout);
    }

    private void showDetails(MyOrderVolunteerDetailsBean command){

        // A null bean leaves the page unchanged.
        if (command != null){
            nameTv.setText(command.getOrderPersonName());
            phoneTv.setText(command.getOrderPersonPhone());
            addressTv.setText(command.getOrderAddress() + " " + command.getHouseNo());
            serverTimeTv.setText(CommonUtils.getTimeDuration(command.getServiceBeginTime(),command.getServiceEndTime()));
            orderTypeTv.setText(command.getOrderType());
            contentTv.setText(command.getOrderContent());
            orgNameTv.setText(command.getOrgName());
            // These cached values feed the rating intent in onClick and the request in
            // confirmService.
            OrgName=command.getOrgName();
            orderKey = command.getOrderKey();
            orderType = command.getOrderType();
            scoreStatus = command.getScoreStatus();
            appraiseStatus = command.getAppraiseStatus();
            scoreStyle =command.getScoreStyle();

            // An empty or missing volunteer list leaves the previous entries in dataList.
            if (command.getVolunteers() != null && command.getVolunteers().size() > 0){
                dataList.clear();
                dataList.addAll(command.getVolunteers());
                adapter.setScoreStyle(scoreStyle);
            }

            // Each status sets the badge, the time shown and the visibility of the confirm button
            // and volunteer section, overriding what initView set from roleType; a status not
            // listed here changes none of them.
            switch (command.getOrderStatus()){
                // Statuses "1" and "2" are drawn the same way and show the order time.
                case "1":
                case "2"://待接单
                    orderStatusBtn.setText("待接单");
                    orderStatusBtn.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                    orderTimeTv.setText(command.getOrderTime());
                    tvConfirm.setVisibility(View.GONE);
                    acceptInfoTv.setVisibility(View.GONE);
                    acceptInfoLinear.setVisibility(View.GONE);
                    volunteerList.setVisibility(View.GONE);
                    break;
                // The accepted time replaces the order time here, and the confirm button offers
                // the completion dialog.
                case "3"://已接单
                    orderStatusBtn.setText("已接单");
                    orderStatusBtn.setBackgroundResource(R.drawable.shape_blue_corner_bg);
                    orderTimeTv.setText(command.getAcceptedTime());
                    tvConfirm.setVisibility(View.VISIBLE);
                    tvConfirm.setText("确认志愿者已完成服务?");
                    acceptInfoTv.setVisibility(View.VISIBLE);
                    acceptInfoLinear.setVisibility(View.VISIBLE);
                    volunteerList.setVisibility(View.VISIBLE);
                    break;
                case "4"://已完成（待评价）
                    // Either flag equal to "1" is enough: appraiseStatus "0" with scoreStatus "1"
                    // still shows the rating button.
                    if ("1".equals(command.getAppraiseStatus())||"1".equals(command.getScoreStatus())){
                        //待评价
                        orderStatusBtn.setText("待评价");
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvConfirm.setText("去评价");
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_blue_corner_bg);
                    }else {
                        orderStatusBtn.setText("已完成");
                        tvConfirm.setVisibility(View.GONE);
                        orderStatusBtn.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    }
                    // The adapter gets mode 0 here, whichever branch ran.
                    adapter.setStatusChange(0,command.getScoreStatus(),command.getAppraiseStatus());
                    orderTimeTv.setText(command.getCompleteTime());
                    acceptInfoTv.setVisibility(View.VISIBLE);
                    acceptInfoLinear.setVisibility(View.VISIBLE);
                    volunteerList.setVisibility(View.VISIBLE);
                    break;
                case "5"://已失效
                    orderStatusBtn.setText("已失效");
                    orderStatusBtn.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                    orderTimeTv.setText(command.getOrderTime());
                    tvConfirm.setVisibility(View.GONE);
                    acceptInfoTv.setVisibility(View.GONE);
                    acceptInfoLinear.setVisibility(View.GONE);
                    volunteerList.setVisibility(View.GONE);
                    break;
                case "6"://已完成
                    // Unlike status "4", a "1" flag here marks the order as already rated and
                    // switches the adapter to mode 1.
                    if ("1".equals(command.getAppraiseStatus())||"1".equals(command.getScoreStatus())){
                        //已评价
                        orderStatusBtn.setText("已评价");
                        adapter.setStatusChange(1,command.getScoreStatus(),command.getAppraiseStatus());
                    }else {
                        orderStatusBtn.setText("已完成");
                        adapter.setStatusChange(0,command.getScoreStatus(),command.getAppraiseStatus());
                    }
                    orderStatusBtn.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    orderTimeTv.setText(command.getCompleteTime());
                    tvConfirm.setVisibility(View.GONE);
                    acceptInfoTv.setVisibility(View.VISIBLE);
                    acceptInfoLinear.setVisibility(View.VISIBLE);
                    volunteerList.setVisibility(View.VISIBLE);
                    break;
            }
            // Padding is set after the background, because setting a background resource can
            // change a view's padding.
            orderStatusBtn.setPadding(30, 10, 30, 10);

        }
    }


	private void showConfirmDialog(){
		// The dialog is built on first use and reused afterwards.
		if(tipDialog==null) {
			tipDialog = new TipDialog.Builder()
					.setContent("确认志愿者已完成服务？")
					.setConfirmColor(AppContext.getInstance().getStatusColor())
					.setCallback(new TipDialog.DialogCallback() {
						@Override
						public void confirm(String msg) {
							// Confirming sends the completion request, and its reply decides
							// whether the page reloads.
							confirmService();
						}

						@Override
						public void cancel(String msg) {
							tipDialog.dismiss();
						}
					})
					.build(this);
		}

		tipDialog.show();
	}


    @Override
    public void onBackPressed() {
        // Mirrors the back-button branch in onClick, so both ways of leaving report the same
        // result.
        if(backRefresh){
            setResult(RESULT_OK);
        }
        finish();
    }
}
