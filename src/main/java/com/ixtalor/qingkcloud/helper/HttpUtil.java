package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain downloads, outside the API's requests.
 */
public class HttpUtil {

    /** The picture at url, or null; call it off the main thread. */
    public static Bitmap getBitmapFromNet(Context context, String url) {
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            InputStream in = response.body().byteStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            PrintLog.printError("HttpUtil", url + ": " + e);
            return null;
        }
    }
}
