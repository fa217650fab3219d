// Stand-in for the TopOn ad SDK's interstitial listener.
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Stub lacks the SDK listener's video start, end and error callbacks.
 */
public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdShow(ATAdInfo atAdInfo);

    void onInterstitialAdClicked(ATAdInfo atAdInfo);

    void onInterstitialAdClose(ATAdInfo atAdInfo);
}
