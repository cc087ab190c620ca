/*
 * Binds the order form's views to the fields of a CitizenOrderAddActivity and clears them again.
 * The constructor looks each view up in source by id and casts it to the field's type, and unbind
 * sets every one of those fields back to null and drops the target.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;

/**
 * Binds the order form's fields and buttons.
 */
public class CitizenOrderAddActivity_ViewBinding<T extends CitizenOrderAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CitizenOrderAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source; the quoted field name is
    // what its error message shows.
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.orderType_tv, "field 'orderTypeTv'", TextView.class);
    target.teamChooseTv = Utils.findRequiredViewAsType(source, R.id.teamChoose_tv, "field 'teamChooseTv'", TextView.class);
    target.checkTv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'checkTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeChoose_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeChoose_tv, "field 'endTimeTv'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.tvAddressChoose = Utils.findRequiredViewAsType(source, R.id.tv_address_choose, "field 'tvAddressChoose'", TextView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
    target.troubleEdit = Utils.findRequiredViewAsType(source, R.id.trouble_edit, "field 'troubleEdit'", EditText.class);
    target.contentLengthTv = Utils.findRequiredViewAsType(source, R.id.content_length_tv, "field 'contentLengthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally because this.target is cleared at the end; a second unbind finds null and
    // throws, so unbind may run only once per binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields ends the activity's references to these views, so the activity must not
    // touch them after unbind.
    target.orderTypeTv = null;
    target.teamChooseTv = null;
    target.checkTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.tvConfirm = null;
    target.nameEdit = null;
    target.phoneTv = null;
    target.tvAddressChoose = null;
    target.addressEdit = null;
    target.troubleEdit = null;
    target.contentLengthTv = null;

    this.target = null;
  }
}
