/*
 * Gives each item half of horizontal on each side, so neighbours sit horizontal apart, and the
 * full vertical above and below, so rows sit twice vertical apart.
 */
package com.ixtalor.qingkcloud.widget.recyclerview_divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around each item: horizontal on its sides, vertical above and below.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: horizontal 11 gives 5 per side.
        outRect.set(horizontal / 2, vertical, horizontal / 2, vertical);
    }
}
