/*
 * Builds a full-size error panel in code: an opaque white vertical layout with a centred message
 * and a retry button. Tapping retry removes the panel from its parent and then calls
 * listener.refresh, so the reload starts with the error gone. The listener must be non-null, or
 * the tap throws.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

/**
 * Shown where a page failed to load: a message and a button that loads again.
 */
public class NetErrorLayout extends LinearLayout {
    private final TextView message;
    private final Button retry;

    public NetErrorLayout(BaseActivity activity, final RefreshListener listener) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Opaque white, so the panel hides the page content underneath it.
        setBackgroundColor(0xFFFFFFFF);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        message = new TextView(activity);
        message.setText("网络异常，加载失败");
        addView(message);
        retry = new Button(activity);
        retry.setText("重新加载");
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent check lets a tap still reach refresh when the panel was already
                // detached.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(NetErrorLayout.this);
                }
                listener.refresh();
            }
        });
        addView(retry);
    }

    public void setErrorTips(String tips) {
        message.setText(tips);
    }

    /** Where loading again cannot help, the reload button goes. */
    public void hideLoadImg() {
        // GONE rather than INVISIBLE, so the vertical layout re-centres the message alone.
        retry.setVisibility(GONE);
    }
}
