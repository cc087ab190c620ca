/*
 * Connects UserAgrrentActivity's two row fields to the layout and wires both rows to onViewClicked
 * through debouncing click listeners. unbind undoes this: it nulls the fields, removes the
 * listeners and drops the target. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class UserAgrrentActivity_ViewBinding<T extends UserAgrrentActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.rlRegister so unbind can still remove the listener after that field is
   * cleared.
   */
  private View rlRegisterView;

  private View rlPrivacyView;

  @UiThread
  public UserAgrrentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a renamed row fails when binding
    // runs rather than on a click.
    view = Utils.findRequiredView(source, R.id.rl_register, "field 'rlRegister' and method 'onViewClicked'");
    target.rlRegister = Utils.castView(view, R.id.rl_register, "field 'rlRegister'", RelativeLayout.class);
    rlRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "field 'rlPrivacy' and method 'onViewClicked'");
    target.rlPrivacy = Utils.castView(view, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    rlPrivacyView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRegister = null;
    target.rlPrivacy = null;

    rlRegisterView.setOnClickListener(null);
    rlRegisterView = null;
    rlPrivacyView.setOnClickListener(null);
    rlPrivacyView = null;

    this.target = null;
  }
}
