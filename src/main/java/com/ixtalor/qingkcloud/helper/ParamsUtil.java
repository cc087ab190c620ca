package com.ixtalor.qingkcloud.helper;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.lzy.okgo.model.HttpParams;

/**
 * The parameters every request carries: who asks, from which app and version, and when.
 */
public class ParamsUtil {

    public static HttpParams getCommonParams() {
        HttpParams params = new HttpParams();
        params.put("uid", AppContext.uid());
        params.put("appId", AppContext.appid());
        params.put("version", AppContext.version());
        params.put("token", AppContext.token());
        params.put("platform", "android");
        return params;
    }
}
