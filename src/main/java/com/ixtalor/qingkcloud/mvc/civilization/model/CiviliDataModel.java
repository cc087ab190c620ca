/*
 * Builds the request parameters for two civilization calls, the check-in list of one activity and
 * the overall figures, and sends each through a new ApiRequest bound to the stored context. The
 * answer goes straight to the caller's callback.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.ixtalor.qingkcloud.bean.CiviliDataBean;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.request.ApiRequest;

import java.util.HashMap;

/**
 * The civilization figures: how many volunteers and organisations, and their hours.
 */
public class CiviliDataModel {
    private final Context context;

    public CiviliDataModel(Context context) {
        this.context = context;
    }

    /** Who checked in at an activity. */
    public void requestPunchList(String actId, ResultCallback callback) {
        // Each call builds its own parameters, so nothing is shared between requests; model and
        // method pick the server call.
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "punchList");
        params.put("actId", actId);
        new ApiRequest<>(params, context).request(callback);
    }

    public void requestCiviliData(ResultCallback<CiviliDataBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized");
        params.put("method", "data");
        new ApiRequest<CiviliDataBean>(params, context).request(callback);
    }
}
