/*
 * Shows the my page in an activity of its own by adding one MyInfoFragement to my_info_content
 * when the view is set up, with no toolbar.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.MyInfoFragement;

/**
 * The "my" page on its own, outside the home.
 */
public class MyInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.my_info_content, new MyInfoFragement()).commit();
    }
}
