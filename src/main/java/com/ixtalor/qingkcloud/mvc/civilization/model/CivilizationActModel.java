/*
 * Sends the two activity calls, detail and enrolment, through one private helper that builds the
 * parameters and fires a new ApiRequest, passing the answer straight to the caller's callback.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.request.ApiRequest;

import java.util.HashMap;

/**
 * A civilization activity: its detail and the user's enrolment (answers 202 profile missing, 203
 * already enrolled, 204/205 not in the organisation, 206 refused).
 */
public class CivilizationActModel {
    private final Context context;

    public CivilizationActModel(Context context) {
        this.context = context;
    }

    public void requestDetail(String actId, ResultCallback callback) {
        send("detail", null, actId, callback);
    }

    public void requestEnroll(String orgId, String actId, ResultCallback callback) {
        send("enroll", orgId, actId, callback);
    }

    /**
     * Shared by both calls; orgId is null for detail, and then the orgId parameter is left out of
     * the request entirely rather than sent empty.
     */
    private void send(String method, String orgId, String actId, ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", method);
        params.put("actId", actId);
        if (orgId != null) {
            params.put("orgId", orgId);
        }
        new ApiRequest<>(params, context).request(callback);
    }
}
