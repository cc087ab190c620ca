/*
 * Shows the periods of LABELS in a popup as a white vertical list, one TextView per label in array
 * order. A tap calls the listener with the tapped view and that label's index. resetTabStyle
 * colours the label matching a given text, so callers can mark the current choice.
 */
package com.ixtalor.qingkcloud.mvc.search.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;

/**
 * The time filter of a search: a list of periods; a tap hands the tapped label to the listener.
 */
public class TimePopupDialog extends PopupWindow {
    public static final String[] LABELS = {"全部", "一天", "三天", "七天", "一个月", "近半年"};
    private final LinearLayout list;

    public TimePopupDialog(Context context, final ItemClickListener listener) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < LABELS.length; i++) {
            // A final copy of the index for the click listener to capture; the listener receives
            // it as the position.
            final int position = i;
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, 24, 0, 24);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
            list.addView(label);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Transparent, so only the white list shows over the screen behind it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The chosen period (or 全部) in the theme's colour. */
    public void resetTabStyle(String time) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i);
            // Children sit in LABELS order, so index i matches the label. A null time selects the
            // first label, and a text not in LABELS leaves every label dark grey.
            boolean chosen = LABELS[i].equals(time == null ? LABELS[0] : time);
            label.setTextColor(chosen ? list.getResources().getColor(R.color.common_sort_text_sel) : Color.DKGRAY);
        }
    }
}
