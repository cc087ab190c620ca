/*
 * Holds four drawable resource ids that cannot change once built, so the image loader reads stable
 * defaults. Callers chain the builder's setters and then call build; any id that is never set
 * stays 0.
 */
package com.ixtalor.qingkcloud.general.image;

/**
 * The default pictures shown while an image loads, when it fails, and when it has no URL.
 */
public class ImageConfig {
    public final int placeholder;
    public final int loadingImage;
    public final int errorImage;
    public final int fallbackImage;

    /**
     * Copies the builder's fields, so later changes to the builder do not reach a config it has
     * already built.
     */
    private ImageConfig(Builder builder) {
        placeholder = builder.placeholder;
        loadingImage = builder.loadingImage;
        errorImage = builder.errorImage;
        fallbackImage = builder.fallbackImage;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter overwrites the earlier value and returns the same builder, and one builder can
     * build several configs.
     */
    public static class Builder {
        private int placeholder;
        private int loadingImage;
        private int errorImage;
        private int fallbackImage;

        public Builder placeholder(int res) {
            placeholder = res;
            return this;
        }

        public Builder loadingImage(int res) {
            loadingImage = res;
            return this;
        }

        public Builder errorImage(int res) {
            errorImage = res;
            return this;
        }

        public Builder fallbackImage(int res) {
            fallbackImage = res;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
