/*
 * A LinearLayout that inflates head_bar_view into itself and keeps the toolbar and title views
 * from it. The search button opens the searchList page through PageNavigator. The one-argument
 * constructor passes null attributes, so the view can be created from code as well as from XML.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;

/**
 * The home's title bar: its title, and a search button that opens search.
 */
public class HeadBarView extends LinearLayout {
    private final View indexToolBar;
    private final TextView titleView;

    public HeadBarView(Context context) {
        this(context, null);
    }

    public HeadBarView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this layout, and the
        // findViewById calls below search among them.
        LayoutInflater.from(context).inflate(R.layout.head_bar_view, this, true);
        indexToolBar = findViewById(R.id.index_toolbar);
        titleView = findViewById(R.id.head_title);
        findViewById(R.id.head_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPage(context, "searchList", null, true);
            }
        });
    }

    /**
     * Exposes the toolbar view so that the home screen can work with it directly.
     */
    public View getIndexToolBar() {
        return indexToolBar;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
