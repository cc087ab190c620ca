/*
 * Builds the home tab from a layout that the server sends as XML inside a JSON answer. loadLayout
 * fetches it, parse turns it into a BaseBean, and showLayout sets the theme, the title and one
 * view per ad bar, single ad bar and data bar, keeping the ad bars so pause and resume reach them.
 * loadSplash separately stores the first splash ad in preferences for the next start.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.BaseBean;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.listener.HomeViewListener;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.civilization.view.CiviliDataShowView;
import com.ixtalor.qingkcloud.mvc.homepage.view.HeadBarView;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnunceBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.LinkageView;
import com.ixtalor.qingkcloud.mvc.homepage.view.VideoImgAdsBar;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * The home tab: the home layout (XML) from the server, shown bar by bar: the title bar, then each
 * ad bar and single ad bar. It also keeps the splash ad that the next start shows.
 */
public class IndexFragment extends Fragment implements HomeViewListener {
    private static final String TAG = "IndexFragment";
    /** The key and format AppStart reads the splash ad from: advId&_&imgUrl&_&clickUrl. */
    public static final String SPLASH_KEY = "app_splash_fbortdcpobebscoraaedwbstvpccqqfb";
    /**
     * Static and set each time a layout is shown: true only when the theme bar's discoloration is
     * "1".
     */
    public static boolean isGrayTheme;
    /**
     * Holds the ad bar views now in the container, in the order added; cleared along with the
     * container each time a layout is shown.
     */
    private final List<VideoImgAdsBar> indexAdsBarList = new ArrayList<>();
    private HeadBarView headBarView;
    private LinearLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_index, parent, false);
        headBarView = root.findViewById(R.id.head_bar_view);
        container = root.findViewById(R.id.index_container);
        loadLayout();
        loadSplash();
        return root;
    }

    public List<VideoImgAdsBar> getIndexAdsBarList() {
        return indexAdsBarList;
    }

    private void loadLayout() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "app");
        params.put("method", "indexLayout");
        new ApiRequest<String>(params, getContext()).request(new Answer() {
            @Override
            public void loadString(String result) {
                // The XML sits in results.body of the answer; when that text is empty nothing on
                // screen changes.
                String xml = GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(result, "results"), "body");
                // isAdded guards against an answer that arrives after the fragment left its
                // activity, when getContext may be null and the views are no longer in use.
                if (!xml.isEmpty() && isAdded()) {
                    showLayout(parse(xml));
                }
            }
        });
    }

    static BaseBean parse(String xml) {
        XStream xStream = new XStream(new DomDriver());
        // Only classes under the bean package may be built from the XML, and unknown tags are
        // skipped instead of failing the whole parse; BaseBean's annotations map the tag names.
        xStream.allowTypesByWildcard(new String[]{"com.ixtalor.qingkcloud.bean.**"});
        xStream.ignoreUnknownElements();
        xStream.processAnnotations(BaseBean.class);
        // Malformed XML, or a root that is not a BaseBean, makes fromXML or the cast throw out of
        // loadString.
        return (BaseBean) xStream.fromXML(xml);
    }

    private void showLayout(BaseBean layout) {
        isGrayTheme = layout.getThemeBar() != null && "1".equals(layout.getThemeBar().getDiscoloration());
        if (layout.getThemeBar() != null && !CommonUtils.isEmpty(layout.getThemeBar().getThemeColor())) {
            // Color.parseColor takes forms such as #RRGGBB and throws IllegalArgumentException on
            // other text; the value is stored as an int under statusColor.
            SharedPreUtils.setIntToPre(getContext(), "statusColor", Color.parseColor(layout.getThemeBar().getThemeColor()));
        }
        if (layout.getTitleBar() != null) {
            headBarView.setTitle(layout.getTitleBar().getTitle());
        }
        // Clearing both first means a second layout replaces the first instead of stacking under
        // it.
        container.removeAllViews();
        indexAdsBarList.clear();
        // Order on screen: ad bars, then single ad bars, then data bars; only the ad bars are
        // tracked in indexAdsBarList.
        addAdBars(layout.getAdBarList(), false);
        addAdBars(layout.getSingleAdBarList(), true);
        if (layout.getShujuzhanshiRecommend() != null) {
            for (RecommendBar bar : layout.getShujuzhanshiRecommend()) {
                container.addView(new CiviliDataShowView(getContext(), true, bar, "", this));
            }
        }
    }

    private void addAdBars(List<ADBar> bars, boolean single) {
        if (bars == null) {
            return;
        }
        for (ADBar bar : bars) {
            if (single) {
                // Single bars are marked on the bean before the view is built from it.
                bar.setSingleAd(true);
            }
            VideoImgAdsBar view = new VideoImgAdsBar(getContext(), bar, this, true, this);
            indexAdsBarList.add(view);
            container.addView(view);
        }
    }

    /** Keeps the first ad of the splash position for the next start. */
    private void loadSplash() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "ad");
        params.put("method", "list");
        params.put("componentId", "splash");
        params.put("adv_type", "dantu");
        new ApiRequest<TopAdItem>("adsplash", false, false, params, getContext(), TopAdItem.class,
                new TypeToken<List<TopAdItem>>() {
                }.getType()).refresh(new Answer<TopAdItem>() {
            @Override
            public void loadList(List<TopAdItem> list) {
                // An empty list removes the stored ad, so the next start shows none rather than an
                // old one.
                if (list.isEmpty()) {
                    SharedPreUtils.removePre(getContext(), SPLASH_KEY);
                    return;
                }
                TopAdItem ad = list.get(0);
                // For id 7, image a.png and link b the stored text is 7&_&a.png&_&b; a null part
                // is written as the text null.
                SharedPreUtils.setStringToPre(getContext(), SPLASH_KEY,
                        ad.getAdvertisementId() + "&_&" + ad.getAdvImg() + "&_&" + ad.getClientUrl());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each tracked ad bar is paused and resumed with the fragment; bars dropped by a newer
        // layout are no longer in the list.
        for (VideoImgAdsBar bar : indexAdsBarList) {
            bar.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (VideoImgAdsBar bar : indexAdsBarList) {
            bar.onResume();
        }
    }

    @Override
    public void bindVideoImgAdsBar(VideoImgAdsBar view, Boolean isEmpty, Boolean isAnim) {
        // A bar that reports itself empty is taken out of the layout with GONE; any other answer,
        // null included, shows it.
        view.setVisibility(Boolean.TRUE.equals(isEmpty) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindAnnounceBar(IndexAnnunceBar view, Boolean isshow) {
    }

    @Override
    public void bindAdsBar(IndexAdsBar view, Boolean refresh, Boolean isAnim) {
    }

    @Override
    public void bindAnnScrollBar(IndexAnnScrollTextViewBar view, Boolean refresh, Boolean isAnim) {
    }

    @Override
    public void bindLinkageView(LinkageView view, Boolean visible, Boolean animate) {
    }

    @Override
    public void setVisible(Boolean isVisible) {
    }

    /** A bar that failed hides itself; the home's layout stays as loaded. */
    @Override
    public void refresh() {
    }

    /** An answer whose failures are only logged. */
    private abstract static class Answer<T> implements ApiCallback<T> {
        /**
         * Empty defaults for every callback, so each request overrides only the ones it uses.
         */
        @Override
        public void loadString(String result) {
        }

        @Override
        public void loadList(List<T> list) {
        }

        @Override
        public void retLoad(String result) {
        }

        @Override
        public void systemError(Request request, String message, Exception e) {
            PrintLog.printError(TAG, message);
        }
    }
}
