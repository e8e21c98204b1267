/*
 * Hosts the game page in a Tencent X5 WebView with JavaScript on, exposes a BaseJsObject to the
 * page as "android", and sends every resource request through the shared
 * WebViewCacheInterceptorInst. EventParam events posted to the default EventBus are handled in
 * onEvent on the main thread, and results go back to the page by loading a javascript: URL built
 * by BaseJsObject.callBackUrl. The activity joins the bus only after the WebView is set up and
 * leaves it before the WebView is destroyed.
 */
package com.pritario.h5game.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pritario.h5game.BuildConfig;
import com.pritario.h5game.common.AppConfig;
import com.pritario.h5game.common.EventParam;
import com.pritario.h5game.utils.Utils;
import com.pritario.h5game.x5WebView.BaseJsObject;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BaseJsObject(this, webView), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A null result from the interceptor makes the WebView load the URL in the normal
                // way.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }
        });
        // The same BuildConfig value serves as the start page here and as the Referer header in
        // PayActivity.
        webView.loadUrl(BuildConfig.UrlHeadersReferer);
        // Registering last means no event can reach onEvent before webView exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destroy keeps late events from calling into a destroyed WebView.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventParam event) {
        // Any other event type falls through the switch and is ignored here.
        switch (event.getType()) {
            case EventParam.EventType.GetTel:
                // getArgs holds the JavaScript callback name; getLine1Number may return null when
                // the number is unknown, and that is passed on as is.
                callJs(event.getArgs(), ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number());
                break;
            case EventParam.EventType.SendSMS:
                // ACTION_SENDTO opens an SMS app with the message prefilled rather than sending
                // it; for args "i1" and args2 "1069" the data is smsto:1069 and the body is i1.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + event.getArgs2()));
                intent.putExtra("sms_body", (String) event.getArgs());
                startActivity(intent);
                break;
            case EventParam.EventType.CaptureScreen:
                captureScreen(event.getArgs(), (String) event.getArgs2());
                break;
        }
    }

    /**
     * Draws the WebView at its current size into a bitmap, saves it as capture_<millis>.png under
     * <external storage>/<package name>, hands the path to the JS callback, then opens url if it
     * is not empty. If writing fails the method returns early, so neither the callback nor the url
     * runs.
     */
    private void captureScreen(Object callBackFunName, String url) {
        // createBitmap throws if the WebView has zero width or height, as before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        File dir = new File(Utils.getSDCardPath() + AppConfig.getProjectPath(this));
        // The mkdirs result is not checked; if the folder is missing, FileOutputStream throws and
        // the catch returns.
        dir.mkdirs();
        File file = new File(dir, "capture_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        callJs(callBackFunName, file.getAbsolutePath());
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * funName is cast to String, so a callback name of another type throws ClassCastException.
     */
    private void callJs(Object funName, String arg) {
        webView.loadUrl(BaseJsObject.callBackUrl((String) funName, arg));
    }
}
