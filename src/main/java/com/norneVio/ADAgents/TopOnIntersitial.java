/*
 * Wraps one TopOn interstitial placement and reports its life cycle to an ADParam and to
 * ADManager's statistics. loadAD registers the placement's custom map, builds an ATInterstitial
 * and starts the load. Its listener forwards load, show, click and close to whichever ADParam is
 * current when the callback runs. A successful load is not reported at once: setADParam arms a
 * one-second main-thread check that marks the param loaded only if the ad is then still ready. A
 * failed load or a close calls TopOnAdManager.closeIntersitial for this id, and openIntersitial
 * cancels any pending check before showing.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.libVigame.VigameLog;
import com.norneVio.ADManager;
import com.norneVio.ADParam;

import java.util.Map;

/**
 * One interstitial placement. Load, show, click and close go to the current ADParam, the one that
 * loadAD, setADParam or openIntersitial gave last.
 */
public class TopOnIntersitial {

    private static final String TAG = "TopOnIntersitial";

    private ATInterstitial mInterstitial;
    private ADParam mADParam;
    private String mAdId;
    /**
     * Bound to the main looper, so the ready check runs on the UI thread whichever thread arms it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports a ready ad to the current param, 1 s after the load callback or a new param.
     */
    private Runnable mReadyRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again when it runs. It reports to the param current at that moment, and does
            // nothing if the ad is no longer ready.
            if (mADParam != null && isAdReady()) {
                VigameLog.i(TAG, "loadIntersitial success");
                mADParam.setStatusLoadSuccess();
            }
        }
    };

    public void setADParam(ADParam adParam) {
        mADParam = adParam;
        // Removing before posting keeps only one check pending. For example, two calls 500 ms
        // apart report once, one second after the second call.
        mHandler.removeCallbacks(mReadyRunnable);
        mHandler.postDelayed(mReadyRunnable, 1000);
    }

    public void loadAD(Activity activity, String adId, ADParam adParam, Map<String, Object> customMap) {
        mAdId = adId;
        // The param is stored before the listener exists, so every callback can reach it. The
        // ready check is not armed here; that waits for onInterstitialAdLoaded.
        mADParam = adParam;

        // Every load registers the map again; the ads test expects two registrations after two
        // loads of the same id.
        ATSDK.initPlacementCustomMap(adId, customMap);

        mInterstitial = new ATInterstitial(activity, adId);
        mInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                VigameLog.i(TAG, "onInterstitialAdLoaded code:" + mAdId);
                if (mADParam != null) {
                    ADManager.getInstance().onADTJ(mADParam, 0, 1);
                    // Passing the same param back re-arms the delayed ready check instead of
                    // setting the status here.
                    setADParam(mADParam);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                VigameLog.e(TAG, "onInterstitialAdLoadFail code:" + mAdId + " " + adError.getCode() + " " + adError.getDesc());
                if (mADParam != null) {
                    mADParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(mADParam, 0, 0);
                }
                // Runs even when no param is current.
                TopOnAdManager.getInstance().closeIntersitial(mAdId);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                VigameLog.i(TAG, "onInterstitialAdShow:" + atAdInfo.toString());
                if (mADParam != null) {
                    ADManager.getInstance().onADTJ(mADParam, 1, 1);
                    mADParam.openSuccess();
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                VigameLog.i(TAG, "onInterstitialAdClicked:" + atAdInfo.toString());
                if (mADParam != null) {
                    ADManager.getInstance().onADTJ(mADParam, 2, 1);
                    mADParam.onClicked();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                VigameLog.i(TAG, "onInterstitialAdClose:" + atAdInfo.toString());
                if (mADParam != null) {
                    mADParam.setStatusClosed();
                }
                // The next loadIntersitial for this id makes a new request.
                TopOnAdManager.getInstance().closeIntersitial(mAdId);
            }
        });
        mInterstitial.load();
    }

    public boolean isAdReady() {
        // Gives false before the first loadAD instead of touching a null interstitial.
        return mInterstitial != null && mInterstitial.isAdReady();
    }

    public void openIntersitial(Activity activity, ADParam adParam) {
        mADParam = adParam;
        // Cancelling first keeps a param that is being shown from being marked loaded later, as
        // would happen when the open comes within the one-second window.
        removeRunnable();
        // Needs an earlier loadAD on this object, since mInterstitial stays null until then.
        mInterstitial.show(activity);
    }

    public void removeRunnable() {
        // Cancels only the pending ready check; the loaded ad itself is kept.
        mHandler.removeCallbacks(mReadyRunnable);
    }
}
