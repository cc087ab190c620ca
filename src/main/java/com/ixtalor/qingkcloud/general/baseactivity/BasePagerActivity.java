package com.ixtalor.qingkcloud.general.baseactivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of one list, loaded page by page: pull to refresh, pull up for more. The page's layout
 * holds base_smart_refresh, base_rcy and base_status_view; requestData loads, bindStepData shows.
 */
public abstract class BasePagerActivity<T> extends BaseActivity {
    protected SmartRefreshLayout baseSmartRefresh;
    protected RecyclerView baseRcy;
    protected List<T> mDataList = new ArrayList<>();
    protected BaseQuickAdapter<T, ?> mBaseAdapter;
    /** Whether the load under way starts the list again (else it adds the next page). */
    protected boolean isRefresh = true;

    public abstract BaseQuickAdapter getRcyAdapter();

    protected RecyclerView.LayoutManager getRcyLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void initData() {
        mBaseAdapter = getRcyAdapter();
        baseRcy.setLayoutManager(getRcyLayoutManager());
        baseRcy.setAdapter(mBaseAdapter);
        if (baseSmartRefresh != null) {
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
        }
        isRefresh = true;
        showLoading();
        requestData();
    }

    /** Shows the rows loaded so far, of page pages; no more are offered once a page came short. */
    public void bindStepData(List list, int page) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        mBaseAdapter.notifyDataSetChanged();
        if (baseSmartRefresh != null) {
            baseSmartRefresh.finishRefresh();
            if (mDataList.size() < page * AppContext.PAGE_SIZE) {
                baseSmartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                baseSmartRefresh.finishLoadMore();
            }
        }
        if (mDataList.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    public void showEmptyView() {
        showEmptyView(null, 0);
    }

    public void showEmptyView(String text, int imgRes) {
        if (baseStatusView != null) baseStatusView.showEmpty(text);
    }
}
