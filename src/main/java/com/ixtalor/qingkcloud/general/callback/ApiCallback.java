package com.ixtalor.qingkcloud.general.callback;

import java.util.List;

import okhttp3.Request;

/**
 * What a request hands back: the raw answer, a list parsed from it, or a transport failure.
 */
public interface ApiCallback<T> {
    void loadString(String result);

    void loadList(List<T> list);

    void retLoad(String result);

    void systemError(Request request, String message, Exception e);
}
