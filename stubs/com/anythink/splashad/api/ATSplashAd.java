// Stand-in for the TopOn ad SDK's splash ad: a plain view in the container that dismisses itself
// after its countdown.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;

public class ATSplashAd {
    private static final long COUNTDOWN_MILLIS = 5000;

    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
        // The request info is only logged in this stub; the SDK loads from it as a fallback source
        // when the placement's own sources fail.
        Log.i("ATSplashAd", "placement:" + placementId + " requestInfo:" + requestInfo);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        ATSDK.load(placementId, listener::onNoAdError, () -> {
            ready = true;
            listener.onAdLoaded();
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        View view = ATSDK.adView(activity, "Splash ad", v -> listener.onAdClick(info));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATSDK.post(() -> listener.onAdShow(info), 0);
        ATSDK.post(() -> {
            if (view.getParent() != null) {
                listener.onAdDismiss(info);
            }
        }, COUNTDOWN_MILLIS);
    }
}
