/*
 * Covers its content children with one message TextView, created on first use and reused for the
 * loading, empty, error and no-network texts. showContent hides the message, and getStatusText
 * reports what is showing.
 */
package com.ixtalor.qingkcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A page's content, or instead of it a loading, empty, error or no-network message.
 */
public class MultipleStatusView extends FrameLayout {
    private TextView statusView;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void show(String text) {
        // Made lazily, so the overlay does not exist until one of the show methods runs.
        if (statusView == null) {
            statusView = new TextView(getContext());
            statusView.setGravity(Gravity.CENTER);
            statusView.setBackgroundColor(0xFFF5F5F5);
            statusView.setTextColor(0xFF999999);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        statusView.setText(text);
        statusView.setVisibility(text == null ? GONE : VISIBLE);
        // Keeps the overlay above children added after it was created.
        statusView.bringToFront();
    }

    public void showLoading() {
        show("加载中...");
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty(String text) {
        show(text == null ? "暂无内容" : text);
    }

    public void showError() {
        show("加载失败");
    }

    public void showNoNetwork() {
        show("网络异常，请检查网络");
    }

    /** The message shown instead of the content, or null when the content shows. */
    public String getStatusText() {
        // Null both before any show call and after showContent.
        return statusView == null || statusView.getVisibility() != View.VISIBLE ? null : statusView.getText().toString();
    }
}
