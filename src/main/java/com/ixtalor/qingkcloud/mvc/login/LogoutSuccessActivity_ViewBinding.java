/*
 * Fills a LogoutSuccessActivity's ivResult and tvResult from the iv_result and tv_result views
 * under source, and clears both fields in unbind. The target is held only until unbind runs.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * Binds the result image and text.
 */
public class LogoutSuccessActivity_ViewBinding<T extends LogoutSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LogoutSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or holds another view type; the quoted
    // text names the field in that error.
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivResult = null;
    target.tvResult = null;

    this.target = null;
  }
}
