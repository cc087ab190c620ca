/*
 * Finds the three views of SheetEvaluateActivity in a root view, assigns them to its fields, and
 * sets them back to null on unbind.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

public class SheetEvaluateActivity_ViewBinding<T extends SheetEvaluateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SheetEvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // names the field in the message.
    target.tvOrgianName = Utils.findRequiredViewAsType(source, R.id.tv_orgian_name, "field 'tvOrgianName'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.stvSubmit = Utils.findRequiredViewAsType(source, R.id.stv_submit, "field 'stvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is already null after the first unbind, so a second call throws; unbind can run only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrgianName = null;
    target.listView = null;
    target.stvSubmit = null;

    this.target = null;
  }
}
