package com.ixtalor.qingkcloud.general.baseactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's pages: a title bar (back button, centred title, "more" button) above the
 * page's own layout, its views bound, then initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    protected ImageView backButton;
    protected TextView mCenterTitleView;
    protected TextView moreButton;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /** Pages without the title bar say false. */
    protected boolean hasToolBar() {
        return true;
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        if (hasToolBar()) {
            setContentView(R.layout.activity_base);
            ViewGroup content = findViewById(R.id.base_content);
            LayoutInflater.from(this).inflate(getLayoutId(), content, true);
            backButton = findViewById(R.id.backButton);
            mCenterTitleView = findViewById(R.id.toolbar_title);
            moreButton = findViewById(R.id.toolbar_more);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            setContentView(getLayoutId());
        }
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        AppManager.removeActivity(this);
    }
}
