/*
 * Shows a volunteer's total service duration in a tinted header, with a paged list below of the
 * activities it comes from. initView creates the CivilizPersonModel and fills the inherited pager
 * views. initData writes the header from the launching intent before handing over to the base
 * set-up. requestData fetches each page through the model and binds it with the data source's
 * current page. Tapping a row opens that activity's detail page, and a failed request switches to
 * the error view.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ServiceDurationBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BasePagerActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.ServiceDurationAdapter;
import com.ixtalor.qingkcloud.mvc.civilization.model.CivilizPersonModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceDurationActivity extends BasePagerActivity<ServiceDurationBean> {
    /**
     * Header text default, kept when the intent has no "serviceDuration" extra or an empty one.
     */
    private String serviceDuration = "0.00";
    private String volId = "";
    private TextView tvTime;
    private CivilizPersonModel personModel;
    @BindView(R.id.lly_head)
    RelativeLayout llyHead;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_duration;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        personModel = new CivilizPersonModel(this);
        mCenterTitleView.setText("服务时长明细");
        // Fills the inherited refresh, list and status-view fields from this layout's shared base
        // ids.
        baseSmartRefresh = (SmartRefreshLayout) findViewById(R.id.base_smart_refresh);
        baseRcy = (RecyclerView) findViewById(R.id.base_rcy);
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        baseRcy.setBackgroundResource(R.drawable.shape_white_rect_4r);
        baseRcy.setElevation(SizeUtils.dp2px(1));
        // New RelativeLayout params replace the list's own, so the list is expected to sit in a
        // RelativeLayout parent; it gets full width and content height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        baseRcy.setLayoutParams(params);
        tvTime = (TextView) findViewById(R.id.tv_time);
        // The header is tinted with the same app-wide status colour that RankListActivity uses for
        // its tabs.
        CommonUtils.setBgTintDrawable(llyHead, AppContext.getInstance().getStatusColor());
    }

    @Override
    public void showEmptyView() {
        showEmptyView("暂无相关内容",0);
    }

    @Override
    public BaseQuickAdapter getRcyAdapter() {
        return new ServiceDurationAdapter(mDataList);
    }

    @Override
    public void initData() {
        String dur = getIntent().getStringExtra("serviceDuration");
        volId = getIntent().getStringExtra(Constants.CIVILIZATION_VOLUNTEER_ID);
        // For example, an extra of "12.50" replaces the default, while null or "" keeps "0.00".
        if(EmptyUtils.isNotEmpty(dur) ){
            serviceDuration = dur;
        }
        tvTime.setText(EmptyUtils.isEmpty(serviceDuration)? "0":serviceDuration);
        super.initData();
        // The click listener can only be attached once the base set-up has created mBaseAdapter.
        if(mBaseAdapter!=null) {
            mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ServiceDurationBean durationBean = (ServiceDurationBean) adapter.getItem(position);
                    // BaseQuickAdapter.getItem returns null for a position outside its data, and
                    // the guard skips such clicks.
                    if( durationBean != null ){
                        Map<String, String> data= new HashMap<>();
                        data.put(Constants.CIVILIZATION_ACT_ID,durationBean.getActId());
                        // The row's activity id is passed under CIVILIZATION_ACT_ID to the
                        // activity detail page.
                        PageNavigator.openPage(mContext,Constants.CIVILIZATION_ACT_DETAIL,data,true);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void requestData() {
        // Same paging convention as the ranking fragment: the inverse of isRefresh is passed, so a
        // refresh requests with false and a load-more with true.
        personModel.requestServiceDurationList(!isRefresh, new ResultCallback() {
            @Override
            public void loadData(Object data) {
                onServiceDurationBean((ServiceDurationBean) data);
            }

            public void onServiceDurationBean(ServiceDurationBean data) {

            }

            @Override
            public void loadList(List list) {
                // Items are bound as delivered, tagged with the data source's current page number.
                bindStepData(list, getDataSource().getPage());
            }

            @Override
            public void loadFail(int errorNo, String errorMsg) {
                // The ranking fragment shows the no-network view on failure; here every failure
                // uses the general error view, whatever errorNo holds.
                showErrorViews();
            }
        });
    }
}
