package com.ixtalor.qingkcloud.general.listener;

import android.view.View;

/**
 * A tap on an item of a list that is not an AdapterView.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
