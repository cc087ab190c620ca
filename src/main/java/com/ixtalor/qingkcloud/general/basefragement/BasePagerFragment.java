package com.ixtalor.qingkcloud.general.basefragement;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of one list, loaded page by page, as BasePagerActivity but in a fragment: its layout
 * (fragment_base_pager) holds base_smart_refresh, base_rcy and base_status_view; initView finds them.
 */
public abstract class BasePagerFragment<T> extends BaseFragment {
    protected Context mContext;
    protected SmartRefreshLayout baseSmartRefresh;
    protected RecyclerView baseRcy;
    protected MultipleStatusView baseStatusView;
    protected List<T> mDataList = new ArrayList<>();
    protected BaseQuickAdapter mBaseAdapter;
    /** Whether the load under way starts the list again (else it adds the next page). */
    protected boolean isRefresh = true;

    protected abstract void initView(View root);

    public abstract BaseQuickAdapter getRcyAdapter();

    /** Loads the list's next page, or its first with isRefresh. */
    public abstract void requestData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View root = inflater.inflate(R.layout.fragment_base_pager, container, false);
        initView(root);
        initData();
        return root;
    }

    public void initData() {
        mBaseAdapter = getRcyAdapter();
        baseRcy.setLayoutManager(new LinearLayoutManager(mContext));
        baseRcy.setAdapter(mBaseAdapter);
        baseSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                requestData();
            }
        });
        baseSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                requestData();
            }
        });
        isRefresh = true;
        baseStatusView.showLoading();
        requestData();
    }

    /** Shows the rows loaded so far, of page pages; no more are offered once a page came short. */
    public void bindStepData(List list, int page) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        mBaseAdapter.notifyDataSetChanged();
        baseSmartRefresh.finishRefresh();
        if (mDataList.size() < page * AppContext.PAGE_SIZE) {
            baseSmartRefresh.finishLoadMoreWithNoMoreData();
        } else {
            baseSmartRefresh.finishLoadMore();
        }
        if (mDataList.isEmpty()) {
            showEmptyView();
        } else {
            baseStatusView.showContent();
        }
    }

    public void showEmptyView() {
        showEmptyView(null, 0);
    }

    public void showEmptyView(String text, int imgRes) {
        baseStatusView.showEmpty(text);
    }

    public void showNoNetWorkView() {
        baseSmartRefresh.finishRefresh();
        baseSmartRefresh.finishLoadMore();
        baseStatusView.showNoNetwork();
    }
}
