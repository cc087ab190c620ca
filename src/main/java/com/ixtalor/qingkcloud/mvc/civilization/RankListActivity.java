/*
 * Shows two ranking lists, organisations and individuals, in a swipeable pager with a sliding tab
 * strip above it. initView builds one RankListFragment per rank type and hands them, with the tab
 * titles, to a fragment adapter. It then links the tab strip to the pager, tints the indicator and
 * selected tab text with the app-wide status colour, and opens the page index passed in the
 * launching intent.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ArrayUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseadpater.BaseFragmentAdapter;
import com.ixtalor.qingkcloud.helper.Constants;

import java.util.ArrayList;

public class RankListActivity extends BaseActivity {
    @BindView(R.id.stlTably)
    SlidingTabLayout tablayout;
    @BindView(R.id.vp_rank)
    ViewPager vpRank;
    /**
     * Tab titles are matched to the fragments list by index: index 0 is the org fragment and index
     * 1 the person fragment.
     */
    String[] titlts = {"组织排名","个人排名"};
    private ArrayList<Fragment> fragments;
    private BaseFragmentAdapter baseFragmentAdapter;
    /**
     * Index of the page to show first, read from the intent and defaulting to 0, the organisation
     * ranking.
     */
    private int mCurPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        mCurPosition = getIntent().getIntExtra(Constants.CIVILI_RANK_LIST_POSITION,0);
        mCenterTitleView.setText("排行分布");
        fragments = new ArrayList<>();
        fragments.add(RankListFragment.newInstance("org"));
        fragments.add(RankListFragment.newInstance("person"));
        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(),fragments, ArrayUtils.asList(titlts));
        vpRank.setAdapter(baseFragmentAdapter);
        // The adapter is set on the pager first, so the tab strip has pages to build its tabs from
        // when it is attached.
        tablayout.setViewPager(vpRank);
        int statusColor = AppContext.getInstance().getStatusColor();
        tablayout.setIndicatorColor(statusColor);
        tablayout.setTextSelectColor(statusColor);
        // The page is selected last, after the tab strip is attached, so the strip follows the
        // pager to it. ViewPager clamps an out-of-range index to 0..1.
        vpRank.setCurrentItem(mCurPosition);
    }

    @Override
    public void initData() {

    }
}
