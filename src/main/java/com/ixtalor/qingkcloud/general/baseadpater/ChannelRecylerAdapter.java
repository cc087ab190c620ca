/*
 * Shows each channel's name in a plain TextView built in code. The tab at focused gets the
 * common_sort_text_sel colour and the rest dark grey, and taps are reported through
 * ItemClickListener. Neither setter notifies the adapter, so callers must call
 * notifyDataSetChanged themselves.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of channel tabs, the chosen one in the theme's colour; pageType names the page they are on.
 */
public class ChannelRecylerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String pageType;
    private List<ProgramTypeBean> dataList = new ArrayList<>();
    /**
     * Starts at 0, so the first tab is highlighted until setFocused is called.
     */
    private int focused;
    private ItemClickListener listener;

    public ChannelRecylerAdapter(Context context, String pageType) {
        this.context = context;
        this.pageType = pageType;
    }

    public void setDataList(List<ProgramTypeBean> dataList) {
        // The list is kept by reference, so later changes to it by the caller show on the next
        // bind.
        this.dataList = dataList;
    }

    public List<ProgramTypeBean> getDataList() {
        return dataList;
    }

    public void setFocused(int position) {
        // Only stores the index. Colours change once the affected rows are bound again, for
        // example after notifyDataSetChanged.
        focused = position;
    }

    public void setMyItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, while setTextSize with one argument uses scaled sp units.
        tab.setPadding(30, 20, 30, 20);
        tab.setTextSize(15);
        return new RecyclerView.ViewHolder(tab) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(dataList.get(position).getItemsName());
        tab.setTextColor(position == focused ? context.getResources().getColor(R.color.common_sort_text_sel) : Color.DKGRAY);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens rather than capturing the bound one, so
                // it stays right after items move. It can be RecyclerView.NO_POSITION (-1) while
                // the row is being removed.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
