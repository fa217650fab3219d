/*
 * Exercises the manager's interstitial, banner, rewarded video and native message paths against
 * the SDK stubs, moving the main looper forward so posted callbacks land. Each test starts from an
 * agent initialized with a saved channel. Most tests first check that opening before any load
 * fails. They follow load, open, click and close through the ADParam fields status, openResult and
 * clicks, and through the views ADManager keeps by name. Empty placement ids make loads fail,
 * which tests failure cleanup. Counts of logged custom-map registrations show whether a load made
 * a new request.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;

import org.junit.Test;

public class TopOnAdsTest extends AgentTestBase {

    /**
     * Gives null when no view is registered under the name.
     */
    private View shown(String name) {
        return ADManager.getInstance().views.get(name);
    }

    @Test
    public void interstitialLoadsOpensClosesAndLoadsAfreshAfterward() {
        initAgent();
        ADParam never = new ADParam(1, "plaque0");
        manager.openIntersitial(activity, never);
        // The failure is reported at once, with no idling.
        assertEquals("fail", never.openResult);

        ADParam plaque = new ADParam(2, "plaque1");
        manager.loadIntersitial(activity, "plaque1", plaque);
        // Two seconds cover the stub's posted load result plus the one-second ready check in
        // TopOnIntersitial.
        idle(2);
        assertEquals("loadSuccess", plaque.status);
        manager.openIntersitial(activity, plaque);
        // Show and close both arrive within the second, so the open ends with status closed.
        idle(1);
        assertEquals("success", plaque.openResult);
        assertEquals("closed", plaque.status);

        ADParam next = new ADParam(3, "plaque1");
        // Loading the same id after a close must make a fresh request, seen as the second
        // custom-map registration for plaque1.
        manager.loadIntersitial(activity, "plaque1", next);
        idle(2);
        assertEquals("loadSuccess", next.status);
        assertEquals(2, logCount("ATSDK", "initPlacementCustomMap plaque1"));

        // An empty placement id makes the stub SDK fail the load.
        ADParam failing = new ADParam(4, "");
        manager.loadIntersitial(activity, "", failing);
        idle(2);
        assertEquals("loadFail", failing.status);
        manager.loadIntersitial(activity, "", failing);
        // A failed load must not be reused: the second load registers again. The log text has two
        // spaces because the id is empty.
        assertEquals(2, logCount("ATSDK", "initPlacementCustomMap  "));
    }

    @Test
    public void bannerShowsAtBottomHidesReopensAndFailedLoadIsRemoved() {
        initAgent();
        ADParam banner = new ADParam(1, "banner1");
        manager.loadBanner(activity, banner);
        manager.openBanner(activity, banner);
        idle(1);
        assertEquals("success", banner.openResult);
        // The registered "banner" view is a layout wrapping the banner, which is expected at
        // bottom centre.
        ViewGroup layout = (ViewGroup) shown("banner");
        ViewGroup bannerView = (ViewGroup) layout.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) bannerView.getLayoutParams()).gravity);
        bannerView.getChildAt(0).performClick();
        assertEquals(1, banner.clicks);

        // Closing hides the layout rather than removing it. Reopening with a new param shows it
        // again and reports success without another load.
        manager.closeBanner(banner);
        assertEquals(View.GONE, layout.getVisibility());
        ADParam reopen = new ADParam(2, "banner1");
        manager.openBanner(activity, reopen);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("success", reopen.openResult);

        // After onDestroy, getInstance gives a new manager, as the last test checks. Opening with
        // nothing loaded and an empty id is expected to fail both load and open and keep no banner
        // view.
        manager.onDestroy();
        manager = TopOnAdManager.getInstance();
        ADParam failing = new ADParam(3, "");
        manager.openBanner(activity, failing);
        idle(1);
        assertEquals("loadFail", failing.status);
        assertEquals("fail", failing.openResult);
        assertNull(shown("banner"));
    }

    @Test
    public void rewardVideoRewardsRestoresVolumeAndReloads() {
        initAgent();
        ADParam never = new ADParam(1, "video0");
        manager.openVideo(activity, never);
        assertEquals("fail", never.openResult);

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Music volume is 7 at open and lowered to 2 while the video plays. After close, the test
        // expects 7 back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        ADParam video = new ADParam(2, "video1");
        manager.loadVideo(activity, "video1", video);
        idle(2);
        assertEquals("loadSuccess", video.status);
        manager.openVideo(activity, video);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        idle(1);
        assertEquals("success", video.openResult);
        assertEquals("closed", video.status);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Two registrations: the first load, and the reload after the close.
        assertEquals(2, logCount("ATSDK", "initPlacementCustomMap video1"));
    }

    @Test
    public void nativeMessageIsPlacedHidesBannerAndClosesByItsButton() {
        initAgent();
        ADParam never = new ADParam(1, "msg0");
        manager.openMsg(activity, never);
        assertEquals("fail", never.openResult);

        ADParam banner = new ADParam(2, "banner1");
        manager.openBanner(activity, banner);
        // Saved width 300 and height 200 are expected to reach the native request as
        // key_width=300, not the param's width.
        activity.getSharedPreferences(TopOnAdManager.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt("width", 300).putInt("height", 200).commit();
        // Expected layout from these pairs: width 720, height 400, left margin 40, and top margin
        // 910 rather than the given y of 1000.
        ADParam msg = new ADParam(3, "msg1", "x", "40", "y", "1000", "width", "720", "height", "400");
        manager.loadMsg(activity, msg);
        idle(1);
        assertEquals("loadSuccess", msg.status);
        assertEquals(1, logCount("ATNative", "key_width=300"));

        manager.openMsg(activity, msg);
        idle(1);
        assertEquals("success", msg.openResult);
        View msgView = shown("msg");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) msgView.getLayoutParams();
        assertEquals(720, params.width);
        assertEquals(400, params.height);
        assertEquals(40, params.leftMargin);
        assertEquals(910, params.topMargin);
        // Showing the message hides the banner; closing it makes the banner visible again.
        assertEquals(View.GONE, shown("banner").getVisibility());
        msgView.findViewById(R.id.native_ad_title).performClick();
        assertEquals(1, msg.clicks);

        // Pause and resume must reach the native ad exactly once each.
        manager.onPause();
        manager.onResume();
        assertEquals(1, logCount("NativeAd", "onPause"));
        assertEquals(1, logCount("NativeAd", "onResume"));
        // Close goes through NativeDemoRender's callback, which must set closed and drop the "msg"
        // view.
        msgView.findViewById(R.id.native_ad_close).performClick();
        assertEquals("closed", msg.status);
        assertNull(shown("msg"));
        assertEquals(View.VISIBLE, shown("banner").getVisibility());

        // Opening right after load, without idling, comes before the load result arrives, so the
        // open fails and no view is added.
        ADParam pending = new ADParam(4, "msg1");
        manager.loadMsg(activity, pending);
        manager.openMsg(activity, pending);
        assertEquals("fail", pending.openResult);
        assertNull(shown("msg"));
    }

    @Test
    public void onDestroyCancelsPendingReadyCheckAndDropsTheManager() {
        initAgent();
        ADParam plaque = new ADParam(1, "plaque1");
        manager.loadIntersitial(activity, "plaque1", plaque);
        // idle(0) runs the zero-delay load callback, leaving the one-second ready check pending
        // when onDestroy runs. Two seconds later the status must still be none.
        idle(0);
        manager.onDestroy();
        idle(2);
        assertEquals("none", plaque.status);
        assertNotSame(manager, TopOnAdManager.getInstance());
    }
}
