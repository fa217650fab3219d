// Stand-in for the TopOn ad SDK's banner view: a loaded banner shows a plain view inside it.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private String unitId;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Stub: a load adds the ad view and reports it shown at once, and no close or auto-refresh
     * ever follows, unlike the SDK's banner.
     */
    public void loadAd() {
        ATSDK.load(unitId, listener::onBannerFailed, () -> {
            listener.onBannerLoaded();
            ATAdInfo info = new ATAdInfo(unitId);
            addView(ATSDK.adView(getContext(), "Banner ad", v -> listener.onBannerClicked(info)),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onBannerShow(info);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
