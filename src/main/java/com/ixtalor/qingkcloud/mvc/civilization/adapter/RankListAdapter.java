/*
 * Fills ranking rows from RankActBean items using item_rank_list. The place number comes from the
 * row position, and the activity label depends on the type set.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.RankActBean;

import java.util.List;

/**
 * Rows of a ranking: place, name, activities and hours; organisations or volunteers by type.
 */
public class RankListAdapter extends BaseQuickAdapter<RankActBean, BaseViewHolder> {
    /**
     * "org" by default; any other value selects the volunteer label.
     */
    private String type = "org";

    public RankListAdapter(List<RankActBean> data) {
        super(R.layout.item_rank_list, data);
    }

    /**
     * Returns the adapter so setType can follow the constructor in one expression.
     */
    public RankListAdapter setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankActBean item) {
        // Positions count from 0, so the first row shows place "1". Example: org type, 3
        // activities and 12.5 hours read "组织活动 3" and "12.5h". The name always comes from
        // getOrgName.
        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1))
                .setText(R.id.tv_name, item.getOrgName())
                .setText(R.id.tv_act_num, ("org".equals(type) ? "组织活动 " : "参与活动 ") + item.getOrgActivityNum())
                .setText(R.id.tv_duration, item.getOrgServiceDuration() + "h");
    }
}
