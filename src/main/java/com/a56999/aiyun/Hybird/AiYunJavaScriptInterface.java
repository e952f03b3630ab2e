/*
 * Bridges JavaScript in a web page to the screen that hosts it, through methods marked as callable
 * from page scripts. getParams passes the page the constructor's bundle as a JSON string. close
 * shuts the host on the UI thread by dismissing a dialog fragment or pressing back on an activity.
 * openBrowserView turns a JSON string into a bundle and starts BrowserActivity with it.
 */
package com.a56999.aiyun.Hybird;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.a56999.aiyun.Activities.BrowserActivity;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AiYunJavaScriptInterface {

    private Object mTarget;
    private Bundle mBundle;

    public AiYunJavaScriptInterface(Object target, Bundle bundle){
        mTarget = target;
        mBundle = bundle;
    }

    @JavascriptInterface
    public String getParams(){
        JSONObject jsonObject = new JSONObject();
        if (mBundle != null){
            Set<String> keys = mBundle.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                // Every bundle value must be a String, because any other type throws
                // ClassCastException here.
                String value = (String) mBundle.get(key);
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("AiYunInterface", "getParams: " + jsonObject.toString() );
        Log.e("AiYunInterface", "getParams: " + mBundle );
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void close(){
        Log.e("AiYunInterface", "close: " );
        if (mTarget != null){
            if (mTarget instanceof DialogFragment){
                final DialogFragment dialogFragment = (DialogFragment)mTarget;
                // Calls from page scripts do not arrive on the UI thread, so the dismiss is posted
                // there.
                dialogFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogFragment.dismiss();
                    }
                });
            } else if (mTarget instanceof Activity){
                ((Activity)mTarget).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity)mTarget).onBackPressed();
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void openBrowserView(String url, String params){
        Log.e("AiYunInterface", "openBrowserView: " + url );
        Log.e("AiYunInterface", "openBrowserView: " + params );

        if (mTarget != null){
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            try {
                // If params is malformed, the error is only printed, and the browser still opens
                // with the entries copied so far.
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // getString turns values that are not strings into text, so a JSON value of 3
                    // is stored as "3".
                    String value = jsonObject.getString(key);
                    bundle.putString(key,value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These extra keys are what the receiving activity must read to get the url and the
            // bundle.
            intent.putExtra("param_url", url);
            intent.putExtra("params", bundle);

            // DialogFragment is checked first, and a target that is neither type launches nothing.
            if (mTarget instanceof DialogFragment){
                intent.setComponent(new ComponentName(((DialogFragment)mTarget).getActivity(), BrowserActivity.class));
                ((DialogFragment)mTarget).getActivity().startActivity(intent);
            }
            else if (mTarget instanceof Activity){
                intent.setComponent(new ComponentName(((Activity)mTarget), BrowserActivity.class));
                ((Activity)mTarget).startActivity(intent);

            }

        }
    }
}
