package com.ixtalor.qingkcloud.general.okhttp.cookie;

import android.content.Context;

import com.lzy.okgo.cookie.store.DBCookieStore;

/**
 * The cookies the app's requests keep between runs, through the store that the request client uses.
 */
public class PersistentCookieStore extends DBCookieStore {
    public PersistentCookieStore(Context context) {
        super(context);
    }

    public void removeAll() {
        removeAllCookie();
    }
}
