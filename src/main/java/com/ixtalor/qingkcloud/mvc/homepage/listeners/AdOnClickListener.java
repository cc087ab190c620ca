/*
 * Click listener built for one ad item. On each tap it reports the click through
 * CommonUtils.addCount, then routes the item's client URL by its prefix: web addresses go to
 * CommonWebActivity in the ad page style, and qk addresses go to PageNavigator.
 */
package com.ixtalor.qingkcloud.mvc.homepage.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

/**
 * A tap on an ad: counts the click at the server, then opens the ad's web page or qk link.
 */
public class AdOnClickListener<T extends TopAdItem> implements View.OnClickListener {
    private final Context context;
    private final T item;

    public AdOnClickListener(Context context, T item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The click is counted before the URL check, so an ad with no URL is still counted.
        CommonUtils.addCount(context, item, null);
        String url = item.getClientUrl();
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("http") || url.startsWith("www")) {
            context.startActivity(new Intent(context, CommonWebActivity.class)
                    .putExtra("url", url).putExtra("page_style", "ad"));
        } else if (url.startsWith("qk")) {
            PageNavigator.openUrl(context, url);
        }
    }
}
