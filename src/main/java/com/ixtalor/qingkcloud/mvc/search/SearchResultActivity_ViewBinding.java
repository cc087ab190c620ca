/*
 * Binding for the search results page. The constructor looks up fifteen views under source and
 * stores them in the target's fields, and unbind sets the same fifteen back to null and forgets
 * the target. Each typed lookup throws, naming the field, if its id is missing or holds another
 * view type.
 */
package com.ixtalor.qingkcloud.mvc.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ixtalor.qingkcloud.R;

/**
 * Fills the search page's bound view fields from source and clears them in unbind.
 */
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  /**
   * Held only from construction until unbind; unbind sets it to null, and a second call to unbind
   * checks for that and refuses.
   */
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The target's fields can't be private, because this class assigns them directly.
    target.resultInputView = Utils.findRequiredViewAsType(source, R.id.result_inputView, "field 'resultInputView'", AutoCompleteTextView.class);
    target.resultInputPart = Utils.findRequiredViewAsType(source, R.id.result_inputPart, "field 'resultInputPart'", RelativeLayout.class);
    target.delInputButton = Utils.findRequiredViewAsType(source, R.id.result_delInputImg, "field 'delInputButton'", ImageView.class);
    // linearBbar uses findRequiredView without a type, so it is bound as a plain View and only its
    // presence is checked.
    target.linearBbar = Utils.findRequiredView(source, R.id.searchResultLine_bar, "field 'linearBbar'");
    // erWeiMa is filled from result_saoYiSao; the field names here do not follow the ids, so each
    // pair must change together.
    target.erWeiMa = Utils.findRequiredViewAsType(source, R.id.result_saoYiSao, "field 'erWeiMa'", ImageView.class);
    target.resultButton = Utils.findRequiredViewAsType(source, R.id.result_button, "field 'resultButton'", RelativeLayout.class);
    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.result_textView, "field 'resultTextView'", TextView.class);
    // resultTabs must be a support RecyclerView and xRefreshView an XRefreshView, or binding
    // throws.
    target.resultTabs = Utils.findRequiredViewAsType(source, R.id.result_tabs, "field 'resultTabs'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.search_listView, "field 'listView'", ListView.class);
    target.searchResultContentPart = Utils.findRequiredViewAsType(source, R.id.searchResult_contentPart, "field 'searchResultContentPart'", RelativeLayout.class);
    // result_noContent fills platformNoView, another pair whose names differ.
    target.platformNoView = Utils.findRequiredViewAsType(source, R.id.result_noContent, "field 'platformNoView'", LinearLayout.class);
    target.resultSouSuoImg = Utils.findRequiredViewAsType(source, R.id.result_souSuoImg, "field 'resultSouSuoImg'", ImageView.class);
    target.searchTimePart = Utils.findRequiredViewAsType(source, R.id.search_timePart, "field 'searchTimePart'", LinearLayout.class);
    target.resultTimeView = Utils.findRequiredViewAsType(source, R.id.result_timeView, "field 'resultTimeView'", TextView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.search_xRefreshView, "field 'xRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field is cleared, so the target keeps no view references after unbind, and any later
    // use of these fields meets null.
    target.resultInputView = null;
    target.resultInputPart = null;
    target.delInputButton = null;
    target.linearBbar = null;
    target.erWeiMa = null;
    target.resultButton = null;
    target.resultTextView = null;
    target.resultTabs = null;
    target.listView = null;
    target.searchResultContentPart = null;
    target.platformNoView = null;
    target.resultSouSuoImg = null;
    target.searchTimePart = null;
    target.resultTimeView = null;
    target.xRefreshView = null;

    this.target = null;
  }
}
