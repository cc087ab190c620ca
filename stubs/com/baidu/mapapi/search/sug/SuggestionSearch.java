package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu place suggestion search (an outside map service, not rebuilt here): with
 * no place index here, it suggests the typed keyword itself, placed at the device's place (the
 * setting qk.location), or nothing without one.
 */
public class SuggestionSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        String place = System.getProperty(LocationClient.LOCATION_PROPERTY);
        final List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        if (place != null && option.keyword != null && !option.keyword.trim().isEmpty()) {
            String[] parts = place.split(",", 3);
            suggestions.add(new SuggestionResult.SuggestionInfo(option.keyword.trim(), option.city,
                    new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]))));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetSuggestionResult(new SuggestionResult(Collections.unmodifiableList(suggestions)));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
