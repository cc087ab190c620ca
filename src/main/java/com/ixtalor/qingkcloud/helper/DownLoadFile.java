/*
 * Downloads a file over HTTP in two ways and reports through a DownloadFileListener that may be
 * null. download() blocks the calling thread on an HttpURLConnection, so it must run off the main
 * thread. It writes an .apk file under external storage and updates the public progress fields
 * before each listener call, so the listener reads progress from this object. downLoadFile()
 * queues an OkHttp call whose callback saves the body under AppConfig's save path, asks the media
 * scanner to index it and tries to open it. That callback uses context, which only the
 * two-argument constructor sets.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadFile {
    private static final String TAG = "DownLoadFile";
    /**
     * 本地文件
     */
    public File updateFile;
    /**
     * 下载进度的百分比
     */
    public String downDescription;
    /**
     * 下载了多少
     */
    public long downloadCount;
    /**
     * 文件总的大小
     */
    public long totalSize;
    /**
     * 本地文件已经下载的长度
     */
    public long downLoadFileSize = 0;
    /**
     * Set only by the two-argument constructor; downLoadFile's callback needs it for the scan
     * broadcast and for opening the file.
     */
    private Context context;
    public DownloadFileListener downloadFileListener;


    public void setDownloadFileListener(DownloadFileListener downloadFileListener) {
        this.downloadFileListener = downloadFileListener;
    }

    public interface DownloadFileListener {
        /**
         * Called once per download(), after totalSize is read and before any bytes are written.
         */
        void downFileTotalSizeBack();

        /**
         * In download() it signals progress; in downLoadFile() it is the failure signal.
         */
        void downloadCallBack();

        //下载完成
        void downComplete();

        //下载失败
        void downFail();
    }

    public DownLoadFile() {
    }

    /**
     * 带回调下载
     */
    public void download(String url) {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        FileOutputStream os = null;
        // A second download on this instance counts from zero again.
        downLoadFileSize = 0;
        try {
            URL downloadUrl = new URL(url);
            // 創建一個Http連接
            urlConnection = (HttpURLConnection) downloadUrl.openConnection();
            urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(20 * 1000);

            // Only 404 is rejected here; for other codes of 400 and above, getInputStream throws,
            // and both paths reach the catch below.
            if (HttpURLConnection.HTTP_NOT_FOUND == urlConnection
                    .getResponseCode()) {
                throw new Exception("fail!");
            }
            in = urlConnection.getInputStream();
            // getContentLength returns -1 when the server sends no length; the loop and the check
            // after it handle that case.
            totalSize = urlConnection.getContentLength();
            //调用方法显示总的大小 方便提示下载进度
            if (downloadFileListener != null) {
                PrintLog.printError(TAG, "-----执行回调方法  显示总数");
                downloadFileListener.downFileTotalSizeBack();
            }
            // The last path segment without its extension, or whole when it has none.
            String filename = url.substring(url.lastIndexOf("/") + 1,
                    url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : url.length());
            // 1.判断是否挂载了SD卡
            String storageState = Environment.getExternalStorageState();
            File path = null;

            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                // Files go to <external storage>/app/download/<name>.apk; for a URL ending
                // "/v2/app-release.apk" the name is "app-release", and for "/files/update", which
                // has no dot after the last slash, it is "update".
                path = new File(Environment.getExternalStorageDirectory(),
                        "app/download/");

                if (!path.exists()) {
                    path.mkdirs();
                    path.createNewFile();
                }

                // 獲得一個本地文件
                updateFile = new File(path.getPath(), filename + ".apk");
            }

            // false truncates, so a second download to the same name overwrites the file instead
            // of appending.
            os = new FileOutputStream(updateFile, false);
            // 每次讀取數據的緩存區
            byte[] buffer = new byte[1024 * 4];
            int b;
            while ((b = in.read(buffer)) > 0) {
                // 循環讀取數據
                os.write(buffer, 0, b);
                downLoadFileSize += b;
                // A server that sends no length (-1 or 0) gives no percentage.
                downDescription = totalSize > 0 ? downLoadFileSize * 100L / totalSize + "%" : "";
                PrintLog.printDebug(TAG, "===downLoadFileSize==" + downLoadFileSize + "==totalSize:=" + totalSize + "=====" + downDescription);
                PrintLog.printDebug(TAG, "=="+"GENG更新进度"+" =" + downDescription);
                if (CommonUtils.isEmpty(downDescription)) {
                    downDescription = "";
                }
                //下载的文件小于总大小  更新进度条
                if (downloadFileListener != null) {
                    // Strictly less calls the progress callback and exact equality calls
                    // downComplete, so the chunk that reaches totalSize fires downComplete once;
                    // with totalSize at -1, neither branch matches.
                    if (downLoadFileSize < totalSize) {
                        //执行更新进度条方法
                        PrintLog.printError(TAG, "执行回调方法  更新进度条" + downDescription);
                        downloadFileListener.downloadCallBack();
                    } else if (downLoadFileSize == totalSize) {
                        //下载完成
                        PrintLog.printError(TAG, "下载完成" + downDescription);
                        downloadFileListener.downComplete();
                    }
                }
            }
            // Without a length the end of the stream is the end of the download.
            if (totalSize <= 0 && downloadFileListener != null) {
                downloadFileListener.downComplete();
            }
        } catch (Exception e) {
            PrintLog.printError(TAG, e.getMessage());
            if (downloadFileListener != null) {
                downloadFileListener.downFail();
            }
        } finally {
            // Cleanup runs after success and failure alike; each close has its own try so that one
            // failing close does not skip the other.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 下载文件
     */
    public void downLoadFile(String url, String fileName) {
        // An empty name falls back to the current time in milliseconds, a string of digits with no
        // extension.
        if (CommonUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        } else {
            // Only names that contain "?", "width" and "height" lose their query part, so
            // "a.jpg?width=100&height=80" becomes "a.jpg"; any other query stays in the name.
            if (fileName.contains("?") && fileName.contains("width") && fileName.contains("height")) {
                int begin = fileName.indexOf("?");
                fileName = fileName.substring(0, begin);
            }
        }
        // fileName is reassigned above, so the anonymous callback needs this final copy to capture
        // it.
        final String downloadName = fileName;
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once, and the callbacks below run later on an OkHttp worker thread,
        // not on the caller's thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PrintLog.printError(TAG, "onFailure");
                // Reported as the failures below are.
                if (downloadFileListener != null) {
                    downloadFileListener.downloadCallBack();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024 * 4];
                int len = 0;
                FileOutputStream fos = null;
                boolean isError = false;
                // 下载完成后出现的异常不再回调失败
                boolean isComplete = false;
                try {
                    // An error page is not the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    PrintLog.printError(TAG, "文件下载....");
                    // When external storage is not mounted, every "sdcard0" in the configured path
                    // becomes "sdcard1"; a path without that text stays unchanged.
                    String savePath = AppConfig.DEFAULT_SAVE_FILE_PATH;
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        savePath = savePath.replace("sdcard0", "sdcard1");
                    }
                    File saveDir = new File(savePath);
                    // An existing file with the same name is deleted first; if that fails, the
                    // error is only logged and the write below still goes ahead.
                    try {
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        File file = new File(saveDir, downloadName);
                        if (file.exists()) {
                            PrintLog.printDebug(TAG, "==删除原文件 ==");
                            file.delete();
                        }
                    } catch (Exception e2) {
                        PrintLog.printError(TAG, "删除文件失败: " + e2.getMessage());

                    }
                    is = response.body().byteStream();
                    File file = new File(saveDir, downloadName);
                    fos = new FileOutputStream(file);
                    // Unlike download(), this loop makes no progress callbacks, so the listener
                    // hears only about completion or failure.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    //下载完成回调
                    if (downloadFileListener != null) {
                        downloadFileListener.downComplete();
                    }
                    // The flag is set after downComplete returns, so an exception inside
                    // downComplete still counts as a failure, while errors from the scan or from
                    // opening the file are only logged.
                    isComplete = true;
                    // 通知图库更新
                    Intent scannerIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    String savedName = file.getName();
                    PrintLog.printDebug(TAG, "savedName:" + savedName);
                    Uri uri = Uri.fromFile(file);
                    scannerIntent.setData(uri);
                    context.sendBroadcast(scannerIntent); // 发送广播
                    PrintLog.printDebug(TAG, "更新图库。。。。");
                    is.close();
                    fos.close();

                    // When openFile gives no Intent for the path, nothing is started.
                    Intent intent = OpenFile.openFile(file.getAbsolutePath());
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    PrintLog.printError(TAG, "下载失败: " + e.getMessage());
                    isError = !isComplete;

                } finally {
                    if (downloadFileListener != null && isError) {
                        downloadFileListener.downloadCallBack();
                    }
                    // Closing the response frees the connection even when the body was never read,
                    // as after a non-success reply.
                    response.close();
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        });
    }

    /**
     * downLoadFile() needs this constructor, because its callback uses context to send the scan
     * broadcast and to open the saved file.
     */
    public DownLoadFile(Context context, DownloadFileListener downloadFileListener) {
        this.context = context;
        this.downloadFileListener = downloadFileListener;
    }
}
