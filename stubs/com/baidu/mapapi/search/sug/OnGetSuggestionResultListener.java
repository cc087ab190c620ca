package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK (an outside map service, not rebuilt here): hears suggestions.
 */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
