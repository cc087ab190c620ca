/*
 * A ViewPager whose swiping can be switched off with setIsNoScroll.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose swiping can be locked, while a video in it plays.
 */
public class VideoChildViewPager extends ViewPager {
    /**
     * While true, both touch methods return false, so the pager neither steals gestures from its
     * children nor turns pages.
     */
    private boolean isNoScroll;

    public VideoChildViewPager(Context context) {
        super(context);
    }

    public VideoChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsNoScroll(boolean noScroll) {
        isNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips super entirely when locked, so ViewPager never starts tracking a
        // drag.
        return !isNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isNoScroll && super.onTouchEvent(ev);
    }
}
