package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.ImgBean;

import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain downloads, outside the API's requests.
 */
public class HttpUtil {

    /** System property that points the picture upload at a server; the code's address is the default. */
    public static final String UPLOAD_URL_PROPERTY = "qk.upload.url";

    /**
     * Uploads a picture of width by height pixels to the upload server (the setting's, else url);
     * the uploaded picture's id, or null. Call it off the main thread.
     */
    public static ImgBean uploadFiles(String url, File file, int width, int height) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("width", String.valueOf(width))
                .addFormDataPart("height", String.valueOf(height))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(System.getProperty(UPLOAD_URL_PROPERTY, url)).post(body).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            ImgBean img = new Gson().fromJson(response.body().string(), ImgBean.class);
            return img == null || img.getImage_id() == null ? null : img;
        } catch (Exception e) {
            PrintLog.printError("HttpUtil", "uploadFiles: " + e);
            return null;
        }
    }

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
