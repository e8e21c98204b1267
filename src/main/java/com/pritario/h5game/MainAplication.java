/*
 * Boots the app process by preparing the X5 browser core, starting a device-identifier lookup, and
 * starting the analytics and ad-tracking SDKs. It then configures the WebView resource cache on a
 * background task. The identifier arrives through a callback into the static `oaid`, so it can
 * still be empty while the rest of startup goes on. The X5 settings map is applied before
 * `initX5Environment`, and each `InitConfig` setter runs before `AppLog.init`.
 */
package com.pritario.h5game;

import android.app.Application;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.pritario.h5game.common.AppConfig;
import com.pritario.h5game.utils.MiitHelper;
import com.pritario.h5game.utils.Utils;
import com.qq.gdt.action.GDTAction;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class MainAplication extends Application {

    /**
     * Stays empty until the `MiitHelper` callback fires, and stays empty for good if the lookup
     * throws, so readers must handle "".
     */
    public static String oaid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        HashMap<String, Object> map = new HashMap();
        // The settings map must reach `initTbsSettings` before `initX5Environment` runs on the
        // next lines.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(getApplicationContext(), null);
        // A failure in the identifier lookup is only printed, so startup continues with `oaid`
        // empty.
        try {
            //InitSdk mdid
            JLibrary.InitEntry(this);
            MiitHelper.getOaid(this, new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(@NonNull String ids) {
                    oaid = ids;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The numeric aid becomes its decimal text, for example 179374 becomes "179374".
        InitConfig config = new InitConfig(String.valueOf(BuildConfig.AppLogAid), BuildConfig.AppLogChannel);//聚效Sdk  一定要正确填写应用的 app_id
        config.setUriConfig(0);//根据自己应用的服务端域名所在区域填写
        AppLog.setEnableLog(BuildConfig.DEBUG);//用于开启 debug 日志。
        config.setEnablePlay(true);//开启自动采集
        AppLog.init(this, config);
        GDTAction.init(this, "", "", "");
        // The cache setup runs off the main thread, and nothing here makes WebView use wait for
        // it.
        new InitAsyncTask().execute();
    }

    private class InitAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String[] params) {
            WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(MainAplication.this);
            // The cache size is in bytes: 1024 * 1024 * 1000 = 1,048,576,000, which fits in an
            // int. A `CacheSize` above 2047 would overflow it.
            builder.setCachePath(new File(Utils.getSDCardPath() + AppConfig.getProjectPath(MainAplication.this) + AppConfig.WebViewCachePath))
                    .setCacheSize(1024 * 1024 * BuildConfig.CacheSize);
            CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
            cacheExtensionConfig.addExtension("json")
                    .addExtension("fnt")
                    .addExtension("cfg")
                    .addExtension("data")
                    .addExtension("mp3");
            builder.setCacheExtensionConfig(cacheExtensionConfig);
            WebViewCacheInterceptorInst.getInstance().init(builder);
            // Force mode starts off, and `BaseJsObject.closeWebViewCache` can switch it later.
            WebViewCacheInterceptorInst.getInstance().enableForce(false);
            return null;
        }
    }
}
