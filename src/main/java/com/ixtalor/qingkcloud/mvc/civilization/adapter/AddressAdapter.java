/*
 * Shows map search suggestions as a list, one row per suggestion inflated from item_address_list,
 * with each row's text set to the suggestion's key.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;

import java.util.List;

/**
 * 地址适配器
 */
public class AddressAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {

    public AddressAdapter(@Nullable List<SuggestionResult.SuggestionInfo> data) {
        super(R.layout.item_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {
        // The TextView is looked up in the row on every bind; a null item leaves the text as the
        // reused row last had it.
        TextView tvAddress = (TextView) helper.itemView.findViewById(R.id.tv_address);
        if (item != null) {
            tvAddress.setText(item.getKey());
        }
    }

}
