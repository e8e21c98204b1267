/*
 * Robolectric tests that launch MainActivity, take the platform WebView under its X5 WebView and
 * the "android" bridge object, and call bridge methods. Each test checks what they cause: the URL
 * last loaded into the WebView, the activity last started, or the last log line under an SDK's
 * tag. A MockWebServer answers requests passed through the WebViewClient's interceptor, and
 * shutting it down shows whether later answers come from the cache.
 */
package com.pritario.h5game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;

import com.pritario.h5game.activity.MainActivity;
import com.pritario.h5game.activity.PayActivity;
import com.pritario.h5game.common.AppConfig;
import com.pritario.h5game.utils.Utils;
import com.pritario.h5game.x5WebView.BaseJsObject;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.FutureTask;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class H5GameTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private android.webkit.WebView web;
    private BaseJsObject bridge;

    /**
     * The X5 WebView is the only child of the content frame; getView gives the platform WebView
     * whose shadow records loads, headers and JS interfaces.
     */
    private static android.webkit.WebView web(Activity activity) {
        return (android.webkit.WebView) ((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getView();
    }

    @Before
    public void startApp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = web(activity);
        bridge = (BaseJsObject) shadowOf(web).getJavascriptInterface("android");
        // The serial executor runs tasks in order, so get() returns only after every task queued
        // before this empty one has run.
        FutureTask<Void> cacheSetUp = new FutureTask<Void>(() -> { }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(cacheSetUp);
        cacheSetUp.get();
    }

    private String fetch(String url) throws Exception {
        WebResourceResponse response = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url);
        // null means the interceptor declined and the WebView would fetch the URL itself;
        // otherwise the body is read as UTF-8.
        return response == null ? null : Okio.buffer(Okio.source(response.getData())).readUtf8();
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String log(String tag) {
        // Takes the newest entry for the tag; with no entry get throws IndexOutOfBoundsException.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void startKeepsOaidAndCachesWebFiles() throws Exception {
        assertEquals(activity.getSharedPreferences("msa", 0).getString("oaid", null), MainAplication.oaid);
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        // The .json file goes through the interceptor and is answered, while index.html is
        // declined and gives null.
        assertEquals("{}", fetch(server.url("/a.json").toString()));
        assertNull(fetch(server.url("/index.html").toString()));
        server.shutdown();
        assertEquals(3, new File(Utils.getSDCardPath() + AppConfig.getProjectPath(activity) + AppConfig.WebViewCachePath).list().length);
    }

    @Test
    public void gameScreen() {
        assertEquals(BuildConfig.UrlHeadersReferer, loaded());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(EventBus.getDefault().isRegistered(activity));
        // destroy runs onDestroy, which unregisters the activity from the bus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void showToast() {
        bridge.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getAndroidID() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        bridge.getAndroidID();
        // Idling the main looper runs posted tasks, so the callback URL is checked only after
        // that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:androidIDCallBack('a1','" + activity.getPackageName() + "')", loaded());
    }

    @Test
    public void getTel() {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number("138");
        bridge.getTel("{\"cb\":\"f'\"}");
        // The callback name is placed in double quotes in window[...], so its single quote needs
        // no escaping, and the number is passed as a quoted string.
        assertEquals("javascript:window[\"f'\"](\"138\")", loaded());
    }

    @Test
    public void install() {
        bridge.install("{\"uid\":\"u4\"}");
        assertEquals("REGISTER {\"value\":\"u4\",\"name\":\"userId\"}", log("GDTAction"));
    }

    @Test
    public void login() {
        bridge.login("{}");
        assertEquals("login account true", log("GameReportHelper"));
    }

    @Test
    public void paymentSuccess() {
        bridge.paymentSuccess("{\"type\":\"t\",\"goods\":\"g\",\"goodsid\":\"i\",\"num\":2,\"paytype\":\"p\",\"currency\":\"c\",\"success\":true,\"amount\":6}");
        assertEquals("purchase t g i 2 p c true 6", log("GameReportHelper"));
        // An amount of 6 reaches GDT as value 600, while GameReportHelper and TurboAgent get 6.
        assertEquals("PURCHASE {\"value\":600,\"name\":\"g\"}", log("GDTAction"));
        assertEquals("pay 6", log("TurboAgent"));
    }

    /**
     * Builds PayActivity from the intent MainActivity started last, so a bridge call that opens
     * the pay page must come first.
     */
    private PayActivity payPage(String url) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started()).setup().get();
        assertEquals(url, shadowOf(web(pay)).getLastLoadedUrl());
        assertEquals(BuildConfig.UrlHeadersReferer, shadowOf(web(pay)).getLastAdditionalHttpHeaders().get("Referer"));
        return pay;
    }

    @Test
    public void payOpensPayPageWhichOpensPayApps() {
        bridge.aliPay("{\"url\":\"https://p/a\"}");
        payPage("https://p/a");
        bridge.callApp("https://p/c", "5");
        payPage("https://p/c");
        bridge.wxPay("{\"url\":\"https://p/w\"}");
        PayActivity pay = payPage("https://p/w");
        android.webkit.WebView payWeb = web(pay);
        assertFalse(shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, "https://p/2"));
        assertTrue(shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, "weixin://p"));
        assertEquals("weixin://p", shadowOf(pay).getNextStartedActivity().getDataString());
    }

    @Test
    public void closePayPage() {
        bridge.aliPay("{\"url\":\"https://p/a\"}");
        PayActivity pay = payPage("https://p/a");
        bridge.closePayPage();
        assertTrue(pay.isFinishing());
    }

    private void assertSms(String gateway, String id) {
        Intent sms = started();
        // For gateway "1069" and id "i1" the expected text is "android.intent.action.SENDTO
        // smsto:1069 i1".
        assertEquals(Intent.ACTION_SENDTO + " smsto:" + gateway + " " + id, sms.getAction() + " " + sms.getDataString() + " " + sms.getStringExtra("sms_body"));
    }

    @Test
    public void sendSMS() {
        // The two-argument form takes (id, gateway); the JSON form gives the same intent from "id"
        // and "gateway".
        bridge.sendSMS("i1", "1069");
        assertSms("1069", "i1");
        bridge.sendSMS("{\"id\":\"i2\",\"gateway\":\"1065\"}");
        assertSms("1065", "i2");
    }

    @Test
    public void closeWebViewCache() throws Exception {
        String url = server.url("/b.json").toString();
        server.enqueue(new MockResponse().setBody("b"));
        fetch(url);
        // With the server down, "true" still serves the cached "b" and "false" gives null because
        // the request cannot reach the server.
        server.shutdown();
        bridge.closeWebViewCache("{\"cache\":\"true\"}");
        assertEquals("b", fetch(url));
        bridge.closeWebViewCache("{\"cache\":\"false\"}");
        assertNull(fetch(url));
    }

    @Test
    public void captureScreen() {
        bridge.captureScreen("f", "https://s");
        assertEquals("https://s", started().getDataString());
        bridge.captureScreen("{\"cb\":\"f\",\"url\":\"\"}");
        // An empty url opens nothing, but the callback still runs.
        assertNull(started());
        // The loaded URL is javascript:window["f"]("<path>"); the 24 characters up to the opening
        // quote and the closing "\") are cut, and backslashes before slashes are removed to get
        // the path.
        File png = new File(loaded().substring(24, loaded().length() - 2).replace("\\", ""));
        assertEquals(new File(Utils.getSDCardPath() + AppConfig.getProjectPath(activity)), png.getParentFile());
        assertTrue(png.length() > 0);
    }

    @Test
    public void openPage() {
        bridge.openPage("{\"url\":\"https://n\"}");
        assertEquals("https://n", started().getDataString());
    }

    @Test
    public void getAccoutList() {
        // The stored list is Base64 of ['%22']; the callback shows each % turned into %25, giving
        // ['%2522'].
        activity.getSharedPreferences("userInfo", 0).edit().putString("aList", Base64.encodeToString("['%22']".getBytes(), 0)).commit();
        bridge.getAccoutList("{\"cb\":\"f\"}");
        // Before the looper is idled the start page is still the last load, so the callback is
        // posted rather than loaded at once.
        assertEquals(BuildConfig.UrlHeadersReferer, loaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window[\"f\"](\"['%2522']\")", loaded());
    }

    @Test
    public void badJsonCallsNothingBack() {
        bridge.getTel("oops");
        bridge.captureScreen("oops");
        // Bad JSON leaves the start page as the last load and starts no activity.
        assertEquals(BuildConfig.UrlHeadersReferer, loaded());
        assertNull(started());
    }
}
