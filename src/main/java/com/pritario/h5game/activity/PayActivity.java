package com.pritario.h5game.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.pritario.h5game.BuildConfig;
import com.pritario.h5game.common.EventParam;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

public class PayActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https URLs return false, so the WebView loads them in place.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                try {
                    // If no app handles the scheme, the exception is swallowed but true is still
                    // returned, so the page stays where it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
        });
        // The starting intent must carry the "url" extra; the Referer header goes with this first
        // load.
        webView.loadUrl(getIntent().getStringExtra("url"), Collections.singletonMap("Referer", BuildConfig.UrlHeadersReferer));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventParam event) {
        // Every PayActivity still registered gets the event, so each open one finishes.
        if (event.getType() == EventParam.EventType.FinishActivity) {
            finish();
        }
    }
}
