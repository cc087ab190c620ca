/*
 * Draws a rating as five ImageViews in a row, each showing the full, half or empty drawable. The
 * value is only ever set through setRating, which keeps it in halves between 0 and 5 and then
 * repaints; the drawable setters also repaint. Touch changes the rating only while the status is
 * Enable, and the listener hears the result of each tap.
 */
package com.ixtalor.qingkcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.R;

/**
 * Five stars (or hearts) in halves: shows a rating, and when enabled takes one from a tap. Its
 * drawables come from the layout (starEmpty, starHalf, starFull) or the setters.
 */
public class CustomRatingBar extends LinearLayout {
    public enum RatingStatus { Enable, Disable }

    public interface RatingChangedListener {
        void onRatingChanged(float rating);
    }

    private static final int STARS = 5;
    private Drawable empty;
    private Drawable half;
    private Drawable full;
    private float rating;
    private RatingStatus status = RatingStatus.Disable;
    private RatingChangedListener listener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // Zero width with weight 1 splits the bar's width equally among the five stars.
            addView(new ImageView(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        empty = a.getDrawable(R.styleable.CustomRatingBar_starEmpty);
        half = a.getDrawable(R.styleable.CustomRatingBar_starHalf);
        full = a.getDrawable(R.styleable.CustomRatingBar_starFull);
        a.recycle();
        draw();
    }

    public void setmStarEmptyDrawable(Drawable drawable) {
        empty = drawable;
        draw();
    }

    public void setmStarHalfDrawable(Drawable drawable) {
        half = drawable;
        draw();
    }

    public void setmStarFullDrawable(Drawable drawable) {
        full = drawable;
        draw();
    }

    public void setRatingStatus(RatingStatus status) {
        this.status = status;
    }

    public void setOnRatingChangedListener(RatingChangedListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Rounds to the nearest half, then clamps. 3.3 gives round(6.6)=7, so 3.5; 3.2 gives 3.0;
        // 7 gives 5 and -1 gives 0.
        this.rating = Math.max(0, Math.min(STARS, Math.round(rating * 2) / 2f));
        draw();
    }

    private void draw() {
        // For 3.5, the first three stars are full, the fourth is half and the fifth is empty.
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(rating >= i + 1 ? full : rating >= i + 0.5f ? half : empty);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (status != RatingStatus.Enable) {
            // Returning false while disabled refuses the down event, so the bar gets no further
            // events of that gesture.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Maps the x position to halves, rounding up. At 37% of the width, 0.37*10=3.7 ceils
            // to 4, giving 2.0. Any tap right of the left edge gives at least 0.5.
            setRating((float) Math.ceil(event.getX() / getWidth() * STARS * 2) / 2f);
            if (listener != null) listener.onRatingChanged(rating);
        }
        return true;
    }
}
