// Stand-in for the TopOn ad SDK's reward video: the viewer watches a shown video to the end and
// closes it.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.load(placementId, listener::onRewardedVideoAdFailed, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * The activity is ignored in this stub; the SDK plays the video in a screen it opens from it.
     */
    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId);
        if (!ready) {
            ATSDK.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4001", "Ad not ready"), info), 0);
            return;
        }
        ready = false;
        ATSDK.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        }, 0);
    }
}
