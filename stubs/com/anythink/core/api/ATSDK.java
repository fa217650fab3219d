// Stand-in for the TopOn (AnyThink) ad SDK's entry point; the ad service itself is not rebuilt. It
// logs what it is given. The other ad stand-ins ask it whether a load can succeed, post their
// callbacks to the main looper through it and show a plain view for an ad.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.function.Consumer;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String sAppId;

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId:" + appId + " appKey:" + appKey);
        sAppId = appId;
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking " + context.getPackageName());
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> customMap) {
        Log.i(TAG, "initPlacementCustomMap " + placementId + " " + customMap);
    }

    /**
     * Stand-in only: answers a load on the main looper, never inside the call. It fails before
     * init with an app id or for an empty placement id, else the ad is loaded.
     */
    public static void load(String placementId, Consumer<AdError> onFail, Runnable onLoaded) {
        AdError error = TextUtils.isEmpty(sAppId) ? new AdError("2001", "SDK not initialized")
                : TextUtils.isEmpty(placementId) ? new AdError("3001", "Placement id is empty") : null;
        post(() -> {
            if (error != null) {
                onFail.accept(error);
            } else {
                onLoaded.run();
            }
        }, 0);
    }

    /** Stand-in only: runs a callback on the main looper after the delay, never inside the caller. */
    public static void post(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    /** Stand-in only: the plain view of a shown ad; a click on it goes to the listener. */
    public static View adView(Context context, String label, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 96, 160));
        view.setOnClickListener(onClick);
        return view;
    }
}
