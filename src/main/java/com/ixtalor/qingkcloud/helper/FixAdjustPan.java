package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a page's content above the soft keyboard where the system does not resize it: the content
 * takes the height that the keyboard leaves visible.
 */
public class FixAdjustPan {
    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                child.getWindowVisibleDisplayFrame(visible);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params.height != visible.bottom) {
                    params.height = visible.bottom;
                    child.requestLayout();
                }
            }
        });
    }
}
