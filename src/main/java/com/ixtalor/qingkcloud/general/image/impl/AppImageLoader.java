/*
 * Turns each load call into one Glide request with a placeholder, an error picture and optional
 * rounded corners.
 */
package com.ixtalor.qingkcloud.general.image.impl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide.
 */
public class AppImageLoader {
    private final Context appContext;

    public AppImageLoader(Context context) {
        // Kept as the application context so that it can stand in when a caller passes no context.
        appContext = context.getApplicationContext();
    }

    public void load(Context context, ImageView view, String url, int placeholder, int error, int radius) {
        // The error picture also serves as Glide's fallback, which Glide shows when url is null.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error).fallback(error);
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        // A given context ties the request to that context's lifecycle; a null context uses the
        // application's.
        Glide.with(context == null ? appContext : context).load(url).apply(options).into(view);
    }
}
