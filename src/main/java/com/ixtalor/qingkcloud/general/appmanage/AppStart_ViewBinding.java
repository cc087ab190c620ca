/*
 * Wires AppStart's splash image, skip button and countdown text to their views, and unbind drops
 * those references.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RecyclableImageView;

/**
 * Binds the splash image, the skip button and its countdown text.
 */
public class AppStart_ViewBinding<T extends AppStart> implements Unbinder {
  protected T target;

  @UiThread
  public AppStart_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it; if a required view is missing, the
    // constructor throws rather than leaving a null field.
    target.splashImgView = Utils.findRequiredViewAsType(source, R.id.splash_imgView, "field 'splashImgView'", RecyclableImageView.class);
    target.splashExitButton = Utils.findRequiredViewAsType(source, R.id.splashExitButton, "field 'splashExitButton'", RelativeLayout.class);
    target.splashTime = Utils.findRequiredViewAsType(source, R.id.splish_time, "field 'splashTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected after the page goes.
    target.splashImgView = null;
    target.splashExitButton = null;
    target.splashTime = null;

    this.target = null;
  }
}
