package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for XRefreshView (not served by a registry): a layout around a list whose pull down
 * ({@link #startRefresh}) and pull up ({@link #startLoadMore}) call the listener while enabled,
 * until the page says the pull is over; with the load complete there is no more to load.
 */
public class XRefreshView extends FrameLayout {
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true, pullLoadEnable = true, refreshing, loading, loadComplete;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void startRefresh() {
        if (pullRefreshEnable && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    public void startLoadMore() {
        if (pullLoadEnable && !loadComplete && !loading && listener != null) {
            loading = true;
            listener.onLoadMore(false);
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    /** A refresh that failed for the network ends. */
    public void netErrorStopRefresh() {
        stopRefresh();
    }

    public void netErrorStopLoad() {
        stopLoadMore();
    }

    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loading = false;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
