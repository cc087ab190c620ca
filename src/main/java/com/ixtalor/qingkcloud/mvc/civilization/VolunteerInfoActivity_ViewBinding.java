/*
 * Connects VolunteerInfoActivity's profile picture and its six text fields (phone, name, ID card
 * number, birthday, gender and political status) to their views on construction. unbind clears
 * them all again.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;

/**
 * Binds the volunteer profile's picture and fields.
 */
public class VolunteerInfoActivity_ViewBinding<T extends VolunteerInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread, after the Activity's layout is set, so that every id can be found
   * in source.
   */
  @UiThread
  public VolunteerInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has another type. The quoted text names
    // the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundImageView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvIdCardNum = Utils.findRequiredViewAsType(source, R.id.tvIdCardNum, "field 'tvIdCardNum'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvPolitical = Utils.findRequiredViewAsType(source, R.id.tvPolitical, "field 'tvPolitical'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field keeps the Activity from holding the view tree after unbinding.
    target.ivHead = null;
    target.tvPhoneNumber = null;
    target.tvName = null;
    target.tvIdCardNum = null;
    target.tvBirthday = null;
    target.tvGender = null;
    target.tvPolitical = null;

    this.target = null;
  }
}
