package com.ixtalor.qingkcloud.mvc.search.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header over the latest content when a search finds nothing.
 */
public class ResultTopView extends TextView {
    public ResultTopView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 40, 0, 40);
        setText("没有找到相关内容，为您推荐最新内容");
    }
}
