/*
 * Holds one shared OkHttpClient that callers fetch and can reconfigure through chained setters.
 */
package com.ixtalor.qingkcloud.general.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The okhttp client for plain downloads, outside the API requests.
 */
public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private OkHttpClient client = new OkHttpClient();
    private boolean debug;

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpUtils setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        // OkHttp clients are immutable, so this builds a new one; a client fetched earlier keeps
        // its old timeout.
        client = client.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
