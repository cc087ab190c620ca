/*
 * Renders search hits as list rows: a name, a category label followed by the creation time, and a
 * picture when the hit has one. The label comes from KINDS, picked by the type given to the
 * constructor. setShowNoContent can make the list report no rows while it keeps its data.
 */
package com.ixtalor.qingkcloud.mvc.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SearchBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.general.image.ImageLoader;

/**
 * Search hits of one category (type: the tab, 6 the latest content): picture, name and time.
 */
public class SearchResultAdapter extends IPullToRefreshListAdapter<SearchBean> {
    /**
     * Indexed by type, so type must be 0 to 8; type 6 puts the seventh label before each time.
     */
    private static final String[] KINDS = {"资讯", "应用", "视听", "活动", "话题", "商品", "最新", "店铺", "报料"};
    private final int type;
    private boolean showNoContent;

    public SearchResultAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    /** With true, the list says it has nothing. */
    public void setShowNoContent(boolean showNoContent) {
        this.showNoContent = showNoContent;
    }

    @Override
    public int getCount() {
        // Only the count is hidden: the items stay in the superclass and show again once the flag
        // is cleared.
        return showNoContent ? 0 : super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_result_item, parent, false);
        }
        SearchBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.search_item_name)).setText(bean.getProgramName());
        ((TextView) convertView.findViewById(R.id.search_item_time)).setText(KINDS[type] + "  " + bean.getCreateTime());
        ImageView img = convertView.findViewById(R.id.search_item_img);
        // Set on every call because a recycled row may come from a hit with or without a picture;
        // a null or empty image string hides the view.
        img.setVisibility(bean.getProgramImg() == null || bean.getProgramImg().isEmpty() ? View.GONE : View.VISIBLE);
        if (img.getVisibility() == View.VISIBLE) {
            ImageLoader.instance.load(context, img, bean.getProgramImg(), R.mipmap.qkz_default, R.mipmap.qkz_default, 0);
        }
        return convertView;
    }
}
