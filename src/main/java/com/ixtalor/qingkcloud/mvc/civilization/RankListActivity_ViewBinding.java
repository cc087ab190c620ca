/*
 * Connects RankListActivity's tab strip and ranking pager fields to their views when constructed,
 * and clears those fields when unbound.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import android.support.v4.view.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the tab strip and the pages of the two rankings.
 */
public class RankListActivity_ViewBinding<T extends RankListActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread. Each lookup throws if no view with that id exists or it is of
   * another type; the quoted text names the field in that error.
   */
  @UiThread
  public RankListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.stlTably, "field 'tablayout'", SlidingTabLayout.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one nulls target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.vpRank = null;

    // Dropping target lets the Activity be freed and marks the bindings as cleared.
    this.target = null;
  }
}
