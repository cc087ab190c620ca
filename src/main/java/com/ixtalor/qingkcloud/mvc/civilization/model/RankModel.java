/*
 * Loads paged ranking lists of organizations and volunteers. Each list has its own ApiRequest,
 * created on first use and then reused, so refresh and loadMore calls for one list always go
 * through the same object. After starting a request, each method gives the caller's ResultCallback
 * that ApiRequest and its total count.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.RankActBean;
import com.ixtalor.qingkcloud.bean.VolRankBean;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class RankModel {
    private Context context;
    /**
     * Organization ranking source, null until the first requestOrgRankList call.
     */
    private ApiRequest mDataSource;
    /**
     * Volunteer ranking source, created lazily the same way.
     */
    private ApiRequest volDataSource;

    public RankModel(Context context) {
        this.context = context;
    }

    /**
     * 机构排行榜
     */
    public void requestOrgRankList(boolean loadMore, ResultCallback<RankActBean> callback) {
        HashMap map = new HashMap();
        map.put("model", "civilized/org");
        map.put("method", "rank");

        Type t = new TypeToken<List<RankActBean>>() {
        }.getType();
        // The key is model plus method, e.g. "civilized/org" + "rank" = "civilized/orgrank"; the
        // map is only used here, so maps built on later calls are not sent.
        if (mDataSource == null) {
            mDataSource = new ApiRequest((String) map.get("model") + (String) map.get("method"), false, true, map, context, RankActBean.class, t);
            mDataSource.setCacheEnabled(false);
        }
        // false starts the list over through refresh; true asks the same source for the next page.
        if (!loadMore) {
            mDataSource.refresh(callback);
        } else {
            mDataSource.loadMore(callback);
        }

        callback.setDataSource(mDataSource);
        // Total count is read right after the request is started, from the shared source.
        callback.setTotalCount(mDataSource.getTotalCount());
    }

    /**
     * 志愿者排行榜
     */
    public void requestRankVolList(boolean loadMore, ResultCallback<VolRankBean> callback) {
        HashMap map = new HashMap();
        map.put("model", "civilized/volunteer");
        map.put("method", "rank");

        Type t = new TypeToken<List<VolRankBean>>() {
        }.getType();
        if (volDataSource == null) {
            // Same construction as the organization list, keyed "civilized/volunteerrank".
            volDataSource = new ApiRequest((String) map.get("model") + (String) map.get("method"), false, true, map, context, VolRankBean.class, t);
            volDataSource.setCacheEnabled(false);
        }
        if (!loadMore) {
            volDataSource.refresh(callback);
        } else {
            volDataSource.loadMore(callback);
        }

        callback.setDataSource(volDataSource);
        callback.setTotalCount(volDataSource.getTotalCount());
    }
}
