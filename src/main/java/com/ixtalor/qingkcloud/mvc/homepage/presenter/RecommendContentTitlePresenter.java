/*
 * A TextView that shows a block's title, centred vertically, and stays hidden until setData gives
 * it a non-null title.
 */
package com.ixtalor.qingkcloud.mvc.homepage.presenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ixtalor.qingkcloud.bean.RecommendBar;

/**
 * The title row of a home block.
 */
public class RecommendContentTitlePresenter extends TextView {

    public RecommendContentTitlePresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(GONE);
    }

    public void setData(RecommendBar bar, String adStyle) {
        setText(bar.getTitle());
        // Only a null title hides the row; an empty title still makes it visible, but blank.
        setVisibility(bar.getTitle() == null ? GONE : VISIBLE);
    }
}
