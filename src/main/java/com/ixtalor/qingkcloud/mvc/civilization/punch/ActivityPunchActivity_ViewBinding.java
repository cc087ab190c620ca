/*
 * Wires the view fields of an ActivityPunchActivity to views found by id inside a source view, and
 * later clears them. The constructor looks up each id, checks its type and stores it straight into
 * the target's field. unbind() nulls those same fields and then drops the target reference. Calls
 * must go in the order construct, then unbind exactly once, because a second unbind finds no
 * target and throws.
 */
package com.ixtalor.qingkcloud.mvc.civilization.punch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ixtalor.qingkcloud.R;

public class ActivityPunchActivity_ViewBinding<T extends ActivityPunchActivity> implements Unbinder {
  /**
   * The object whose fields are filled; it is nulled at the end of unbind(), and that null is how
   * unbind() detects a repeated call.
   */
  protected T target;

  /**
   * Every id listed must already be present in source, so the activity's layout has to be set
   * first. A missing id or a view of another class makes ButterKnife throw here, and the quoted
   * "field '…'" text names the field in that error.
   */
  @UiThread
  public ActivityPunchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cslContact = Utils.findRequiredViewAsType(source, R.id.csl_contact, "field 'cslContact'", ConstraintLayout.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The map view sits under id map, not under a name matching the field, so a layout rename must
    // keep that id.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvActivityStart = Utils.findRequiredViewAsType(source, R.id.tv_activity_start, "field 'tvActivityStart'", TextView.class);
    target.tvActivityStartDesc = Utils.findRequiredViewAsType(source, R.id.tv_activity_start_desc, "field 'tvActivityStartDesc'", TextView.class);
    target.tvActivityFinish = Utils.findRequiredViewAsType(source, R.id.tv_activity_finish, "field 'tvActivityFinish'", TextView.class);
    target.tvActivityFinishDesc = Utils.findRequiredViewAsType(source, R.id.tv_activity_finish_desc, "field 'tvActivityFinishDesc'", TextView.class);
    target.flPunchStart = Utils.findRequiredViewAsType(source, R.id.fl_punch_start, "field 'flPunchStart'", FrameLayout.class);
    target.flPunchFinish = Utils.findRequiredViewAsType(source, R.id.fl_punch_finish, "field 'flPunchFinish'", FrameLayout.class);
    target.ivActivityStart = Utils.findRequiredViewAsType(source, R.id.iv_activity_start, "field 'ivActivityStart'", ImageView.class);
    target.ivActivityFinish = Utils.findRequiredViewAsType(source, R.id.iv_activity_finish, "field 'ivActivityFinish'", ImageView.class);
    target.ivActivityStartDesc = Utils.findRequiredViewAsType(source, R.id.iv_activity_start_desc, "field 'ivActivityStartDesc'", ImageView.class);
    target.ivActivityFinishDesc = Utils.findRequiredViewAsType(source, R.id.iv_activity_finish_desc, "field 'ivActivityFinishDesc'", ImageView.class);
    target.timeLine3 = Utils.findRequiredViewAsType(source, R.id.time_line_3, "field 'timeLine3'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  /**
   * Clears all sixteen fields assigned in the constructor so the activity no longer holds views
   * after teardown; a field added to the constructor must also be nulled here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails loudly instead of silently writing nulls into an object that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cslContact = null;
    target.tvPosition = null;
    target.tvPhone = null;
    target.mapView = null;
    target.tvActivityStart = null;
    target.tvActivityStartDesc = null;
    target.tvActivityFinish = null;
    target.tvActivityFinishDesc = null;
    target.flPunchStart = null;
    target.flPunchFinish = null;
    target.ivActivityStart = null;
    target.ivActivityFinish = null;
    target.ivActivityStartDesc = null;
    target.ivActivityFinishDesc = null;
    target.timeLine3 = null;
    target.scrollView = null;

    // Cleared last, after the fields, so the double-call check above only trips once every field
    // is already null.
    this.target = null;
  }
}
