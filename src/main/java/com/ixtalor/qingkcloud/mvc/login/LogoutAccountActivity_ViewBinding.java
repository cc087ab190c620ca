/*
 * Connects LogoutAccountActivity's annotated fields to the views in its layout. Clicks on the
 * delete button and the rule link are routed to onViewClicked. unbind later removes those
 * listeners and nulls the fields. The constructor must run before the activity touches a bound
 * field, and unbind may run only once: a second call throws IllegalStateException.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;

public class LogoutAccountActivity_ViewBinding<T extends LogoutAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.stvLogout so unbind can still remove the listener after that field is
   * nulled.
   */
  private View stvLogoutView;

  private View tvRuleView;

  @UiThread
  public LogoutAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_logout, "field 'stvLogout' and method 'onViewClicked'");
    target.stvLogout = Utils.castView(view, R.id.stv_logout, "field 'stvLogout'", SuperTextView.class);
    stvLogoutView = view;
    // DebouncingOnClickListener ignores taps that arrive too close together before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also marks the bound state: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.cbCheck = null;
    target.tvAttention = null;
    target.stvLogout = null;
    target.tvRule = null;

    stvLogoutView.setOnClickListener(null);
    stvLogoutView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;

    this.target = null;
  }
}
