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

    target.reportReseasonAd = Utils.findRequiredViewAsType(source, R.id.report_reseason_ad, "field 'reportReseasonAd'", TextView.class);
    target.reportReseasonLaw = Utils.findRequiredViewAsType(source, R.id.report_reseason_law, "field 'reportReseasonLaw'", TextView.class);
    target.reportReseasonYellow = Utils.findRequiredViewAsType(source, R.id.report_reseason_yellow, "field 'reportReseasonYellow'", TextView.class);
    target.reportReseasonUnreal = Utils.findRequiredViewAsType(source, R.id.report_reseason_unreal, "field 'reportReseasonUnreal'", TextView.class);
    target.reportCancel = Utils.findRequiredViewAsType(source, R.id.report_cancel, "field 'reportCancel'", TextView.class);
    target.reportSuccess = Utils.findRequiredViewAsType(source, R.id.report_success, "field 'reportSuccess'", TextView.class);
    target.repotStepOne = Utils.findRequiredViewAsType(source, R.id.repot_step_one, "field 'repotStepOne'", RelativeLayout.class);
    target.reportStepTwo = Utils.findRequiredViewAsType(source, R.id.report_step_two, "field 'reportStepTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportReseasonAd = null;
    target.reportReseasonLaw = null;
    target.reportReseasonYellow = null;
    target.reportReseasonUnreal = null;
    target.reportCancel = null;
    target.reportSuccess = null;
    target.repotStepOne = null;
    target.reportStepTwo = null;

    this.target = null;
  }
}
