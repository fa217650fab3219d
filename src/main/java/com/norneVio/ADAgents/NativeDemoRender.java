/*
 * Renders a TopOn native ad into R.layout.native_ad_item and keeps the views that should take the
 * ad's click. createView inflates the layout. renderAdView fills in title, description and call to
 * action, stores those three views in the click list, and hooks the close button to the callback
 * given through setCallBack. After rendering, the owner reads getClickView to register clicks with
 * the ad.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.CustomNativeAd;
import com.norneVio.ADParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a native message from R.layout.native_ad_item: title, text and call to action take the
 * ad's click, and the close button calls the callback.
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    private Activity mActivity;
    private ADParam mAdParam;
    private OnCloseCallback mCallBack;
    private List<View> mClickView = new ArrayList<>();

    public interface OnCloseCallback {
        void onClose();
    }

    public NativeDemoRender(Activity activity) {
        mActivity = activity;
    }

    public void setAdParam(ADParam adParam) {
        mAdParam = adParam;
    }

    public void setCallBack(OnCloseCallback callBack) {
        mCallBack = callBack;
    }

    public List<View> getClickView() {
        return mClickView;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflates with the stored activity rather than the given context, and the network id
        // plays no part, so every network gets the same layout.
        return View.inflate(mActivity, R.layout.native_ad_item, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView ctaView = view.findViewById(R.id.native_ad_cta);
        titleView.setText(ad.getTitle());
        descView.setText(ad.getDescriptionText());
        ctaView.setText(ad.getCallToActionText());

        // Clearing first keeps a second render from adding to the views of the first. The list is
        // the same object getClickView returns, so a holder sees the new contents.
        mClickView.clear();
        mClickView.add(titleView);
        mClickView.add(descView);
        mClickView.add(ctaView);

        view.findViewById(R.id.native_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap on close does nothing.
                if (mCallBack != null) {
                    mCallBack.onClose();
                }
            }
        });
    }
}
