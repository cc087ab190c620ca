/*
 * Asks the server for a program's playback address with a mediaPlayer/getPlayerUrl call carrying
 * the program id and type. The result, typed as VideoBean, goes to the caller's callback. One
 * ApiRequest is built on the first call and reused for every later call.
 */
package com.ixtalor.qingkcloud.video;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class VideoUrlRequester {
    private Context context;
    /**
     * 播放地址请求对象
     */
    public ApiRequest request;

    public VideoUrlRequester(Context context) {
        this.context = context;
    }


    /**
     * 接口名称：获取视频播放地址
     */
    public void requestPlayerUrl(String programId, String programType, ResultCallback<VideoBean> responseCallback){
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("model", "mediaPlayer");
        mapParams.put("method", "getPlayerUrl");
        mapParams.put("programId", programId);
        mapParams.put("programType", programType);
        mapParams.put("sign","true");
        Type type = new TypeToken<List<VideoBean>>() {
        }.getType();

        // The request is built only once, named by model plus method ("mediaPlayergetPlayerUrl")
        // and with caching turned off. Later calls reuse it and pass their own parameters to
        // request.
        if (request == null) {
            request = new ApiRequest<>(mapParams.get("model") + mapParams.get("method"), false, false,
                    mapParams, context, VideoBean.class, type);
            request.setCacheEnabled(false);
        }
        request.request(mapParams, responseCallback);
    }
}
