/*
 * Fetches the signed-in volunteer's service records in pages through one ApiRequest that the model
 * creates on first use and then keeps, so later calls go on with the same paging. A call with
 * loadMore asks that source for the next page, otherwise it refreshes from the first, and the
 * callback is then handed the source.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.ServiceDurationBean;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.request.ApiRequest;

import java.util.HashMap;
import java.util.List;

/**
 * The signed-in volunteer's service records, page by page, from one source per model.
 */
public class CivilizPersonModel {
    private final Context context;
    private ApiRequest<ServiceDurationBean> source;

    public CivilizPersonModel(Context context) {
        this.context = context;
    }

    /** The next page with loadMore, else the first again. */
    public void requestServiceDurationList(boolean loadMore, ResultCallback callback) {
        // Created once per model and reused afterwards, so loadMore follows on from the pages
        // already loaded instead of starting over.
        if (source == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("model", "civilized/volunteer");
            params.put("method", "serviceDuration");
            source = new ApiRequest<>("civilized/volunteerserviceDuration", false, true, params, context,
                    ServiceDurationBean.class, new TypeToken<List<ServiceDurationBean>>() {
                    }.getType());
        }
        if (loadMore) {
            source.loadMore(callback);
        } else {
            source.refresh(callback);
        }
        callback.setDataSource(source);
    }
}
