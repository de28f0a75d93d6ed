// Stand-in for the Rangers AppLog SDK (no registry serves it): each call logs what it was given
// under the tag "AppLog".
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void onEvent(String event) {
        Log.i(TAG, "onEvent " + event);
    }

    public static void onEvent(String event, String label) {
        Log.i(TAG, "onEvent " + event + " " + label);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }
}
