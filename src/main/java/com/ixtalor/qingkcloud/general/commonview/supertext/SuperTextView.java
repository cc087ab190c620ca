/*
 * Gives a text view a rounded background of one colour, which callers can change at run time
 * through setSolid.
 */
package com.ixtalor.qingkcloud.general.commonview.supertext;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text button on a rounded background of one colour.
 */
public class SuperTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is 6 dp turned into pixels, so at a density of 3 the corners are 18
        // px.
        background.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /**
     * Recolours the drawable the view already shows, then returns the view so calls can chain.
     */
    public SuperTextView setSolid(int color) {
        background.setColor(color);
        return this;
    }
}
