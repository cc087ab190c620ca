/*
 * Lets script in a page open a picture full screen. openImage starts BigImageActivity with the
 * picture's address as its image list, opening on page 0.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;

/**
 * What an article's page calls: a tapped picture opens full screen.
 */
public class JavaScriptInterface {
    private final Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * Only methods with this annotation can be called from page JavaScript.
     */
    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent(context, BigImageActivity.class);
        // BigImageActivity splits this value on commas, so "a.jpg,b.jpg" would give two pages.
        intent.putExtra("imgurl", img);
        // Passed as text because BigImageActivity reads it with Integer.parseInt.
        intent.putExtra("currentNum", "0");
        context.startActivity(intent);
    }
}
