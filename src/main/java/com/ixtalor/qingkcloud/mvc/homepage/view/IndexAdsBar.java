package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A home bar that HomeViewListener binds; this app version's home layout shows none of it.
 */
public class IndexAdsBar extends LinearLayout {

    public IndexAdsBar(Context context) {
        super(context);
    }
}
