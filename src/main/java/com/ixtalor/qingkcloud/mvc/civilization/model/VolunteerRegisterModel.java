/*
 * Loads the signed-in user's volunteer profile and reports it to a listener given at construction,
 * and also supplies the fixed code-to-label table for political status. Success and failure both
 * arrive through onVolunteerInfo, and detach clears the listener so that answers still in flight
 * are dropped.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.listener.ListenerContainer;
import com.ixtalor.qingkcloud.general.request.ApiRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's volunteer profile (civilized/volunteer/info), told to the listener.
 */
public class VolunteerRegisterModel {
    /**
     * Filled once in the static block and shared by every instance; getPoliticalMap hands out this
     * same map.
     */
    private static final Map<String, String> POLITICAL = new HashMap<>();

    static {
        POLITICAL.put("1", "中共党员");
        POLITICAL.put("2", "共青团员");
        POLITICAL.put("3", "群众");
        POLITICAL.put("4", "民主党派");
        POLITICAL.put("5", "其他");
    }

    private final Context context;
    private ListenerContainer.VolunteerListener listener;

    public VolunteerRegisterModel(Context context, ListenerContainer.VolunteerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Political status by code, "1" to "5". */
    public Map<String, String> getPoliticalMap() {
        return POLITICAL;
    }

    public void getVolunteerInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/volunteer");
        params.put("method", "info");
        new ApiRequest<VolunteerInfoBean>(params, context).request(new ResultCallback<VolunteerInfoBean>(false, VolunteerInfoBean.class) {
            @Override
            public void loadData(VolunteerInfoBean bean) {
                // Success is judged by a non-null bean alone: a null body is reported as failure,
                // together with the null bean.
                if (listener != null) listener.onVolunteerInfo(bean != null, bean);
            }

            @Override
            public void loadList(List<VolunteerInfoBean> list) {
            }

            @Override
            public void loadFail(int code, String msg) {
                // Failures carry no detail to the listener: code and msg are dropped and it
                // receives false with no bean.
                if (listener != null) listener.onVolunteerInfo(false, null);
            }
        });
    }

    /** The page is gone: answers still on their way are dropped. */
    public void detach() {
        listener = null;
    }
}
