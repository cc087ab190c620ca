/*
 * Builds one form POST per call from three sets of fields, in order: the OkGo set-up's common
 * params, then ParamsUtil's, then the call's own, with later keys winning. It sends OkGo's common
 * headers and retries up to OkGo's retry count. Answers and failures are posted to the main
 * thread, so callbacks can touch views. request passes the raw answer to loadString. refresh and
 * loadMore instead unwrap results and keep a growing item list with its page and totalCount, saved
 * to shared preferences when caching is on; one instance holds one such list across calls.
 */
package com.ixtalor.qingkcloud.general.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.ParamsUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call to the app's backend: a POST of form fields to root + model + "/" + method, with the
 * common headers and params of the OkGo set-up. Built with a cache key and a list type it is also a
 * list source: page by page (refresh, loadMore) and cached between runs.
 */
public class ApiRequest<T> {
    /** System property that points the app at its backend; the code's test server is the default. */
    public static final String ROOT_URL_PROPERTY = "qk.root.url";
    private static final String TAG = "ApiRequest";
    /**
     * OkHttp calls back on its own threads, so every answer and failure is posted through this
     * main-thread handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * May be null; send then builds no path and posts only the common params to the root URL.
     */
    private final Map<String, ?> params;
    private String cacheKey;
    private boolean cacheEnabled;
    /**
     * When false, no pageNo or pageSize is sent and loadMore always asks for page 1, so each load
     * replaces the list.
     */
    private boolean paged;
    private Type listType;
    /**
     * Every item received so far, in order; callers only ever get copies of this list.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * The last page loaded with ret "100"; it stays 0 until the first such page.
     */
    private int page;
    private int totalCount;

    public ApiRequest(Context context) {
        this(null, context);
    }

    public ApiRequest(Map<String, ?> params, Context context) {
        this.params = params;
        this.context = context;
    }

    /**
     * listType must describe a List of T, because Gson parses the pages and the cache with it.
     */
    public ApiRequest(String cacheKey, boolean cacheEnabled, boolean paged, Map<String, ?> params,
                      Context context, Class<T> itemClass, Type listType) {
        this(params, context);
        this.cacheKey = cacheKey;
        this.cacheEnabled = cacheEnabled;
        this.paged = paged;
        this.listType = listType;
    }

    public static String rootUrl() {
        // The property is read on every call, so setting it at run time redirects all requests
        // that follow.
        return System.getProperty(ROOT_URL_PROPERTY, Constants.APP_TEST_ROOT_URL);
    }

    /** Sends the params given at construction; the answer goes to loadString. */
    public void request(ApiCallback callback) {
        request(params, callback);
    }

    /** Sends these params; the answer goes to loadString. */
    public void request(Map<String, ?> params, final ApiCallback callback) {
        send(params, new Answer() {
            @Override
            public void onAnswer(String body) {
                callback.loadString(body);
            }
        }, callback);
    }

    /** First page again; the list so far is replaced. */
    public void refresh(ApiCallback<T> callback) {
        loadPage(1, callback);
    }

    /** The next page (the first, on a new source), added to the list so far. */
    public void loadMore(ApiCallback<T> callback) {
        // For example, after pages 1 and 2, page is 2, so this asks for page 3 and appends its
        // items.
        loadPage(paged ? page + 1 : 1, callback);
    }

    private void loadPage(final int pageNo, final ApiCallback<T> callback) {
        Map<String, Object> pageParams = new HashMap<>();
        if (params != null) {
            // Copying keeps pageNo and pageSize out of the caller's params map.
            pageParams.putAll(params);
        }
        if (paged) {
            pageParams.put("pageNo", String.valueOf(pageNo));
            pageParams.put("pageSize", String.valueOf(AppContext.PAGE_SIZE));
        }
        send(pageParams, new Answer() {
            @Override
            public void onAnswer(String body) {
                JsonObject results = results(body);
                // An answer that is not JSON, or that lacks results or ret, gives an empty ret and
                // so takes the not-"100" path below.
                String ret = results == null || !results.has("ret") ? "" : results.get("ret").getAsString();
                // retLoad receives the code before any other callback, whether the call succeeded
                // or not.
                callback.retLoad(ret);
                if (!"100".equals(ret)) {
                    // Any other code passes the raw answer to loadString and leaves items, page
                    // and cache as they were.
                    callback.loadString(body);
                    return;
                }
                // Items sit under list, or under body when list is absent; anything that is not an
                // array counts as an empty page.
                JsonElement list = results.has("list") ? results.get("list") : results.get("body");
                List<T> pageItems = list != null && list.isJsonArray()
                        ? new Gson().<List<T>>fromJson(list, listType) : new ArrayList<T>();
                // Page 1 starts over, so refresh drops what earlier pages added.
                if (pageNo == 1) {
                    items.clear();
                }
                items.addAll(pageItems);
                page = pageNo;
                totalCount = results.has("totalCount") ? results.get("totalCount").getAsInt() : items.size();
                // Saved after every good page, so the cache always holds all pages loaded so far.
                saveCache();
                // A copy, so the caller's list does not change when later pages arrive.
                callback.loadList(new ArrayList<>(items));
            }
        }, callback);
    }

    public int getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /** The list kept from an earlier run, or null. */
    public List<T> getCachedList() {
        if (!cacheEnabled || cacheKey == null) {
            return null;
        }
        String cached = cache().getString(cacheKey, null);
        if (cached == null) {
            return null;
        }
        JsonObject stored = new JsonParser().parse(cached).getAsJsonObject();
        // Reading the cache restores totalCount but not page, so a following loadMore still asks
        // for page 1 and replaces the list.
        totalCount = stored.get("totalCount").getAsInt();
        return new Gson().fromJson(stored.get("list"), listType);
    }

    private void saveCache() {
        if (!cacheEnabled || cacheKey == null) {
            return;
        }
        JsonObject stored = new JsonObject();
        // Stored as one JSON object holding totalCount and list under cacheKey; apply writes it in
        // the background.
        stored.addProperty("totalCount", totalCount);
        stored.add("list", new Gson().toJsonTree(items, listType));
        cache().edit().putString(cacheKey, stored.toString()).apply();
    }

    private SharedPreferences cache() {
        return context.getSharedPreferences("api_cache", Context.MODE_PRIVATE);
    }

    private static JsonObject results(String body) {
        try {
            JsonElement root = new JsonParser().parse(body);
            JsonElement results = root.isJsonObject() ? root.getAsJsonObject().get("results") : null;
            // A parse error, or a results value that is missing or not an object, gives null
            // instead of throwing.
            return results != null && results.isJsonObject() ? results.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private interface Answer {
        void onAnswer(String body);
    }

    private void send(Map<String, ?> params, final Answer answer, final ApiCallback callback) {
        OkGo okGo = OkGo.getInstance();
        // the set-up's common params, with who asks now (the token changes at sign-in), then the call's own
        Map<String, Object> fields = new LinkedHashMap<String, Object>(okGo.getCommonParams().urlParamsMap);
        fields.putAll(ParamsUtil.getCommonParams().urlParamsMap);
        String path = "";
        if (params != null) {
            // Model and method become the path: model comment with method list posts to root +
            // "comment/list".
            path = params.get("model") + "/" + params.get("method");
            fields.putAll(params);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            // Each value is sent as its String.valueOf text.
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(rootUrl() + path).post(form.build());
        for (Map.Entry<String, String> e : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        final Request request = builder.build();
        final int retries = okGo.getRetryCount();
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            // Counts the retries of this send; the same callback is re-enqueued with each clone,
            // so the count carries over.
            private int tried;

            @Override
            public void onFailure(Call call, final IOException e) {
                // With a retry count of 3, failures one to three re-enqueue a clone and the fourth
                // is reported, giving four attempts in all.
                if (tried++ < retries) {
                    call.clone().enqueue(this);
                    return;
                }
                PrintLog.printError(TAG, request.url() + ": " + e);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.systemError(request, String.valueOf(e.getMessage()), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status counts as an answer: the body is read here, off the main thread,
                // and passed on whatever the status code.
                final String body = response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(body);
                    }
                });
            }
        });
    }
}
