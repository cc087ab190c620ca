/*
 * An image view the user can drag inside its parent, kept within the parent's bounds, that still
 * counts as a click when the finger lifts without dragging. Measuring records the view and parent
 * sizes, and a touch down records the start point. Each move beyond a 10-pixel threshold
 * repositions the view by rewriting its layout params as top-left margins. A lift without dragging
 * fires the click listener.
 */
package com.ixtalor.qingkcloud.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Description :  拖动的ImageView
 */
public class DraggableImageView extends AppCompatImageView {

    private final String tag = "DraggableImageView";

    private float downX;
    private float downY;
    private int parentHeight;
    private int parentWidth;
    private int measuredWidth;
    private int measuredHeight;

    //是否处于拖动状态
    private boolean dragging = false;

    private Context context;

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取组件宽高
        measuredWidth = this.getMeasuredWidth();
        measuredHeight = this.getMeasuredHeight();
        ViewGroup parent = (ViewGroup) this.getParent();
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
     */
    public int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resId);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // The parent has been laid out by now, even if it had not at the last measure.
                parentWidth = ((ViewGroup) getParent()).getWidth();
                parentHeight = ((ViewGroup) getParent()).getHeight();
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to this view, so after each reposition the finger sits
                // near downX/downY again and the difference acts as the step since the last move.
                float distanceX = ev.getX() - downX;
                float distanceY = ev.getY() - downY;

                // Movement of 10 pixels or less on both axes counts as jitter. Once it is
                // exceeded, dragging stays true until the next ACTION_DOWN, which suppresses the
                // click on ACTION_UP.
                if (Math.abs(distanceX) > 10 || Math.abs(distanceY) > 10) {
                    dragging = true;
                    int l = (int) (distanceX + getLeft());
                    int r = l + measuredWidth;
                    int t = (int) (getTop() + distanceY);
                    int b = t + measuredHeight;

                    // Horizontal clamp example: with a parent 1080 wide and a view 200 wide, a
                    // proposed left of 950 gives a right of 1150 > 1080, so right becomes 1080 and
                    // left 880.
                    if (l < 0) {
                        l = 0;
                        r = l + measuredWidth;
                    } else if (r > parentWidth) {
                        r = parentWidth;
                        l = r - measuredWidth;
                    }

                    if (t < 0) {
                        t = 0;
                        b = t + measuredHeight;
                    } else if (b > parentHeight) {
                        b = parentHeight;
                        t = b - measuredHeight;
                    }
                    updateLayout(this, l, t, r, b);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    this.callOnClick();
                }
                break;
        }
        // Returning true consumes every event, so this view keeps receiving MOVE and UP after
        // DOWN.
        return true;
    }

    /**
     * Replaces the layout params with RelativeLayout params pinned to the parent's top-left, so
     * positioning by margins relies on the parent being a RelativeLayout.
     */
    private void updateLayout(View view, int l, int t, int r, int b) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(r - l, b - t);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(l, t, 0, 0);

        view.setLayoutParams(layoutParams);
    }


}
