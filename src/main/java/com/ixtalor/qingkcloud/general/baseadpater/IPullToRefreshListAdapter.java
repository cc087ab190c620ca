/*
 * Holds the rows for a ListView adapter in viewList, and subclasses supply getView, typically
 * through inflater. setResultList swaps the whole list, turns null into an empty list and does not
 * notify, so callers follow it with notifyDataSetChanged.
 */
package com.ixtalor.qingkcloud.general.baseadpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's list adapters: the rows' items, set as a whole.
 */
public abstract class IPullToRefreshListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> viewList = new ArrayList<>();

    public IPullToRefreshListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setResultList(List<T> list) {
        // The given list is assigned rather than copied, so the caller's later edits appear on the
        // next redraw. A null becomes an empty list, so getCount never throws on null.
        viewList = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getResultList() {
        return viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public T getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids move with the rows whenever the list changes.
        return position;
    }
}
