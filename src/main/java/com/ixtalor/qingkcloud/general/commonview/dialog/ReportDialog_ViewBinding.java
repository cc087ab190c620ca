/*
 * Looks up eight views in source by id and assigns them to the report dialog's fields, requiring
 * each one to exist and to have the stated type. unbind sets every field and the target to null,
 * so a second unbind throws. The binding must be created after the dialog's layout exists in
 * source.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * Fills the report dialog's bound view fields from source and clears them in unbind.
 */
public class ReportDialog_ViewBinding<T extends ReportDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ReportDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is another type, and its
    // message names the quoted field.
    target.reportReasonAd = Utils.findRequiredViewAsType(source, R.id.report_reseason_ad, "field 'reportReasonAd'", TextView.class);
    target.reportReasonLaw = Utils.findRequiredViewAsType(source, R.id.report_reseason_law, "field 'reportReasonLaw'", TextView.class);
    target.reportReasonYellow = Utils.findRequiredViewAsType(source, R.id.report_reseason_yellow, "field 'reportReasonYellow'", TextView.class);
    target.reportReasonUnreal = Utils.findRequiredViewAsType(source, R.id.report_reseason_unreal, "field 'reportReasonUnreal'", TextView.class);
    target.reportCancel = Utils.findRequiredViewAsType(source, R.id.report_cancel, "field 'reportCancel'", TextView.class);
    target.reportSuccess = Utils.findRequiredViewAsType(source, R.id.report_success, "field 'reportSuccess'", TextView.class);
    // These ids must match the dialog layout's ids exactly, spellings included.
    target.reportStepOne = Utils.findRequiredViewAsType(source, R.id.repot_step_one, "field 'reportStepOne'", RelativeLayout.class);
    target.reportStepTwo = Utils.findRequiredViewAsType(source, R.id.report_step_two, "field 'reportStepTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly rather than
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportReasonAd = null;
    target.reportReasonLaw = null;
    target.reportReasonYellow = null;
    target.reportReasonUnreal = null;
    target.reportCancel = null;
    target.reportSuccess = null;
    target.reportStepOne = null;
    target.reportStepTwo = null;

    // Dropping the target means the binding no longer holds the dialog.
    this.target = null;
  }
}
