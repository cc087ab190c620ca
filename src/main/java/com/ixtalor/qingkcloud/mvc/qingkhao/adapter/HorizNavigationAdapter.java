/*
 * Adapter that puts HorizNavigationBean items into item_horiz_navigation rows. convert sets each
 * row's title, and uiType, chosen through setUiType, decides whether the title gets the grey
 * rounded background.
 */
package com.ixtalor.qingkcloud.mvc.qingkhao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.HorizNavigationBean;

import java.util.List;

/**
 * Channel titles, in a bar (TYPE_BAR) or as the boxes of a grid (TYPE_GRID).
 */
public class HorizNavigationAdapter extends BaseQuickAdapter<HorizNavigationBean, BaseViewHolder> {
    public static final int TYPE_BAR = 0;
    public static final int TYPE_GRID = 1;
    /**
     * Defaults to the bar style. setUiType returns the adapter so the call can be chained after
     * the constructor; a later change affects only rows bound after it.
     */
    private int uiType = TYPE_BAR;

    public HorizNavigationAdapter(List<HorizNavigationBean> data) {
        super(R.layout.item_horiz_navigation, data);
    }

    public HorizNavigationAdapter setUiType(int uiType) {
        this.uiType = uiType;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, HorizNavigationBean item) {
        helper.setText(R.id.tv_navigation_title, item.getTitle());
        // Resource 0 clears the background, which matters because a recycled row may still carry
        // the grid background.
        helper.getView(R.id.tv_navigation_title).setBackgroundResource(uiType == TYPE_GRID ? R.drawable.shape_gray_corner_bg : 0);
    }
}
