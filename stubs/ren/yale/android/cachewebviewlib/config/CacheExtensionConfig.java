package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;

/** Replacement for the web-cache library's cached extensions: static web files plus those added. */
public class CacheExtensionConfig {
    private final HashSet<String> extensions = new HashSet<String>(Arrays.asList("js", "css", "png",
            "jpg", "jpeg", "gif", "webp", "svg", "ttf", "woff"));

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension);
        return this;
    }

    public boolean canCache(String extension) {
        return extensions.contains(extension);
    }
}
