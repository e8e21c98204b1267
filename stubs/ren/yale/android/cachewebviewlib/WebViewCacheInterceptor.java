package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/** Replacement for the web-cache library's settings (see WebViewCacheInterceptorInst). */
public class WebViewCacheInterceptor {

    public static class Builder {
        File cachePath;
        long cacheSize;
        CacheExtensionConfig extensionConfig = new CacheExtensionConfig();

        /**
         * The context is ignored in this stub, so cachePath stays null until set, unlike the
         * library's context-derived default.
         */
        public Builder(Context context) {
        }

        public Builder setCachePath(File cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }
    }
}
