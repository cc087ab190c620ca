/*
 * Shows the details of one practice activity, whose id arrives in the launching Intent, and lets
 * the user enroll in it. initView reads the id and wires the buttons, and initData, onResume and
 * onRestart each call requestData. requestData asks CivilizationActModel for the detail; on
 * success it stores the bean in detailBean and orgId and redraws the page through initDetailView.
 * The enroll button and the online punch button take their state from that bean. Enrollment goes
 * through a TipDialog whose confirm action is picked by the shared uiType field, and
 * isPostServerData blocks a second enroll request while one is pending.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ActPunchBean;
import com.ixtalor.qingkcloud.bean.CivilizedActDetailBean;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.StautsDataHelper;
import com.ixtalor.qingkcloud.mvc.civilization.model.CiviliDataModel;
import com.ixtalor.qingkcloud.mvc.civilization.model.CivilizationActModel;
import com.ixtalor.qingkcloud.mvc.civilization.punch.ActivityPunchActivity;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
    文明实践活动详情
 */
public class CivilizationActDetailActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    RoundImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_orgian_name)
    TextView tvOrgianName;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_enroll)
    SuperTextView tvEnroll;
    @BindView(R.id.tv_punch)
    SuperTextView tvPunch;
    @BindView(R.id.fl_punch)
    FrameLayout flPunch;
    @BindView(R.id.lly_enroll)
    LinearLayout llyEnroll;
    @BindView(R.id.multv)
    MultipleStatusView multv;

    /**
     * Null until the first successful detail load; initDetailView and the punch button do nothing
     * while it is null.
     */
    CivilizedActDetailBean detailBean;//详情
    String actId = "";//活动ID
    /**
     * Copied from each loaded detail and sent with the enroll request, so enrolling before a
     * detail has loaded sends the empty default.
     */
    String orgId = "";//组织ID
    private int statusColor;

    private CivilizationActModel actModel;//活动
    private TipDialog tipDialog;//dialog
    /**
     * Read by the dialog's confirm callback when the user presses confirm, not when the dialog is
     * built: 8 sends the enroll request, 7 opens the organization page.
     */
    private int uiType;//dialog 显示的UI类型

    /**
     * Set false just before an enroll request and back to true in both of its callbacks, so
     * repeated confirmations send only one request at a time.
     */
    private boolean isPostServerData = true;  //是否请求服务器数据
    private CiviliDataModel mCiviliDataModel;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_civilization_act_detail;
    }

    @Override
    public void onClick(View v) {
        // Only the enroll button is wired to this listener; the fast-click check drops taps that
        // come too quickly one after another.
        switch (v.getId()){
            case R.id.tv_enroll:
                if(!CommonUtils.isFastClick()){
                    uiType = 8;
                    showDialog("是否确认报名本次活动","确认");
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Reloads the detail when the user comes back to this screen, so enrollment or punch
        // changes made on other pages show up.
        super.onRestart();
        requestData();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, getStringExtra yields null, which replaces the empty default
            // and is passed on to every request.
            actId = intent.getStringExtra(Constants.CIVILIZATION_ACT_ID);
        }
        mCenterTitleView.setText("活动详情");
        tvEnroll.setOnClickListener(this);
        statusColor= AppContext.getInstance().getStatusColor();
        tvEnroll.setSolid(statusColor);
        baseStatusView = (MultipleStatusView) findViewById(R.id.multv);
        actModel = new CivilizationActModel(mContext);
        // Opens the punch page with the id taken from the loaded bean rather than from actId; the
        // tap is ignored until a detail has loaded.
        tvPunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detailBean!=null){
                    Intent intent = new Intent(mContext,ActivityPunchActivity.class);
                    intent.putExtra(Constants.CIVILIZATION_ACT_ID,detailBean.getActId());
                    startActivity(intent);
                }
            }
        });
        // On first creation detailBean is still null, so this draws nothing; the real fill happens
        // when requestDetail succeeds.
        initDetailView();
    }

    /**
     * 显示详情布局
     */
    private void initDetailView() {
        if(detailBean!=null){
            ImageLoader.instance.load(this,ivCover,detailBean.getActImg(),
                    R.mipmap.pic_quanzi_default,R.mipmap.pic_quanzi_default, 0);
            tvTitle.setText(EmptyUtils.isEmpty(detailBean.getActName())?"无":detailBean.getActName());
            tvOrgianName.setText(EmptyUtils.isEmpty(detailBean.getOrgName())?"无":detailBean.getOrgName());
            // Missing counts become "0": join "3" and target "10" give "3/10人", and both missing
            // give "0/0人".
            String personNum = (EmptyUtils.isEmpty(detailBean.getActJoinNum())?"0":detailBean.getActJoinNum()) +"/"+ (EmptyUtils.isEmpty(detailBean.getActTargetNum())? "0" : detailBean.getActTargetNum()) + "人";

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(personNum);
            // The slash is always present because it is appended above, so the index is never -1;
            // for "3/10人" it is 1 and the span covers only "3".
            int firsIndex = personNum.indexOf("/");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#397FFF")), 0, firsIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPersonNum.setText(builder);
            tvType.setText(EmptyUtils.isEmpty(detailBean.getActType())?"无":detailBean.getActType());
            String timeDuration = CommonUtils.getTimeDuration(detailBean.getActBeginTime(),detailBean.getActEndTime());
            tvTime.setText(timeDuration);
            tvAddress.setText(EmptyUtils.isEmpty(detailBean.getActAddress())?"无":detailBean.getActAddress());
            String phone = (EmptyUtils.isEmpty(detailBean.getActContactPerson())?"无":detailBean.getActContactPerson())+"   "+(EmptyUtils.isEmpty(detailBean.getActContactInfo())?"无":detailBean.getActContactInfo());
            tvPhone.setText(phone);
            tvContent.setText(EmptyUtils.isEmpty(detailBean.getActContent())?"无":detailBean.getActContent());
            tvRule.setText(EmptyUtils.isEmpty(detailBean.getActReq())?"无":detailBean.getActReq());
            // Any joinActStatus other than "-1" disables the button and labels it with the text
            // StautsDataHelper maps that status to; only "-1" falls through to the activity-status
            // checks.
            if(!TextUtils.equals(detailBean.getJoinActStatus(),"-1")){
                setEnableSubmitBtn(false, StautsDataHelper.getJoinActStatusText(detailBean.getJoinActStatus()));
            }else{
                // 人已报满 / 活动正在进行中/活动已结束/(待审批、通过，已拒绝会有表示)
                if(!EmptyUtils.isEmpty(detailBean.getActJoinNum()) && detailBean.getActJoinNum().equals(detailBean.getActTargetNum()) && "招募中".equals(detailBean.getActStatus())){
                    setEnableSubmitBtn(false, "人员满额，报名已截止");
                }else if("进行中".equals(detailBean.getActStatus())){
                    setEnableSubmitBtn(false, "活动进行中");
                }else if("已结束".equals(detailBean.getActStatus())){
                    setEnableSubmitBtn(false, "活动已结束");
                }
            }

            // The punch decision reuses the label just set on the enroll button, so it depends on
            // StautsDataHelper mapping the status to exactly "已通过".
            String enrollText =tvEnroll.getText().toString().trim();
            // Hidden first so that a reload which no longer qualifies removes a punch button shown
            // earlier.
            tvPunch.setVisibility(View.GONE);
            if(TextUtils.equals(detailBean.getIsOnline(), "1")&&TextUtils.equals(enrollText,"已通过")) {//是否开启线上打卡
                tvPunch.setSolid(AppContext.getInstance().getStatusColor());
                tvPunch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the punch list for actId and hands the result to showPunchList; list and failure
     * callbacks do nothing.
     */
    private void setPunchData(){
        mCiviliDataModel = new CiviliDataModel(mContext);
        mCiviliDataModel.requestPunchList(actId,new ResultCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void loadData(Object data) {
                ActPunchBean actPunchBean = (ActPunchBean) data;
                showPunchList(actPunchBean);
            }

            @Override
            public void loadFail(int statusCode, String msg) {

            }
        });
    }

    /**
     * Created on the first punch result and reused for later ones.
     */
    private PunchListFragment mPunchListFragment;

    /**
     * A null result is ignored. The first result adds a new fragment into fl_punch, and later
     * results pass the new data to the existing fragment.
     */
    private void showPunchList(ActPunchBean attendItemBeans) {
        if(attendItemBeans!=null){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (mPunchListFragment == null) {
                mPunchListFragment = PunchListFragment.newInstance(attendItemBeans);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_punch, mPunchListFragment).commit();
            } else {
                fragmentTransaction.show(mPunchListFragment);
                mPunchListFragment.setPunchData(attendItemBeans);
            }
        }
    }

    @Override
    public void initData() {
        // The loading view stays until the detail callback calls showContent or showNoNetWorkView.
        showLoading();
        requestData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();

    }

    @Override
    public void requestData() {
        requestDetail();
    }

    /**
     * 报名
     */
    public void requestEnroll(){
        // Cleared before the call so that confirming again while this request is pending does
        // nothing.
        isPostServerData = false;
        actModel.requestEnroll(orgId,actId,new ResultCallback<Object>(){

            @Override
            public void loadList(List list) {

            }

            @Override
            public void loadFail(int statusCode, String msg) {
                isPostServerData = true;
                Customer customer = AppContext.getInstance().getCustomer();
                // 202 opens the volunteer info page with the current user's id, 203 disables the
                // button with the server's message, 204 and 205 offer to join the organization,
                // and 206 shows a toast. Any other code only resets the flag.
                if(statusCode == 202){ //完善信息
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", customer.getCustomerId());
                    map.put(Constants.VOLUNTEER_ROUTE, Constants.VOLUNTEER_INFO_REGISTER);
                    PageNavigator.openPage(mContext,"volunteeredit",map,true);
                }else if(statusCode == 203){
                    setEnableSubmitBtn(false, msg);//手动更改UI
                }else if(statusCode == 204
                        || statusCode == 205){
                    uiType = 7;
                    showDialog("请先加入组织，才能报名参与活动","前往加入");
                }else if(statusCode == 206){
                    ToastUtils.showShort("申请失败");
                }
            }

            @Override
            public void loadData(Object o) {
                isPostServerData = true;
                ToastUtils.showShort("报名成功，等待审核中");
                // The button is updated locally to the pending state without reloading the detail.
                setEnableSubmitBtn(false, "审核中");
            }
        }.setClass(Object.class).setShowError(false));
    }

    /**
     * 设置UI
     * */
    public void setEnableSubmitBtn(boolean flag,String text) {
        // The text is always replaced; true gives the theme color and an enabled button, and false
        // gives grey and a disabled one.
        tvEnroll.setText(text);
        if(flag){
            tvEnroll.setSolid(AppContext.getInstance().getStatusColor());
            tvEnroll.setEnabled(true);
        }else{
            tvEnroll.setSolid(Color.parseColor("#9A9A9A"));
            tvEnroll.setEnabled(false);
        }
    }

    /**
     * 请求活动详情
     * */
    private void requestDetail() {
        // A success with a null bean still calls showContent and clears detailBean, but leaves the
        // views showing their old values; a failure switches to the no-network view.
        actModel.requestDetail(actId,new ResultCallback(){

            @Override
            public void loadList(List list) {

            }

            @Override
            public void loadData(Object data) {
                CivilizedActDetailBean detailBean = (CivilizedActDetailBean) data;
                showDetail(detailBean);
            }

            public void showDetail(CivilizedActDetailBean detailBean) {
                showContent();
                // The parameter shadows the field, so the activity's field is named explicitly
                // here.
                CivilizationActDetailActivity.this.detailBean = detailBean;
                if(detailBean!=null) {
                    orgId = CivilizationActDetailActivity.this.detailBean.getOrgId();
                    initDetailView();
                }
            }
            @Override
            public void loadFail(int statusCode, String msg) {
                LogUtils.d(BaseActivity.TAG, "loadFail() called with: errorCode = [" + statusCode + "], errorMsg = [" + msg + "]");
                showNoNetWorkView();//UI显示错误
            }
        }.setClass(CivilizedActDetailBean.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; any return from a page the navigator opened reloads the detail.
        if(requestCode==PageNavigator.REQUEST_CODE){
            requestDetail();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive its activity.
        if (tipDialog != null && tipDialog.isShowing()) {;
            tipDialog.dismiss();
        }
    }
    public void showDialog(String content,String text){
        // Only one dialog is kept: a visible one is cancelled before the new one replaces it in
        // tipDialog.
        if (tipDialog != null && tipDialog.isShowing()) {;
            tipDialog.cancel();
        }
        tipDialog = new TipDialog.Builder().setConfirmText(text).setContent(content).setCallback(new TipDialog.DialogCallback() {
            @Override
            public void confirm(String contentText) {
                LogUtils.d(BaseActivity.TAG, "confirm: --uiType---"+uiType);
                if(uiType==7){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orgId", detailBean.getOrgId()+"");
                    PageNavigator.openPage(mContext,"organizationInfo",map,true);
                }else if(uiType == 8){
                    // Ignored while an earlier enroll request has not yet answered.
                    if(isPostServerData) requestEnroll();
                }
            }

            @Override
            public void cancel(String contentText) {
            }
        }).build(this);
        tipDialog.show();
    }
}
