/*
 * Binding for the article page. The constructor sets newsblogDetailLayout, webView and rivPlay on
 * the target from ids under source, checking each for presence and type. unbind sets the three
 * fields back to null and drops the target.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.widget.DraggableImageView;

/**
 * Fills the article page's bound view fields from source and clears them in unbind.
 */
public class NewsBlogDetailActivity_ViewBinding<T extends NewsBlogDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsBlogDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Ids and field names differ here: newsblog_content fills webView, and riv_play fills the
    // DraggableImageView rivPlay. Changing either id in the layout makes binding throw, with the
    // field named in the message.
    target.newsblogDetailLayout = Utils.findRequiredViewAsType(source, R.id.newsblog_detailLayout, "field 'newsblogDetailLayout'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.newsblog_content, "field 'webView'", BaseWebView.class);
    target.rivPlay = Utils.findRequiredViewAsType(source, R.id.riv_play, "field 'rivPlay'", DraggableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. After the first, the activity's three fields are null and must not
    // be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsblogDetailLayout = null;
    target.webView = null;
    target.rivPlay = null;

    this.target = null;
  }
}
