/*
 * Wraps the navigationList server call. requestNavigationList builds the parameters and an
 * ApiRequest, hands the request to the callback as its data source, then starts it with refresh.
 */
package com.ixtalor.qingkcloud.mvc.qingkhao.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.HorizNavigationBean;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.request.ApiRequest;

import java.util.HashMap;
import java.util.List;

/**
 * The channels of the navigation, from the server: all of them, or only those in the bar.
 */
public class NavigationModel {
    private final Context context;

    public NavigationModel(Context context) {
        this.context = context;
    }

    public void requestNavigationList(boolean all, ResultCallback<HorizNavigationBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "component");
        params.put("method", "navigationList");
        // Sent as the text true or false.
        params.put("all", String.valueOf(all));
        // The first argument differs for the two values of all: navigationListtrue or
        // navigationListfalse. The TypeToken gives Gson the generic List type, which a plain class
        // object cannot carry.
        ApiRequest<HorizNavigationBean> request = new ApiRequest<>("navigationList" + all, false, false, params, context,
                HorizNavigationBean.class, new TypeToken<List<HorizNavigationBean>>() {}.getType());
        // The callback receives the request before refresh starts it.
        callback.setDataSource(request);
        request.refresh(callback);
    }
}
