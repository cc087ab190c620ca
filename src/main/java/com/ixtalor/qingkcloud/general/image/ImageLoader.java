/*
 * Puts a Glide-backed loader and a set of default pictures behind one static instance. init must
 * run before instance is used, because instance stays null until then. Each load call fills in
 * missing pictures from the config and passes the work to the strategy.
 */
package com.ixtalor.qingkcloud.general.image;

import android.content.Context;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.general.image.impl.AppImageLoader;

/**
 * The app's one image loader: AppContext sets its strategy and default pictures at start.
 */
public class ImageLoader {
    /**
     * Replaced on every init call; code that reads it before the first init gets null.
     */
    public static ImageLoader instance;
    private final AppImageLoader strategy;
    private final ImageConfig config;

    private ImageLoader(AppImageLoader strategy, ImageConfig config) {
        this.strategy = strategy;
        this.config = config;
    }

    public static void init(AppImageLoader strategy, ImageConfig config) {
        instance = new ImageLoader(strategy, config);
    }

    public ImageConfig getConfig() {
        return config;
    }

    /** Loads url into view, with corners rounded by radius pixels (0: square). */
    public void load(Context context, ImageView view, String url, int placeholder, int error, int radius) {
        load(context, view, url, placeholder, error, radius, null);
    }

    public void load(Context context, ImageView view, String url, int placeholder, int error, int radius,
                     ImageView.ScaleType scaleType) {
        // A null scale type leaves the view with whatever scale type it already has.
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        // Zero means the picture was not given: placeholder 0 becomes config.placeholder and error
        // 0 becomes config.errorImage, while a non-zero id passes through unchanged.
        strategy.load(context, view, url, placeholder == 0 ? config.placeholder : placeholder,
                error == 0 ? config.errorImage : error, radius);
    }
}
