/*
 * Shows one page of the ranking pager: organisation or individual rankings, chosen by the
 * "rankType" argument. newInstance stores the type in the arguments bundle, and initData copies it
 * into type before the base set-up; getRcyAdapter and the click handler both branch on it.
 * requestData asks RankModel for the matching list, converting individual entries into RankActBean
 * so both types share one adapter and one bindStepData path. Any failed request switches to the
 * no-network view, and only organisation rows respond to clicks.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RankActBean;
import com.ixtalor.qingkcloud.bean.VolRankBean;
import com.ixtalor.qingkcloud.general.basefragement.BasePagerFragment;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.RankListAdapter;
import com.ixtalor.qingkcloud.mvc.civilization.model.RankModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankListFragment extends BasePagerFragment<RankActBean> {
    public static final String TYPE_ORG = "org";
    public static final String TYPE_PERSON = "person";
    /**
     * initData replaces this default with the "rankType" argument, so fragments have to be built
     * through newInstance for that argument to exist.
     */
    public String type = TYPE_ORG;
    private RankModel rankModel;
    private boolean isMore;

    /**
     * The type goes into the arguments bundle rather than a field so it survives the system
     * recreating the fragment. RankListActivity passes the literals matching TYPE_ORG and
     * TYPE_PERSON.
     */
    public static RankListFragment newInstance(String rankType){
        RankListFragment rankListFragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rankType",rankType);
        rankListFragment.setArguments(bundle);
        return rankListFragment;
    }

    @Override
    public void showEmptyView() {
        showEmptyView("暂无相关内容",0);
    }

    @Override
    public void requestData() {
        Log.d(TAG, "requestData() called--isMore--" + isMore);
        // Any type other than TYPE_ORG, including TYPE_PERSON, takes the individual-ranking
        // branch.
        if(type.equals(TYPE_ORG)){
            // The first argument is the inverse of isRefresh, so a refresh requests with false and
            // a load-more with true.
            rankModel.requestOrgRankList(!isRefresh, new ResultCallback() {
                @Override
                public void loadData(Object data) {

                }

                @Override
                public void loadList(List list) {
                    // Organisation results are already RankActBean items, so they are bound
                    // unchanged with the data source's current page.
                    bindStepData(list,getDataSource().getPage());
                }

                @Override
                public void loadFail(int errorNo, String errorMsg) {
                    showNoNetWorkView();
                }
            });
        }else {
            rankModel.requestRankVolList(!isRefresh, new ResultCallback() {
                @Override
                public void loadData(Object data) {
                    onVolRankBean((VolRankBean) data);
                }

                public void onVolRankBean(VolRankBean data) {

                }

                @Override
                public void loadList(List list) {
                    // Each VolRankBean is copied onto the org-shaped fields (image as logo,
                    // activity count, service duration, name, show flag) so the shared adapter can
                    // render it. No org id is set; the click handler reads one only for org rows.
                    List<RankActBean> rankActBeans = new ArrayList<>();
                    // A null or empty result still passes an empty list to bindStepData instead of
                    // skipping the call.
                    if(EmptyUtils.isNotEmpty(list)){
                        VolRankBean rankActBean;
                        RankActBean bean;
                        for (Object tempBean : list) {
                            // The cast expects the model to deliver only VolRankBean items for
                            // this request; any other element type throws ClassCastException.
                            rankActBean = (VolRankBean) tempBean;
                            bean = new RankActBean();
                            bean.setLogoUrl(rankActBean.getVolImg());
                            bean.setOrgActivityNum(rankActBean.getVolActivityNum());
                            bean.setOrgServiceDuration(rankActBean.getVolServiceDuration());
                            bean.setOrgName(rankActBean.getVolName());
                            bean.setShowFlag(rankActBean.getShowFlag());
                            rankActBeans.add(bean);
                        }
                    }
                    bindStepData(rankActBeans,getDataSource().getPage());
                }

                @Override
                public void loadFail(int errorNo, String errorMsg) {
                    showNoNetWorkView();
                }
            });
        }

    }

    @Override
    public void initData() {
        type = getArguments().getString("rankType");
        // type is assigned before super.initData() so that, if the base set-up builds the adapter
        // or starts a request, it already sees the real type.
        super.initData();
        // The listener can only be attached once the base set-up has created mBaseAdapter.
        if(mBaseAdapter!=null) {
            mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Person rows have no target page, so clicks on them do nothing.
                    if(type.equals(TYPE_ORG)){
                        RankActBean bean = (RankActBean) adapter.getItem(position);
                        HashMap<String, String> data= new HashMap<>();
                        data.put("orgId",bean.getOrgId());
                        PageNavigator.openPage(mContext, "organizationInfo", data,true);
                    }
                }
            });
        }

    }

    @Override
    protected void initView(View view) {
        baseSmartRefresh = (SmartRefreshLayout) view.findViewById(R.id.base_smart_refresh);
        baseRcy = (RecyclerView) view.findViewById(R.id.base_rcy);
        baseStatusView = (MultipleStatusView) view.findViewById(R.id.base_status_view);
        // Insets the list and gives it a white rounded background with a slight elevation so it
        // looks like a card. The WRAP_CONTENT height below lets the card shrink to its rows.
        CommonUtils.setMargins(baseRcy, SizeUtils.dp2px(15),SizeUtils.dp2px(12),SizeUtils.dp2px(15),SizeUtils.dp2px(15));
        baseRcy.setBackgroundResource(R.drawable.shape_white_rect_4r);
        baseRcy.setElevation(SizeUtils.dp2px(0.5f));
        ViewGroup.LayoutParams params = baseRcy.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        baseRcy.setLayoutParams(params);
        // requestData() dereferences rankModel, so it must be created here before any request.
        rankModel = new RankModel(mContext);
    }

    @Override
    public BaseQuickAdapter getRcyAdapter() {
        // The adapter gets the type so it can render org and person rows differently. It reads
        // type, so it depends on initData having set it.
        return new RankListAdapter(mDataList).setType(type);
    }

}
