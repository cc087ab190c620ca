/*
 * Sends the account-deletion call to the server as model customer, method unRegister, through
 * ApiRequest. The caller's callback is passed straight through, so the caller handles success and
 * failure.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.content.Context;

import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;

import java.util.HashMap;

/**
 * 注销用户
 */
public class LogoutModel {
    private Context context;

    public LogoutModel(Context context) {
        this.context = context;
    }

    public void unRegister(final ResultCallback callback) {
        HashMap<String, String> paramData = new HashMap<String, String>();
        paramData.put("model", "customer");
        paramData.put("method", "unRegister");
        new ApiRequest<>(context).request(paramData, callback);
    }
}
