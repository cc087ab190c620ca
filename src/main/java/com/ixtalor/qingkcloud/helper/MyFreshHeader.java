package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh header: a line of text above the list.
 */
public class MyFreshHeader extends TextView implements RefreshHeader {

    public MyFreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在刷新...");
    }
}
