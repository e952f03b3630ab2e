/*
 * Robolectric tests for the in-app web pages, the payment sheet, the advert screen, push handling
 * and spoken order alerts, all run against the in-process backend. Each web screen hosts an X5
 * view whose inner platform WebView is shadowed, so the tests read the last loaded URL, the
 * registered JavaScript bridge and the WebViewClient, and call shouldOverrideUrlLoading themselves
 * to stand in for link taps. Push cases either broadcast the push action to the app's own
 * receivers or call the receiver directly, then idle the main looper so the queued work runs. The
 * voice case resets the voice helper singleton and checks a recording list on the speech
 * synthesizer.
 */
package com.a56999.aiyun.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.a56999.aiyun.Activities.AdActivity;
import com.a56999.aiyun.Activities.BrowserActivity;
import com.a56999.aiyun.Activities.LogoActivity;
import com.a56999.aiyun.Activities.MiddleBrowserActivity;
import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Activities.PopupPushActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Beans.AiYunBeanAdInfo;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Hybird.AiYunJavaScriptInterface;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.AiYunVoiceUtilsV2;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechSynthesizer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Store;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D8 web pages, D9 ads, D10 push and D11 voice. */
@RunWith(RobolectricTestRunner.class)
public class WebAdsPushVoiceJobsTest {

    /**
     * The Robolectric application context, used for broadcasts, preferences and the app-level
     * started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Brings up the backend so that the pages, the initConfig post and the Store inserts all
        // reach it.
        Backend.up();
    }

    /** The platform web view inside the X5 (TBS) view, which runs on it when X5 is not there. */
    private static WebView systemView(com.tencent.smtt.sdk.WebView x5) {
        // getView on the X5 view is cast to the platform WebView, because the tests check that
        // inner view through its shadow.
        return (WebView) x5.getView();
    }

    @Test
    public void browserLoadsThePageAndHandsItTheParams() throws Exception {
        Bundle params = new Bundle();
        params.putString("user_id", "7");
        String url = BackendServer.url("/AppWeb/UserInfo/realName");
        // The page URL goes in as param_url, and the Bundle is what the page later reads through
        // the bridge.
        Intent intent = new Intent().putExtra("param_url", url).putExtra("params", params);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = systemView(browser.findViewById(R.id.webview));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The screen registers the bridge under the name AiYunInterface. getParams returns the
        // Bundle as JSON, so user_id reads back as "7".
        AiYunJavaScriptInterface bridge = (AiYunJavaScriptInterface) shadowOf(web).getJavascriptInterface("AiYunInterface");
        assertEquals("7", new JSONObject(bridge.getParams()).getString("user_id"));
        String next = BackendServer.url("/AppWeb/UserInfo/rule");
        // A backend URL offered to the client is loaded in place, which moves the last loaded URL
        // on to it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // A link to another host is not loaded in the web view: the last URL stays at the backend
        // page, and an activity is started with the link as its data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/offer");
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://shop.example/offer", shadowOf(browser).getNextStartedActivity().getDataString());
    }

    @Test
    public void paySheetFollowsAPlainLinkAndStaysUnpaid() {
        String url = BackendServer.url("/Pay/index?order_no=A1");
        Intent intent = new Intent().putExtra("url", url).putExtra("params", new Bundle());
        MiddleBrowserActivity sheet = Robolectric.buildActivity(MiddleBrowserActivity.class, intent).setup().get();
        WebView web = systemView(sheet.findViewById(R.id.webview));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String next = BackendServer.url("/Pay/choose?order_no=A1");
        // The client returns true even for a backend link, because the sheet loads that link
        // itself rather than leaving it to the view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // another site is not loaded beside the app's bridge: the phone's browser opens it
        String away = "https://shop.example/offer";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, away));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertEquals(away, shadowOf(sheet).getNextStartedActivity().getDataString());
        // Finishing without a result set gives RESULT_CANCELED, which is how the caller sees the
        // sheet as unpaid.
        sheet.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }

    @Test
    public void paySheetHandsAWeChatPayLinkToTheSdkAndStaysUnpaid() {
        String url = BackendServer.url("/Pay/index?order_no=A1");
        Intent intent = new Intent().putExtra("url", url).putExtra("params", new Bundle());
        MiddleBrowserActivity sheet = Robolectric.buildActivity(MiddleBrowserActivity.class, intent).setup().get();
        WebView web = systemView(sheet.findViewById(R.id.webview));
        // A link in the app's own pay scheme, whose query carries the fields of a pay request and
        // a return_url.
        String link = "aiyunpays://wap/pay?partnerid=1900000109&prepayid=wx2014&noncestr=5K8264IL&timestamp=1412000000"
                + "&package=Sign=WXPay&sign=C380BEC2&return_url=/Pay/result";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // the SDK got the request; with no signed WeChat app on the device it refuses to send it
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // The pay link was not loaded: the sheet still shows its first page.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        sheet.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }

    @Test
    public void advertFromInitConfigOpensItsLink() throws Exception {
        Map<String, Object> ad = new HashMap<>();
        ad.put("pic", BackendServer.url("/ad.png"));
        ad.put("link", BackendServer.url("/AppWeb/Activity/1"));
        ad.put("identity", "passenger");
        // One passenger advert with a picture and a link, both served by the backend.
        Store.insert("advert", "advert_id", ad);
        // A one-element array, because the anonymous callback can only write through a final
        // reference.
        final String[] data = new String[1];
        Map<String, String> form = new HashMap<>();
        form.put("identity", "passenger");
        form.put("lat", "23.1");
        form.put("lon", "113.3");
        // An empty user_id posts the form as a user who is not logged in.
        form.put("user_id", "");
        // The app's own HTTP manager posts to the backend, so this test goes through the same
        // request path the app uses.
        AiYunHttpManager.getInstance().post("Version/initConfig", form, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                data[0] = result.getData();
            }

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Call call, java.io.IOException e) {
            }

            @Override
            public void onError(Response response, String errorMsg) {
            }

            @Override
            public void onFinish(Request request) {
            }
        });
        // The callback runs asynchronously, so the test waits until it has stored the data.
        Backend.await(() -> data[0] != null);
        // as the main screens read it
        ArrayList<AiYunBeanAdInfo> ads = new Gson().fromJson(new JSONObject(data[0]).getString("advertInfo"),
                new TypeToken<ArrayList<AiYunBeanAdInfo>>() {
                }.getType());

        // The parsed list is handed in under the ads extra, and the pager gets exactly one page
        // from it.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, new Intent().putExtra("ads", ads)).setup().get();
        ViewPager pager = activity.findViewById(R.id.ad_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // Tapping the page opens BrowserActivity with the advert's link as param_url, and the
        // advert screen finishes.
        pager.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ad.get("link"), opened.getStringExtra("param_url"));
        assertTrue(activity.isFinishing());
    }

    private void push(String action, String extraMap) {
        // Only the action suffix changes between cases. setPackage limits delivery to the app's
        // own receivers.
        app.sendBroadcast(new Intent("com.alibaba.push2.action." + action).setPackage(app.getPackageName())
                .putExtra("title", "爱运宝").putExtra("summary", "通知").putExtra("extraMap", extraMap));
        // The receivers run and post their work to the main looper, so it is idled before anything
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedNewsNotificationLeadsToThePassengerScreen() throws Exception {
        Utils.savePreference(app, "identify", "passenger");
        push("NOTIFICATION_OPENED", "{\"identify\":\"passenger\",\"_ALIYUN_NOTIFICATION_ID_\":\"5\","
                + "\"notify_type\":\"news\",\"voice_txt\":\"\",\"txt\":\"\"}");
        // The opened notification starts the passenger screen from the application context,
        // carrying notify_type and the identify from extraMap as notify_identify.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PassengerMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news", next.getStringExtra("notify_type"));
        assertEquals("passenger", next.getStringExtra("notify_identify"));
    }

    @Test
    public void logoutPushClearsTheStoredUser() {
        Utils.savePreference(app, "user_id", "3");
        push("NOTIFICATION_RECEIVED", "{\"notify_type\":\"logout\",\"_ALIYUN_NOTIFICATION_ID_\":\"9\"}");
        // The logout push removes the stored user_id.
        assertNull(Utils.getPreference(app, "user_id"));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The next screen gets logout_another_place instead of the pushed logout, and the
        // _ALIYUN_NOTIFICATION_ID_ "9" comes through as notify_id.
        assertEquals("logout_another_place", next.getStringExtra("notify_type"));
        assertEquals("9", next.getStringExtra("notify_id"));
    }

    @Test
    public void tappedSystemNoticeStartsTheAppWithTheOrder() {
        // txt is a JSON object written as a string inside extraMap, hence the escaped quotes. The
        // order_no asserted below is read out of that inner object.
        Intent intent = new Intent().putExtra("extraMap", "{\"notify_type\":\"newOrder\",\"identify\":\"driver\","
                + "\"voice_txt\":\"新订单\",\"txt\":\"{\\\"order_type\\\":\\\"EXPRESS\\\",\\\"order_no\\\":\\\"E1\\\",\\\"is_pinche\\\":\\\"0\\\"}\"}");
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, intent).setup().get();
        // The popup starts LogoActivity and carries the notify_type, the order_no and the identify
        // in its intent.
        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("newOrder", next.getStringExtra("notify_type"));
        assertEquals("E1", next.getStringExtra("order_no"));
        assertEquals("driver", next.getStringExtra("identify"));
    }

    /** Voice hours as GeneralVoiceActivity caches them, from an hour before now to an hour after, or off. */
    private void driverVoice(String isVoice) throws Exception {
        Calendar now = Calendar.getInstance();
        // The window runs from the start of the previous hour to the end of the next one, clamped
        // to 0..23, so it always holds the current time. For example, at 14:xx it is 13:00–15:59,
        // and at 00:xx it is 00:00–01:59.
        int h = now.get(Calendar.HOUR_OF_DAY);
        JSONObject voice = new JSONObject().put("is_voice", isVoice)
                .put("voice_start_time", String.format("%02d:00", Math.max(0, h - 1)))
                .put("voice_end_time", String.format("%02d:59", Math.min(23, h + 1)));
        // Stored as JSON under driver_voice_settings.
        Utils.savePreference(app, "driver_voice_settings", voice.toString());
    }

    @Test
    public void orderPushIsSpokenWithinTheVoiceHoursOnly() throws Exception {
        // the helper is an app-wide singleton: an earlier test's one would read that test's preferences
        java.lang.reflect.Field instance = AiYunVoiceUtilsV2.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AiYunVoiceUtilsV2.getInstance(app);
        // Lets the work queued by the new helper run before the first delivery.
        shadowOf(Looper.getMainLooper()).idle();
        String order = "{\"identify\":\"driver\",\"voice_txt\":\"您有新的订单\"}";
        Intent broadcast = new Intent("com.alibaba.push2.action.NOTIFICATION_RECEIVED").setPackage(app.getPackageName())
                .putExtra("extraMap", order);

        // SpeechSynthesizer.spoken collects each text spoken. It is cleared so that only this
        // test's announcements are counted.
        SpeechSynthesizer.spoken.clear();
        driverVoice("1");
        deliver(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // With voice on and the hour inside the window, the order's voice_txt is spoken once.
        assertEquals(Arrays.asList("您有新的订单"), SpeechSynthesizer.spoken);

        driverVoice("0");
        deliver(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // With voice off, the list still holds only the first entry: the second delivery spoke
        // nothing.
        assertEquals(Arrays.asList("您有新的订单"), SpeechSynthesizer.spoken);
    }

    /** Runs the receiver for one broadcast, leaving what it queued on the main looper. */
    private void deliver(Intent broadcast) {
        // Calls onReceive directly instead of broadcasting, so only this receiver handles the
        // intent.
        new com.a56999.aiyun.Receivers.AiYunMessageReceiver().onReceive(app, broadcast);
    }
}
