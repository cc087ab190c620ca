/*
 * Fetches one component's information with a component/info request and reports the result to a
 * DataListener. A non-null CompenInfo arrives as a one-item list at position 0, and any failure
 * becomes loadDataError(true).
 */
package com.ixtalor.qingkcloud.mvc.circle.model;

import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.DataListener;
import com.ixtalor.qingkcloud.general.request.ApiRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A component's name and address (component/info), for sharing it.
 */
public class ComponentModel {
    private final BaseActivity activity;
    private final DataListener listener;

    public ComponentModel(BaseActivity activity, DataListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The request runs asynchronously; the result reaches the listener from the callback.
     */
    public void getCompenInfo(String componentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "component");
        params.put("method", "info");
        params.put("componentId", componentId);
        // ApiRequest is bound to activity and parses the reply as a CompenInfo.
        new ApiRequest<CompenInfo>(params, activity).request(new ResultCallback<CompenInfo>(false, CompenInfo.class) {
            @Override
            public void loadData(CompenInfo info) {
                // A null info reports nothing to the listener, neither success nor error.
                if (info != null) {
                    listener.loadDataSuccess(Collections.singletonList(info), 0);
                }
            }

            @Override
            public void loadList(List<CompenInfo> list) {
            }

            @Override
            public void loadFail(int code, String msg) {
                // The code and message are not passed on.
                listener.loadDataError(true);
            }
        });
    }
}
