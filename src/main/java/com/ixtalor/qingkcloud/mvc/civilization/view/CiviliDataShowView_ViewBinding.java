/*
 * Fills the seven bound fields of a CiviliDataShowView: the title header, three number text views
 * and their three clickable containers. The view reaches this class through its own
 * ButterKnife.bind(this) call in initView, which runs right after inflating. unbind() nulls the
 * same seven fields and the target, and a second call throws.
 */
package com.ixtalor.qingkcloud.mvc.civilization.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.homepage.presenter.RecommendContentTitlePresenter;

public class CiviliDataShowView_ViewBinding<T extends CiviliDataShowView> implements Unbinder {
  protected T target;

  /**
   * The inflated layout must hold all seven ids with matching view classes, or the lookup throws
   * before the view can set its click listeners.
   */
  @UiThread
  public CiviliDataShowView_ViewBinding(T target, View source) {
    this.target = target;

    target.titlePresenter = Utils.findRequiredViewAsType(source, R.id.title_presenter, "field 'titlePresenter'", RecommendContentTitlePresenter.class);
    target.tvVoluNum = Utils.findRequiredViewAsType(source, R.id.tv_volu_num, "field 'tvVoluNum'", TextView.class);
    target.llyVolu = Utils.findRequiredViewAsType(source, R.id.lly_volu, "field 'llyVolu'", LinearLayout.class);
    target.tvOrganNum = Utils.findRequiredViewAsType(source, R.id.tv_organ_num, "field 'tvOrganNum'", TextView.class);
    target.llyOrgan = Utils.findRequiredViewAsType(source, R.id.lly_organ, "field 'llyOrgan'", LinearLayout.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
    target.llyServerTime = Utils.findRequiredViewAsType(source, R.id.lly_server_time, "field 'llyServerTime'", LinearLayout.class);
  }

  /**
   * Mirrors the constructor field for field. A second call throws because the target has already
   * been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlePresenter = null;
    target.tvVoluNum = null;
    target.llyVolu = null;
    target.tvOrganNum = null;
    target.llyOrgan = null;
    target.tvServerTime = null;
    target.llyServerTime = null;

    this.target = null;
  }
}
