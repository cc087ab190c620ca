/*
 * Shows the result screen after an account is deleted, with a message built from the
 * logout_success string and the app name. Back starts HomePageActivity and does not call the
 * default Back handling. It adds FLAG_ACTIVITY_NEW_TASK only when no home page instance is held.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

public class LogoutSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    boolean isLogoutSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_success;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {

        mCenterTitleView.setText("注销结果");
        // AppUtils.getAppName() supplies the value for the format placeholder in logout_success.
        String result = String.format(getResources().getString(R.string.logout_success), AppUtils.getAppName());
        tvResult.setText(result);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
            Intent  intent = new Intent(this, HomePageActivity.class);
            if (HomePageActivity.homePageActivityInstance == null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
    }
}
