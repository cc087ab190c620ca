/*
 * A vertical list of recommended articles for a component, drawn as one TextView per row.
 * makeSource builds an ApiRequest whose cache key includes the component id. The constructor shows
 * that cache straight away without a network call. loadListDatas refreshes from the server and
 * redraws. checkCacheOut reloads only when the last successful load is older than CACHE_TIME.
 * Tapping a row opens its article through PageNavigator.
 */
package com.ixtalor.qingkcloud.mvc.circle.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.listener.DataListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.request.ApiRequest;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * The community's recommendation list (circle/recommendList), kept between starts; a row opens its
 * article. Data older than CACHE_TIME is loaded again.
 */
public class RecomListPresenter extends LinearLayout {
    /**
     * 10 × 60 × 1000 = 600000 ms, which is ten minutes.
     */
    private static final long CACHE_TIME = 10 * 60 * 1000L;
    private final BaseActivity activity;
    private final DataListener listener;
    private String componentId;
    /**
     * Set by showRows, including when rows come from the cache, and settable from outside.
     */
    private boolean hasData;
    /**
     * Time of the last successful network load; 0 until then.
     */
    private long loadedAt;
    private ApiRequest<NewsBlogBean> source;

    public RecomListPresenter(BaseActivity activity, String componentId, String type, DataListener listener) {
        super(activity);
        setOrientation(VERTICAL);
        this.activity = activity;
        this.componentId = componentId;
        this.listener = listener;
        makeSource();
        // Cached rows appear at once but leave loadedAt at 0, so the first checkCacheOut still
        // loads.
        List<NewsBlogBean> cached = source.getCachedList();
        if (cached != null && !cached.isEmpty()) {
            showRows(cached);
        }
    }

    private void makeSource() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "circle");
        params.put("method", "recommendList");
        params.put("componentId", componentId);
        // Each component has its own cache key: component "7" is cached under
        // "circlerecommendList7".
        source = new ApiRequest<>("circlerecommendList" + componentId, true, false, params, activity,
                NewsBlogBean.class, new TypeToken<List<NewsBlogBean>>() {
                }.getType());
    }

    /** The component whose list shows from the next load on. */
    public void refreshAdView(String componentId) {
        // A null or unchanged id keeps the current source. A new id swaps the source but leaves
        // the old rows on screen until the next load.
        if (componentId != null && !componentId.equals(this.componentId)) {
            this.componentId = componentId;
            makeSource();
        }
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /** Loads again when what is shown is older than the cache time. */
    public void checkCacheOut() {
        // loadedAt starts at 0, so the first call always loads. Example: nine minutes after a load
        // this does nothing, and eleven minutes after, it reloads.
        if (System.currentTimeMillis() - loadedAt > CACHE_TIME) {
            loadListDatas();
        }
    }

    public void loadListDatas() {
        source.refresh(new ApiCallback<NewsBlogBean>() {
            @Override
            public void loadList(List<NewsBlogBean> list) {
                // Hides the loading view first, then stamps the time, so checkCacheOut measures
                // from this success.
                activity.showLoadingView(false, null);
                loadedAt = System.currentTimeMillis();
                showRows(list);
                // The whole list is reported at position 0 after the rows are drawn.
                listener.loadDataSuccess(list, 0);
            }

            @Override
            public void loadString(String result) {
                // A plain-string reply instead of a list counts as a failure.
                failed();
            }

            @Override
            public void retLoad(String result) {
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                failed();
            }
        });
    }

    /**
     * Shared end of both failure paths: hides the loading view and tells the listener, leaving any
     * rows already shown.
     */
    private void failed() {
        activity.showLoadingView(false, null);
        listener.loadDataError(true);
    }

    private void showRows(List<NewsBlogBean> list) {
        // An empty list still sets hasData and shows the now-empty layout.
        hasData = true;
        setVisibility(VISIBLE);
        // Clears the old rows so a reload replaces rather than appends.
        removeAllViews();
        for (final NewsBlogBean item : list) {
            TextView row = new TextView(getContext());
            // Padding is in pixels.
            row.setPadding(32, 24, 32, 24);
            // Two lines: the title, then the channel name and creation time separated by two
            // spaces.
            row.setText(item.getNewsTitle() + "\n" + item.getChannelName() + "  " + item.getCreateTime());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    // The article is identified to the "newsDetail" page by its news id.
                    params.put("newsID", item.getNewsId());
                    PageNavigator.openPage(activity, "newsDetail", params, false);
                }
            });
            addView(row);
        }
    }
}
