/*
 * Runs the account-deletion screen. The delete button stays grey and unclickable until the
 * agreement checkbox is ticked. A tap then unregisters the device token and asks the server,
 * through LogoutModel, to delete the account. On success it wipes local login data and opens
 * LogoutSuccessActivity. isLogoutSuccess is set only in that success callback and changes Back so
 * it opens HomePageActivity. The rule link opens a web page with its share, close and menu
 * controls hidden.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class LogoutAccountActivity extends BaseActivity {
    private static final String TAGS = "LogoutAccountActivity";
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.stv_logout)
    SuperTextView stvLogout;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    /**
     * Built in initData. The delete click calls through it, so initData must have run before that
     * click can be handled.
     */
    private LogoutModel logoutModel;
    /**
     * Set to true only after the server reports success. onBackPressed reads it to decide between
     * opening the home page and the default Back behaviour.
     */
    boolean isLogoutSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_account;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        mCenterTitleView.setText("注销账号");
        // Starts disabled and in the hint colour, so nothing can be sent until the checkbox
        // listener enables it.
        stvLogout.setClickable(false);
        stvLogout.setSolid(getResources().getColor(R.color.login_hint_color));
        // The enabled colour is read from preferences once, here. A later change to that
        // preference has no effect on this screen until initView runs again.
        int statusColor = SharedPreUtils.getPreIntInfo(mContext,"statusColor");

        // Keeps the button's clickability and fill in step with the checkbox. Checked enables it
        // with the stored colour; unchecked disables it and restores the hint colour.
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                stvLogout.setClickable(isCheck);
                if(isCheck) {
                    stvLogout.setSolid(statusColor);
                }else {
                    stvLogout.setSolid(getResources().getColor(R.color.login_hint_color));
                }
            }
        });
    }

    @Override
    public void initData() {
        logoutModel = new LogoutModel(this);
    }


    @OnClick({R.id.stv_logout, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_logout:
                // A second guard besides clickability: when the box is unchecked, a hint toast is
                // shown and no request is made.
                if(!cbCheck.isChecked()) {
                    showToast("请勾选，阅读《注册协议》");
                    return;
                }
                // The device token is unregistered before the delete request is sent, whatever
                // that request's result turns out to be.
                CommonUtils.unRegisterDeviceToken(this);
                logoutModel.unRegister(new ResultCallback() {

                    @Override
                    public void loadList(List arrayList) {

                    }

                    @Override
                    public void loadData(Object info) {
                        // The flag is set before the success screen opens, so a Back press that
                        // reaches this activity afterwards goes to the home page.
                        isLogoutSuccess = true;
                        clearUserInfo();
                        ActivityUtils.startActivity(LogoutSuccessActivity.class);

                    }

                    @Override
                    public void loadFail(int errorCode, String message) {
                        // Error code 500 shows a generic network message; any other code shows the
                        // message from the callback as it is.
                        if (errorCode == 500) {
                            showToast("网络异常");
                            return;
                        }
                        showToast(message);
                    }
                });
                break;
            case R.id.tv_rule:
                HashMap<String, String> ruleData = new HashMap<>();
                ruleData.put("web_page_style", "accountLogoutPrivacy");
                ruleData.put(Constants.KEY_SHOW_SHARE_BTN, "false");
                ruleData.put(Constants.KEY_SHOW_LEFT_CLOSE_TV, "false");
                ruleData.put(Constants.KEY_SHOW_MENU_RL, "false");
                // Opens the webView page with the accountLogoutPrivacy style. The trailing true is
                // passed unchanged to PageNavigator.
                PageNavigator.openPage(mContext, "webView", ruleData,true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After a successful deletion, Back starts HomePageActivity instead of running the default
        // Back handling.
        if(isLogoutSuccess) {
            Intent intent = new Intent(this, HomePageActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is added only when no home page instance is held.
            if (HomePageActivity.homePageActivityInstance == null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Called only from the success callback. It marks the login state as changed and asks the
     * server to remove the device token. It also clears stored user info, cookies and the cached
     * head image, shows a success toast, resets the stored registration flag and empties
     * visitHistory.
     */
    private void clearUserInfo() {
        SharedPreUtils.setBooleanToPre(this,"changeLoginState",true);

        unbindToken();
        CommonUtils.cleanUserInfo(this);
        CommonUtils.cleanCookie(this);
        AppContext.getInstance().setCustomerHeadImg("");
        ToastUtils.showLong("账号注销成功");
        SharedPreUtils.setBooleanToPre(
                this,
                "fbortdcpobebscoraaedwbstvpccqqfbisFromRegist",
                false);
        SharedPreferences sharedPreferences = getSharedPreferences("visitHistory", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // commit writes synchronously, so the history preferences are empty before this method
        // returns.
        edit.clear();
        edit.commit();


    }
    /**
     * Sends a removeDeviceToken request for the stored device token. When CommonUtils.isEmpty
     * reports the token as empty, no request is made. The callbacks only log, so the outcome does
     * not change what clearUserInfo does next.
     */
    private void unbindToken() {
        PrintLog.printDebug(TAGS, "解除账号与设备的绑定");
        String deviceToken = SharedPreUtils.getPreStringInfo(this,"fbortdcpobebscoraaedwbstvpccqqfb_deviceToken");
        if (!CommonUtils.isEmpty(deviceToken)) {
            PrintLog.printDebug(TAGS, "解除账号与设备的绑定--deviceToken--" + deviceToken);
            HashMap<String, String> params = new HashMap<>();
            params.put("model", "customer");
            params.put("method", "removeDeviceToken");
            params.put("devicetoken", deviceToken);
            new ApiRequest<>(this).request(params, new ApiCallback() {

                @Override
                public void retLoad(String info) {
                }

                @Override
                public void systemError(Request info, String errorMsg, Exception e) {
                    PrintLog.printDebug(TAGS, "绑定设备tokent失败");
                }

                @Override
                public void loadString(String result) {
                    PrintLog.printDebug(TAGS, "解除账号与设备的绑定tokent :" + result);
                }

                @Override
                public void loadList(List arrayList) {

                }

            });
        }
    }
}
