/*
 * Is the object that page script calls into, turning each call into a toast, an event-bus post, an
 * activity launch, a cache switch or an analytics report. Results go back to the page by loading a
 * `javascript:` URL into the same WebView through `mHandler`. That handler binds to the looper of
 * the thread that built this object, so construction has to happen on the UI thread for those
 * loads to run there. Malformed JSON arguments are generally swallowed.
 */
package com.pritario.h5game.x5WebView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.pritario.h5game.activity.PayActivity;
import com.pritario.h5game.common.EventParam;
import com.qq.gdt.action.GDTAction;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class BaseJsObject {

    private Context mContext;

    /**
     * Created in the constructor, so it posts to the looper of the constructing thread.
     */
    private Handler mHandler;

    private WebView x5WebView;


    public BaseJsObject(Context context, WebView x5WebView) {
        this.mContext = context;
        mHandler = new Handler();
        this.x5WebView = x5WebView;
    }

    @JavascriptInterface
    public void showToast(String msg) {

        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void getAndroidID() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String pName = mContext.getApplicationContext().getPackageName();
                try {
                    // A failure inside the post is ignored, so the page simply gets no
                    // `androidIDCallBack` call.
                    x5WebView.loadUrl("javascript:androidIDCallBack('" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID) + "','" + pName + "')");
                } catch (Throwable e) {
                }
            }
        });
    }

    @JavascriptInterface
    public void getTel(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Only the callback name goes to the event bus, and a missing "cb" becomes "".
            EventBus.getDefault().post(new EventParam(EventParam.EventType.GetTel, jsonObject.optString("cb")));
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void install(String jsonStr) {
        try {
            GameReportHelper.onEventRegister("account", true);
            JSONObject action_param = new JSONObject();
            // If the JSON is bad, the report still goes out with "name" set and no "value".
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                action_param.put("value", jsonObject.optString("uid"));
            } catch (Exception e) {
            }
            action_param.put("name", "userId");
            GDTAction.logAction("REGISTER", action_param);
            TurboAgent.onRegister();
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void login(String jsonStr) {
        try {
            GameReportHelper.onEventLogin("account", true);
        } catch (Exception e0) {
            return;
        }
    }

    /*
    参数
    type 商品类型
    goods 商品名称
    goodsid 商品id
    num 商品数量
    paytype 支付方式
    currency 货币类型
    success 是否支付成功
    amount 支付成功的金额
     */
    @JavascriptInterface
    public void paymentSuccess(String paymentJsonStr) {
        try {
            JSONObject paymentObj = new JSONObject(paymentJsonStr);
            // `optInt` truncates the amount, so an amount of 12.5 is reported here and to `onPay`
            // as 12.
            GameReportHelper.onEventPurchase(paymentObj.optString("type"),
                    paymentObj.optString("goods"),
                    paymentObj.optString("goodsid"),
                    paymentObj.optInt("num"),
                    paymentObj.optString("paytype"),
                    paymentObj.optString("currency"),
                    paymentObj.optBoolean("success"),
                    paymentObj.optInt("amount"));
            JSONObject action_param = new JSONObject();
            // This report works in hundredths instead: 12.5 * 100 rounds to 1250.
            action_param.put("value", Math.round(paymentObj.optDouble("amount") * 100));
            action_param.put("name", paymentObj.optString("goods"));
            GDTAction.logAction("PURCHASE", action_param);
            TurboAgent.onPay(paymentObj.optInt("amount"));
        } catch (Exception e0) {
            return;
        }
    }

    //支付宝支付
    @JavascriptInterface
    public void aliPay(String jsonStr) {
        Intent intent = new Intent(mContext, PayActivity.class);
        try {
            JSONObject json = new JSONObject(jsonStr);
            // On bad JSON the activity still starts, just without a "url" extra.
            intent.putExtra("url", json.optString("url"));
        } catch (Exception e) {
        }
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void callApp(String url, String closeTime) {
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void wxPay(String jsonStr) {
        Intent intent = new Intent(mContext, PayActivity.class);
        try {
            JSONObject json = new JSONObject(jsonStr);
            intent.putExtra("url", json.optString("url"));
        } catch (Exception e) {
        }
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void closePayPage(){
        EventBus.getDefault().post(new EventParam(EventParam.EventType.FinishActivity, null));
    }

    @JavascriptInterface
    public void sendSMS(String uuid, String gateway){
        EventBus.getDefault().post(new EventParam(EventParam.EventType.SendSMS, uuid, gateway));
    }

    /**
     * Unlike the two-argument overload, this one posts nothing when the JSON fails to parse.
     */
    @JavascriptInterface
    public void sendSMS(String jsonStr){
        String id = "",gateway= "";
        try {
            JSONObject jsonObject=new JSONObject(jsonStr);
            id= jsonObject.optString("id");
            gateway= jsonObject.optString("gateway");
            EventBus.getDefault().post(new EventParam(EventParam.EventType.SendSMS, id, gateway));
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void closeWebViewCache(String jsonStr){
        String cacheData="";
        try {
            JSONObject jsonObject=new JSONObject(jsonStr);
            cacheData= jsonObject.optString("cache");
        } catch (Exception e) {
        }

        // Force mode turns on only for the exact string "true" on API 21 or later. Any other
        // value, including bad JSON, turns it off.
        if(cacheData.equals("true") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            WebViewCacheInterceptorInst.getInstance().enableForce(true);
        } else{
            WebViewCacheInterceptorInst.getInstance().enableForce(false);
        }
    }

    @JavascriptInterface
    public void captureScreen(String funName, String url){
        EventBus.getDefault().post(new EventParam(EventParam.EventType.CaptureScreen, funName, url));
    }

    @JavascriptInterface
    public void captureScreen(String jsonStr){
        String callBackFunName = "", url="";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            callBackFunName= jsonObject.optString("cb");
            url= jsonObject.optString("url");
            EventBus.getDefault().post(new EventParam(EventParam.EventType.CaptureScreen, callBackFunName, url));
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openPage(String jsonStr){
        String sUrl="";
        try {
            JSONObject jsonObject=new JSONObject(jsonStr);
            sUrl= jsonObject.optString("url");
        } catch (Exception e) {
        }
        // Bad or missing JSON leaves `sUrl` empty, and a view intent is still sent for that empty
        // URI.
        Uri uri = Uri.parse(sUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }


    @JavascriptInterface
    public void getAccoutList(String jsonStr){
        String callBackFunName = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            callBackFunName= jsonObject.optString("cb");
        } catch (Exception e) {
        }
        SharedPreferences preferences = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The stored list is Base64 text. An absent key decodes to an empty string, which is still
        // passed to the callback.
        String encodedList = preferences.getString("aList", "");
        final String callBackUrl = callBackUrl(callBackFunName, new String( Base64.decode(encodedList.getBytes(),Base64.DEFAULT)));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                x5WebView.loadUrl(callBackUrl);
            }
        });
    }

    public static String callBackUrl(String funName, String arg) {
        // Both the name and the argument are quoted as JavaScript string literals, and `%` becomes
        // `%25` so that URL decoding in `loadUrl` keeps percent signs. For example, ("cb", "50%")
        // gives javascript:window["cb"]("50%25"), and a null arg becomes the text "null".
        return ("javascript:window[" + JSONObject.quote(funName) + "](" + JSONObject.quote(String.valueOf(arg)) + ")").replace("%", "%25");
    }
}
