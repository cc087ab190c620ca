package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK (an outside map service, not rebuilt here): what to suggest for.
 */
public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
