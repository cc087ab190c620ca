/*
 * Lists the user agreement and the privacy policy. Tapping either row opens the shared webView
 * page with a style key that selects the document, and with share, close and menu controls hidden.
 * Both branches build the same map except for web_page_style. Adding a document therefore needs
 * another row id in the OnClick list and a case with its own style value.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.Constants;

import java.util.HashMap;

public class UserAgrrentActivity extends BaseActivity {
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.rl_register)
    RelativeLayout rlRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agrrent;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        mCenterTitleView.setText("用户协议与隐私政策");
    }

    @Override
    public void initData() {

    }


    /**
     * Ids listed here must match the cases below. An id in only one of the two is either never
     * wired to this method or never handled by it.
     */
    @OnClick({R.id.rl_register, R.id.rl_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_register:

                LogUtils.d("点击注册协议");
                HashMap<String, String> registerData = new HashMap<>();
                registerData.put("web_page_style", "registXieYi");
                registerData.put(Constants.KEY_SHOW_SHARE_BTN, "false");
                registerData.put(Constants.KEY_SHOW_LEFT_CLOSE_TV, "false");
                registerData.put(Constants.KEY_SHOW_MENU_RL, "false");
                // Passes this activity as the context. The trailing true is forwarded unchanged to
                // PageNavigator.
                PageNavigator.openPage(UserAgrrentActivity.this, "webView", registerData,true);

                break;
            case R.id.rl_privacy:
                LogUtils.d("点击隐私条款");
                HashMap<String, String> privacyData = new HashMap<>();
                privacyData.put("web_page_style", "registPrivacy");
                privacyData.put(Constants.KEY_SHOW_SHARE_BTN, "false");
                privacyData.put(Constants.KEY_SHOW_LEFT_CLOSE_TV, "false");
                privacyData.put(Constants.KEY_SHOW_MENU_RL, "false");
                PageNavigator.openPage(UserAgrrentActivity.this, "webView", privacyData,true);
                break;
        }
    }
}
