/*
 * Connects each view field of CivilizationActDetailActivity to the view with the matching id
 * inside a given root view, and releases those references on unbind. The constructor must run
 * before the activity touches any of these fields. unbind is meant to run once: afterwards the
 * fields are null again and a second call throws.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

public class CivilizationActDetailActivity_ViewBinding<T extends CivilizationActDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public CivilizationActDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts to the given class; ButterKnife's
    // findRequiredViewAsType throws if the view is missing or of another type, naming the quoted
    // field in the error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrgianName = Utils.findRequiredViewAsType(source, R.id.tv_orgian_name, "field 'tvOrgianName'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvEnroll = Utils.findRequiredViewAsType(source, R.id.tv_enroll, "field 'tvEnroll'", SuperTextView.class);
    target.tvPunch = Utils.findRequiredViewAsType(source, R.id.tv_punch, "field 'tvPunch'", SuperTextView.class);
    target.flPunch = Utils.findRequiredViewAsType(source, R.id.fl_punch, "field 'flPunch'", FrameLayout.class);
    target.llyEnroll = Utils.findRequiredViewAsType(source, R.id.lly_enroll, "field 'llyEnroll'", LinearLayout.class);
    target.multv = Utils.findRequiredViewAsType(source, R.id.multv, "field 'multv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the activity's hold on the view tree; any later use of these
    // fields in the activity finds null.
    target.ivCover = null;
    target.tvTitle = null;
    target.tvOrgianName = null;
    target.tvPersonNum = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvContent = null;
    target.tvRule = null;
    target.tvEnroll = null;
    target.tvPunch = null;
    target.flPunch = null;
    target.llyEnroll = null;
    target.multv = null;

    this.target = null;
  }
}
