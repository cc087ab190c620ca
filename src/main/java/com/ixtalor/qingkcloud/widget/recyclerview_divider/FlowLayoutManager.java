/*
 * Places items left to right in rows and starts a new row when the next item would cross the right
 * padding. Each layout pass scraps the attached views and lays out every item again, with no
 * recycling of items off screen.
 */
package com.ixtalor.qingkcloud.widget.recyclerview_divider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out like words in lines: each at its own width, a new line when the width is full.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            // Example: width 300 without padding and items 120 wide. The third starts at 240, and
            // 240+120>300, so it moves to a new row. The x check lets an item wider than the row
            // start its row instead of leaving an empty row above it.
            if (x + w > width && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, x, y, x + w, y + h);
            x += w;
            // A row is as tall as its tallest item, which is how far the next row moves down.
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
