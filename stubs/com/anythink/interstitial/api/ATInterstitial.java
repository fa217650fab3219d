// Stand-in for the TopOn ad SDK's interstitial: the viewer closes a shown ad right away.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.load(placementId, listener::onInterstitialAdLoadFail, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * The activity is ignored in this stub, whereas the SDK opens the full-screen ad from it.
     */
    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ATSDK.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        }, 0);
    }
}
