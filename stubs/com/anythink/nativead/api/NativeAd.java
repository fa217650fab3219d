// Stand-in for the TopOn ad SDK's loaded native ad: the app's renderer draws it, and impressions
// and the clicks on the given views go to the event listener.
package com.anythink.nativead.api;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.List;

public class NativeAd {
    private static final String TAG = "NativeAd";
    private final ATAdInfo info;
    private final CustomNativeAd ad;
    private ATNativeEventListener eventListener;

    public NativeAd(String placementId, CustomNativeAd ad) {
        this.info = new ATAdInfo(placementId);
        this.ad = ad;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The listener is dropped in this stub, so onAdCloseButtonClick never fires; the SDK calls it
     * when the viewer taps the ad's close button.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(adView, ad);
        view.removeAllViews();
        view.addView(adView);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, info));
        }
        ATSDK.post(() -> eventListener.onAdImpressed(view, info), 0);
    }

    public void destory() {
        Log.i(TAG, "destory " + info);
    }

    public void onPause() {
        Log.i(TAG, "onPause " + info);
    }

    public void onResume() {
        Log.i(TAG, "onResume " + info);
    }
}
