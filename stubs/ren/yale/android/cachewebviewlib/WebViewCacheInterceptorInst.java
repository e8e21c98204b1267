/*
 * Serves web files of cacheable extensions through one OkHttp client with a disk cache; with force
 * on it asks the cache first and goes to the network on OkHttp's 504 cache miss, returning null on
 * failure.
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.net.HttpURLConnection;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/** Replacement for the web-cache library: caches files of cacheable extensions in OkHttp's Cache; force serves stale copies. */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private volatile OkHttpClient client;
    private volatile CacheExtensionConfig extensionConfig;
    private volatile boolean force;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        extensionConfig = builder.extensionConfig;
        client = new OkHttpClient.Builder().cache(new Cache(builder.cachePath, builder.cacheSize)).build();
    }

    public void enableForce(boolean force) {
        this.force = force;
    }

    public WebResourceResponse interceptRequest(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (client == null || !extensionConfig.canCache(extension)) {
            return null;
        }
        try {
            Response response = null;
            if (force) {
                response = client.newCall(new Request.Builder().url(url).cacheControl(CacheControl.FORCE_CACHE).build()).execute();
            }
            if (response == null || response.code() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                response = client.newCall(new Request.Builder().url(url).build()).execute();
            }
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            return new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), null,
                    response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }
}
