// Stand-in for the TopOn ad SDK's native ad request: a request makes one native ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The extras are only logged here; the SDK passes them to the ad networks with the request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        Log.i("ATNative", "placement:" + placementId + " localExtra:" + localExtra);
    }

    public void makeAdRequest() {
        ATSDK.load(placementId, listener::onNativeAdLoadFail, () -> {
            nativeAd = new NativeAd(placementId, new CustomNativeAd("Ad " + placementId, "A native ad", "Open"));
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
