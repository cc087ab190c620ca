/*
 * Finds the seven annotated views of SheetEvaluateFragment in the fragment's root view and assigns
 * them to its fields, then sets every one of them back to null on unbind, so the fragment holds no
 * view after that.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;

/**
 * The type parameter lets the same binding serve SheetEvaluateFragment or a subclass of it, whose
 * fields are set through target.
 */
public class SheetEvaluateFragment_ViewBinding<T extends SheetEvaluateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SheetEvaluateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing from the inflated layout or the view has
    // a different class, so the layout must contain all seven ids.
    target.llyTitle = Utils.findRequiredViewAsType(source, R.id.lly_title, "field 'llyTitle'", LinearLayout.class);
    target.baseRcy = Utils.findRequiredViewAsType(source, R.id.base_rcy, "field 'baseRcy'", RecyclerView.class);
    target.baseStatusView = Utils.findRequiredViewAsType(source, R.id.base_status_view, "field 'baseStatusView'", MultipleStatusView.class);
    target.stvSubmit = Utils.findRequiredViewAsType(source, R.id.stv_submit, "field 'stvSubmit'", SuperTextView.class);
    target.smartFresh = Utils.findRequiredViewAsType(source, R.id.smart_fresh, "field 'smartFresh'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrgianName = Utils.findRequiredViewAsType(source, R.id.tv_orgian_name, "field 'tvOrgianName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws, so unbind can run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyTitle = null;
    target.baseRcy = null;
    target.baseStatusView = null;
    target.stvSubmit = null;
    target.smartFresh = null;
    target.tvTitle = null;
    target.tvOrgianName = null;

    // Clearing target drops the reference this binding holds to the fragment.
    this.target = null;
  }
}
