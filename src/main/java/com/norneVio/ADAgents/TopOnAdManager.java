/*
 * Drives an ad SDK (ATSDK) for splash, interstitial, banner, rewarded video and native "msg" ads,
 * reporting each load, show, click and close to the given ADParam and to ADManager.onADTJ. The
 * public init stores the app id and key, reads a cached channel from the "topon" preferences,
 * starts a background channel lookup when none is cached, and then initializes the SDK at once;
 * getCustomMap passes that channel to every placement before its request. Loaded ad objects are
 * cached per placement code in three maps, and most open paths drop their entry so the next load
 * makes a fresh request. Banner and message visibility are linked through isMsgShowing and
 * isCloseBanner, and mHandler runs the delayed video checks and the deferred init on the main
 * thread.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.baidu.BaiduATRequestInfo;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.ks.KSATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.google.extra.platform.Utils;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.utils.AdUtils;
import com.libVigame.VigameLoader;
import com.libVigame.VigameLog;
import com.libVigame.base.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; callers reach it through getInstance and feed it Activity lifecycle
 * calls through onPause, onResume and onDestroy.
 */
public class TopOnAdManager {


    private static final String TAG = "TopOnAdManager";
    public static final String SP_NAME = "toponMsgConfig";

    /**
     * Cleared by onDestroy, so the next getInstance call builds a fresh manager with empty caches
     * and flags.
     */
    private static TopOnAdManager	mInstance;
    private FrameLayout	mSplashContainer;
    private FrameLayout	mBannerLayout;
    /**
     * Interstitial wrappers keyed by placement code; an entry stays until closeIntersitial removes
     * it, and openIntersitial does not remove it.
     */
    private Map<String, TopOnIntersitial> mATInterstitialMap = new HashMap<>();
    /**
     * Rewarded video ads keyed by placement code; openVideo removes the entry right after showing,
     * and a failed load removes it too.
     */
    private Map<String, ATRewardVideoAd>  mATRewardVideoAdMap = new HashMap<>();
    /**
     * Native requests keyed by placement code; loadMsg reports success at once for any code
     * already present here.
     */
    private Map<String, ATNative>  mNativeAdMap = new HashMap<>();
    /**
     * Native ad currently on screen; openMsg moves it here from mLoadedNativeAd, and closeMsg
     * destroys it and sets it back to null.
     */
    private NativeAd	mNativeAd;
    private NativeAd	mLoadedNativeAd;
    private ATBannerView mBannerView;
    /**
     * Param of the latest video request; mVideoRunnable reads it to decide whether that request
     * became ready.
     */
    private ADParam     mVideoADParam;
    private ADParam     mNextVideoADParam;
    private ADParam     mSplashADParam;
    private ADParam     mBannerADParam;
    /**
     * Music stream volume saved by openVideo and written back when the video ends or closes.
     */
    private int         currentVol = 0;
    /**
     * Set by onReward during a play and read and reset by the close callback; it is one flag
     * shared by every video placement.
     */
    private boolean      isReward = false;
    private String mAppId;
    private String mAppKey;
    private ATSplashAd splashAd;
    private boolean isBannerShowing = false;
    /**
     * True after closeBanner; it stops auto refresh and closeMsg from making the banner visible
     * again until openBanner clears it.
     */
    private boolean isCloseBanner = false;
    /**
     * True from a native ad impression until closeMsg; while set, the banner stays hidden.
     */
    private boolean isMsgShowing = false;
    private boolean isBannerLoading = false;
    private boolean isSplashLoading= false;
    private boolean isSplashShowing = false;
    /**
     * Set when the splash is clicked so onResume closes the splash when the user comes back.
     */
    private boolean isSplashClicked = false;
    private Map<String,String>  mSplashConfig = new HashMap<>();
    private boolean  isInited = false;
    /**
     * Channel from the "topon" preferences or from getChannel; when empty, getCustomMap uses
     * Utils.getChannel instead.
     */
    private String mCustomMapValue;
    private boolean isDebugLog =false;
    /**
     * While true, a repeated public init call only replaces the callback that private init will
     * fire.
     */
    private boolean isInitializing = false;
    private boolean isFirstSplash = true;
    private boolean openMsgFlg;
    private boolean isRewardShowing = false;

    private static final int REQUEST_PERMISSIONS_CODE = 100;

    private OnInitCallback mOnInitCallback;

    private static final String REYUN_CHANNEL_URL = "https://ws.channel-service.example/reyun/getChannel?value=";

    /**
     * Main-looper handler, so the posted runnables touch views and SDK objects on the UI thread
     * even when posted from the getChannel worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts readiness checks for the current video request; it resets to 0 once the request is
     * rebuilt.
     */
    private int reLoadVideoCount;
    /**
     * Checks whether the current video request is ready, retrying every 10 s and rebuilding the
     * request after three misses. After the load callback posts it with 1 s delay, a never-ready
     * ad is checked at 1 s, 11 s, 21 s (count 1, 2, 3) and at 31 s, when the count is no longer
     * below 3, the cached ad is dropped and loadVideo makes a new request.
     */
    private Runnable mVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if(mVideoADParam!=null) {
                // Nothing happens when mVideoADParam is null, because loadVideo only posts this
                // runnable when its param is non-null.
                ATRewardVideoAd adv = mATRewardVideoAdMap.get(mVideoADParam.getCode());
                if (adv != null && adv.isAdReady()) {
                    VigameLog.i(TAG, "loadVideo success");
                    mVideoADParam.setStatusLoadSuccess();
                } else {
                    if (reLoadVideoCount < 3) {
                        reLoadVideoCount = reLoadVideoCount + 1;
                        if (mHandler != null) {
                            // Removing before posting keeps a single pending check, so retries do
                            // not pile up.
                            mHandler.removeCallbacks(mVideoRunnable);
                            mHandler.postDelayed(mVideoRunnable, 10 * 1000);
                        }
                    } else {
                        reLoadVideoCount = 0;
                        closeVideo(mVideoADParam.getCode());
                        loadVideo(VigameLoader.mActivity, mVideoADParam.getCode(), mVideoADParam);
                    }
                }
            }
        }
    };

    /**
     * Posted from the getChannel thread so the SDK is initialized on the main thread with the
     * newly fetched channel in place.
     */
    private Runnable mGetChannelRunnable = new Runnable() {
        @Override
        public void run() {
            init(VigameLoader.mActivity);
        }
    };

    /**
     * Lazily creates the singleton on the first call; after onDestroy it builds a new one.
     */
    public static TopOnAdManager getInstance()
    {
        if(mInstance==null)
        {
            mInstance=new TopOnAdManager();
        }
        return mInstance;
    }

    /**
     * Three cases: while initializing it only swaps the callback; once initialized it calls cb at
     * once; otherwise it stores id, key and cb and initializes. Initialization does not wait for
     * the channel lookup, so requests made before the lookup ends use Utils.getChannel through
     * getCustomMap.
     */
    public void init(Activity activity,String appId, String appKey,
                     OnInitCallback cb) {

        if(isInitializing) {
            if(cb!=null)
            {
                mOnInitCallback = cb;
            }
            return;
        }

        if(isInited) {
            if(cb!=null)
            {
                cb.onInited();
            }
            return;
        }

        mAppKey =appKey;
        mAppId =appId;
        mOnInitCallback=cb;

        // Same preferences file and "myChannel" key that getChannel writes, so a channel fetched
        // in an earlier run is reused here.
        SharedPreferences sp = activity.getSharedPreferences("topon", Context.MODE_PRIVATE);
        mCustomMapValue = sp.getString("myChannel",null);

        isInitializing = true;

        // The lookup only starts when no channel is cached; a cached channel is never refreshed
        // here.
        if(TextUtils.isEmpty(mCustomMapValue)) {
            getChannel();
        }

        init(activity);
    }

    /**
     * Also reached from mGetChannelRunnable; when the SDK is already up it only fires the stored
     * callback again.
     */
    private void init(Activity activity)
    {
        if(isInited) {
            if(mOnInitCallback!=null)
            {
                mOnInitCallback.onInited();
            }
            return;
        }

        VigameLog.d(TAG,"init topon ad sdk");

        // The permission request is asynchronous, so the SDK initializes whether or not the user
        // grants anything.
        checkAndRequestPermissions(activity);

        // From API 28 a WebView data directory cannot be shared between processes, so when this
        // code runs in a process whose name differs from the package name a per-process suffix is
        // set before the SDK can create WebViews.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            String packageName = activity.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Debug logging is only applied here, so openLog must be called before init to take
        // effect.
        ATSDK.setNetworkLogDebug(isDebugLog);
        ATSDK.integrationChecking(activity.getApplicationContext());
        ATSDK.init(activity, mAppId, mAppKey);

        ADManager.getInstance().onADAgentInitFinish(null);

        // Both flags change before the callback runs, so a callback that calls init again takes
        // the already-initialized path.
        isInited =true;
        isInitializing = false;
        if(mOnInitCallback!=null)
        {
            mOnInitCallback.onInited();
        }
    }

    /**
     * Runs on its own thread because HttpUtil.get blocks. The query value is the Base64 (NO_WRAP)
     * of Utils.get_imei(); a null from that call throws and ends the lookup in the outer catch.
     */
    private void getChannel()
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String channel = null;
                    String str = Utils.get_imei();
                    byte[] bytes = str.getBytes();
                    String strResult = Base64.encodeToString(bytes, Base64.NO_WRAP);

                    // At most 10 attempts with a 10 s sleep after each miss, so a failing lookup
                    // gives up after about 100 s without storing anything.
                    int max = 10;
                    int time = 0;

                    while(time < max) {
                        time++;
                        // The system property "topon.channel.url" replaces the built-in base URL
                        // when set; the encoded value is appended to either one.
                        String channelResponse = HttpUtil.get(System.getProperty("topon.channel.url", REYUN_CHANNEL_URL) + strResult);
                        VigameLog.d(TAG, "init topon get channel:" + channelResponse);
                        if (!TextUtils.isEmpty(channelResponse)) {
                            try {
                                JSONObject responseJson = new JSONObject(channelResponse);
                                // Only a JSON body whose "code" is 200 and whose "data.channel" is
                                // non-empty counts; anything else, including bad JSON, leaves
                                // channel null and leads to another attempt.
                                if (responseJson.optInt("code") == 200) {
                                    JSONObject dataJson = responseJson.optJSONObject("data");
                                    if (dataJson != null) {
                                        channel = dataJson.optString("channel");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!TextUtils.isEmpty(channel)) {
                            SharedPreferences sp = VigameLoader.mActivity.getSharedPreferences("topon", Context.MODE_PRIVATE);
                            // Stored for later runs, and written to mCustomMapValue so later
                            // getCustomMap calls in this run use it.
                            sp.edit().putString("myChannel", channel).apply();
                            mCustomMapValue = channel;
                            // The deferred init is only posted while the SDK is not initialized,
                            // so a channel arriving later changes only the custom map of later
                            // requests.
                            if (!isInited && mHandler != null) {
                                mHandler.post(mGetChannelRunnable);
                            }
                            return;
                        } else {
                            try {
                                Thread.sleep(10 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable e) {
                    VigameLog.e(TAG, "getChannel() -- " + e.getMessage());
                }
            }
        });
        thread.start();
    }

    //获取当前sdk是否初始化过
    public boolean isInited() {
        return isInited;
    }

    /**
     * Runtime permissions exist only from API 23, so nothing is asked for on older devices. Each
     * of the three permissions not yet granted goes into one request with code 100.
     */
    private void checkAndRequestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackedPermission = new ArrayList<String>();
            if (!(ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(android.Manifest.permission.READ_PHONE_STATE);
            }

            if (!(ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!(ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (lackedPermission.size() > 0) {
                // 请求所缺少的权限
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                ActivityCompat.requestPermissions(activity, requestPermissions, REQUEST_PERMISSIONS_CODE);
            }

        }
    }

    /**
     * Has no effect after init, which is the only place the flag reaches the SDK.
     */
    public void openLog(boolean isOpen) {
        isDebugLog = isOpen;
    }

    public String getAppKey() {
        return mAppKey;
    }
    public String getAppId() {
        return mAppId;
    }

    /**
     * Replaces the whole config; a null argument leaves it empty, and then createAdInfo returns
     * null.
     */
    public void setSplashConfig(Map<String,String> config)
    {
        mSplashConfig.clear();
        if(config!=null)
        {
            mSplashConfig.putAll(config);
        }
    }

    /**
     * Returns the internal map itself, so changes made by a caller reach the next createAdInfo.
     */
    public Map<String,String> getSplashConfig()
    {
        return mSplashConfig;
    }

    public interface OnInitCallback{
        void onInited();
    }

    /**
     * Reports success without any request; the splash is only requested inside openSplash.
     */
    public void loadSplash(Activity activity, ADParam adParam)
    {
        if(adParam!=null)
        {
            VigameLog.i(TAG, "loadSplash all ways success");
            adParam.setStatusLoadSuccess();
        }
    }

    /**
     * Runs one splash at a time: it proceeds only when no splash is loading or showing and no
     * container exists, or when a reward video is on screen; otherwise the param fails with
     * onADTJ(0, 0). With show true, a placeholder view fills the container until the ad appears
     * and the request carries request info from createAdInfo; with show false the info is null.
     */
    public void openSplash(Activity activity,String splashAdId, ADParam param, boolean show)
    {

        // a reward video being shown lets the splash open anyway
        if (!(!isSplashLoading && !isSplashShowing && mSplashContainer == null || isRewardShowing)) {
            if(param!=null) {
                VigameLog.i(TAG, "openSplash adId:" + splashAdId+" -- isShow:"+ show +" -- failed");
                param.setStatusLoadFail();
                ADManager.getInstance().onADTJ(param, 0, 0);
            }
            return;
        }

        // The container is registered with ADManager under "splash" and released by closeSplash,
        // whose null reset lets the next openSplash pass the guard.
        mSplashContainer = (FrameLayout)View.inflate(activity, R.layout.splash_container, null);

        isSplashShowing = true;
        mSplashADParam = param;
        ADManager.getInstance().addView("splash", mSplashContainer);


        // Added at index 0, below the ad, and removed in onAdShow, so the placeholder only covers
        // the wait for the ad.
        View splashADView = VigameLoader.createSplashView(activity, false);
        if(show) {
            if (mSplashContainer != null) {
                mSplashContainer.addView(splashADView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (mSplashContainer != null)
        {
            isSplashLoading = true;
            ATMediationRequestInfo config = null;
            if(show){
                config = createAdInfo(splashAdId);
            }

            // The channel map must be set for the placement before the ad object is built and
            // loaded.
            ATSDK.initPlacementCustomMap(splashAdId, getCustomMap());

            splashAd = new ATSplashAd(activity, splashAdId, config, new ATSplashAdListener() {
                @Override
                public void onAdLoaded() {
                    VigameLog.i(TAG, "openSplash onAdLoaded");
                    // The splash shows as soon as it loads; loadSplash never stores a loaded
                    // splash for later.
                    splashAd.show(activity, mSplashContainer);
                    if(param!=null)
                    {
                        param.setStatusLoadSuccess();
                        ADManager.getInstance().onADTJ(param, 0, 1);
                    }
                }

                @Override
                public void onNoAdError(AdError adError) {
                    VigameLog.i(TAG, "openSplash onNoAdError:"+adError.getCode()+" -- "+adError.getDesc());
                    isSplashLoading = false;
                    isSplashShowing= false;
                    if(param!=null)
                    {
                        param.setStatusLoadFail();
                        ADManager.getInstance().onADTJ(param, 0, 0);
                    }
                    // Closing uses mSplashADParam, the param of the latest openSplash, which is
                    // the same object as param when only one splash runs.
                    closeSplash(mSplashADParam);
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    VigameLog.i(TAG, "openSplash onAdShow");
                    isSplashShowing= true;
                    if(show) {
                        if (splashADView != null) {
                            mSplashContainer.removeView(splashADView);
                        }
                    }
                    if(param!=null) {
                        ADManager.getInstance().onADTJ(param, 1, 1);
                        param.openSuccess();
                    }
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    VigameLog.i(TAG, "openSplash onAdClick");
                    isSplashClicked = true;
                    if(param!=null) {
                        ADManager.getInstance().onADTJ(param, 2, 1);
                        param.onClicked();
                    }
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo) {
                    VigameLog.i(TAG, "openSplash onAdDismiss");
                    // Dismissal and a load failure both go through closeSplash, which resets every
                    // splash flag.
                    closeSplash(mSplashADParam);
                }
            });
            // A splash the SDK already holds is shown at once; otherwise loadAd is called and
            // onAdLoaded shows it.
            if (splashAd.isAdReady()) {
                splashAd.show(activity, mSplashContainer);
            } else {
                splashAd.loadAd();
            }
        }else {
            if(param!=null) {
                VigameLog.i(TAG, "openSplash adId:" + splashAdId+" -- isShow:"+ show +" -- failed -- mSplashContainer can not be null");
                param.setStatusLoadFail();
                ADManager.getInstance().onADTJ(param, 0, 0);
            }
        }

    }

    /**
     * Clears the three splash flags, empties and forgets the container and removes the "splash"
     * view from ADManager, so openSplash can run again; a null param is allowed.
     */
    public  void closeSplash(ADParam param)
    {
        isSplashClicked = false;
        isSplashLoading = false;
        isSplashShowing= false;
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        ADManager.getInstance().closeAd("splash");
        mSplashContainer = null;
        if(param!=null) {
            param.setStatusClosed();
        }
    }

    /**
     * When an interstitial for the code is already cached, only its ADParam is swapped and no new
     * request is made; otherwise a new wrapper loads with the channel map and is cached under the
     * code.
     */
    public void loadIntersitial(Activity activity, String adId, ADParam adParam) {

        TopOnIntersitial intersitial = mATInterstitialMap.get(adId);
        if(intersitial!=null) {
            if(adParam!=null)
            {
                intersitial.setADParam(adParam);
            }
            return;
        }else{
            VigameLog.i(TAG,"loadIntersitial code:"+adId);
            intersitial = new TopOnIntersitial();
            intersitial.loadAD(activity,adId,adParam,getCustomMap());
            mATInterstitialMap.put(adId,intersitial);
        }


    }

    /**
     * Opens only when the cached wrapper for the param's code is ready; a missing or unready one
     * fails at once through openFail.
     */
    public void openIntersitial(Activity activity, ADParam adParam) {
        VigameLog.i(TAG,"openIntersitial code:"+adParam.getCode());
        TopOnIntersitial intersitial = mATInterstitialMap.get(adParam.getCode());
        if(intersitial!=null&&intersitial.isAdReady()) {
            intersitial.openIntersitial(activity,adParam);
        }else{
            adParam.openFail();
        }
    }

    /**
     * Keys are unique, so at most one entry is removed; the next loadIntersitial for that code
     * builds a new request.
     */
    public void closeIntersitial(String adId)
    {
        Iterator<Map.Entry<String, TopOnIntersitial>> iter = mATInterstitialMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, TopOnIntersitial> entry = iter.next();
            String key = entry.getKey();
            if(TextUtils.equals(adId,key)){
                iter.remove();
                break;
            }
        }
    }


    /**
     * Reports success without a request; the banner is only requested inside openBanner.
     */
    public void loadBanner(Activity activity, ADParam adParam) {

        if(adParam!=null)
        {
            adParam.setStatusLoadSuccess();
        }
        VigameLog.i(TAG, "loadBanner");
    }

    /**
     * While a banner is loading or showing, no new request is made: the param is stored and a
     * hidden layout is made visible with an immediate openSuccess. The SDK listener keeps
     * reporting to the param of the first call. Otherwise a new banner view is built, wrapped in a
     * bottom-centred 56 dp layout, added to ADManager under "banner" and loaded.
     */
    public void openBanner(Activity activity, ADParam adParam) {

        VigameLog.i(TAG, "openBanner code:"+adParam.getCode()+" id:"+adParam.getId());
        if(isBannerShowing||isBannerLoading)
        {
            mBannerADParam = adParam;
            if(mBannerLayout!=null) {
                if(mBannerLayout.getVisibility()!=View.VISIBLE)
                {
                    isCloseBanner = false;
                    adParam.openSuccess();
                    addBannerDrawListener(activity);
                    mBannerLayout.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        ATSDK.initPlacementCustomMap(adParam.getCode(), getCustomMap());

        // isCloseBanner is cleared so auto refresh and closeMsg may show this banner again.
        isBannerLoading = true;
        isCloseBanner = false;

        mBannerView = new ATBannerView(activity);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            //广告加载完成
            @Override
            public void onBannerLoaded() {
                // Only the loading flag changes here; the open is reported by onBannerShow.
                isBannerLoading = false;
                //广告加载成功
                VigameLog.i(TAG,"IBannerAdListener  onAdReady");

                ADManager.getInstance().onADTJ(adParam, 0, 1);

            }

            //广告加载失败
            @Override
            public void onBannerFailed(AdError adError) {
                VigameLog.i(TAG,"IBannerAdListener onAdFailed   eCode="+adError.getCode()+" "+adError.getDesc());

                ADManager.getInstance().onADTJ(adParam, 0, 0);

                // A failed load tears the banner down and clears both flags, so the next
                // openBanner makes a new request.
                removeBanner();
                adParam.setStatusLoadFail();
                adParam.openFail();
            }

            //广告点击回调
            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                VigameLog.i(TAG,"IBannerAdListener onClicked:"+atAdInfo.toString());

                ADManager.getInstance().onADTJ(adParam, 2, 1);
                adParam.onClicked();

            }

            //广告展示回调
            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                VigameLog.i(TAG,"IBannerAdListener onAdShow："+atAdInfo.toString());
                // The resize listener is added on each show because the ad's inner views may be
                // taller than the 56 dp slot.
                isBannerShowing = true;
                ADManager.getInstance().onADTJ(adParam, 1, 1);
                adParam.openSuccess();
                addBannerDrawListener(activity);
                ADManager.getInstance().resetGameFocus();

            }

            //广告关闭回调
            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // The SDK's close only hides the banner through closeBanner; the view stays loaded
                // and keeps refreshing.
                closeBanner(adParam);
            }

            //广告自动刷新的回调
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                VigameLog.i("BannerAdActivity", "onBannerAutoRefreshed:" + atAdInfo.toString());
                // Each refresh may change the inner height, so the resize runs again; the layout
                // is only made visible when no message is showing and the banner was not closed.
                if(isBannerShowing)
                {
                    addBannerDrawListener(activity);
                    if(mBannerLayout!=null&&mBannerLayout.getVisibility()!=View.VISIBLE&&!isMsgShowing&&!isCloseBanner)
                    {
                        mBannerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            //广告自动刷新失败返回
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                VigameLog.i("BannerAdActivity", "onBannerAutoRefreshFail");
            }
        });
        // Load success is reported before the request finishes; a later failure calls
        // setStatusLoadFail and openFail.
        adParam.setStatusLoadSuccess();

        mBannerLayout = new FrameLayout(activity);
        int height = AdUtils.dip2px(activity,56);
        FrameLayout.LayoutParams bannerlayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,height);
        bannerlayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBannerLayout.addView(mBannerView,bannerlayoutParams);

        ADManager.getInstance().addView("banner", mBannerLayout);

        // here it's where your placement id input.
        mBannerView.setUnitId(adParam.getCode());
        mBannerView.loadAd();


        // A banner opened while a message is on screen starts hidden; closeMsg makes it visible
        // when the message closes.
        if(isMsgShowing)
        {
            mBannerLayout.setVisibility(View.GONE);
        }

        // Set before onBannerShow, so a second openBanner during loading takes the early path
        // instead of building a second banner.
        isBannerShowing = true;
    }

    /**
     * One-shot listener that grows the banner to the taller inner height found by
     * findTallerHeight. If that height exceeds the current one by more than 10 dp (30 px at
     * density 3), the size is left alone. So 180 over 150 is applied, but 200 over 150 is not.
     * Returning false cancels the current draw pass.
     */
    private void addBannerDrawListener(Activity activity)
    {
        mBannerLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mBannerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int realHeight = findTallerHeight(mBannerView,mBannerView.getHeight());
                        if(realHeight!=-1){

                            if(realHeight>mBannerView.getHeight()+ AdUtils.dip2px(activity,10)){
                                return false;
                            }

                            ViewGroup.LayoutParams params = mBannerView.getLayoutParams();
                            params.height = realHeight;
                            mBannerView.setLayoutParams(params);
                        }
                        return false;
                    }
                });
    }
    /**
     * Hides the banner without destroying it and sets isCloseBanner so refreshes and closeMsg keep
     * it hidden; the next openBanner can make it visible again without reloading.
     */
    public void closeBanner(ADParam adParam)
    {
        VigameLog.i(TAG,"closeBanner id:"+adParam.getId());
        adParam.setStatusClosed();
        mBannerADParam = null;
        isCloseBanner = true;
        if(mBannerLayout!=null)
        {
            mBannerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Walks down the first-child chain and returns the first height greater than the given one, or
     * -1. Example: banner 150, first child 150, grandchild 180 gives 180. A first child that is
     * not a ViewGroup throws a ClassCastException, which yields -1.
     */
    private int findTallerHeight(ViewGroup showView, int height) {
        if(showView!=null && showView.getHeight()>height){
            return showView.getHeight();
        }
        if(showView.getChildCount()>0){
            try {
                return findTallerHeight((ViewGroup) showView.getChildAt(0),height);
            }catch (Throwable t){
                return -1;
            }

        }

        return -1;
    }


    /**
     * Clears both flags, destroys the banner and drops the layout from ADManager and from the
     * fields, so the next openBanner starts from nothing.
     */
    private void removeBanner()
    {

        VigameLog.i(TAG, "removeBanner");
        isBannerShowing= false;
        isBannerLoading = false;

        if (mBannerView != null) {
            mBannerView.destroy();
            if (mBannerLayout != null) {
                mBannerLayout.removeAllViews();
            }
        }
        ADManager.getInstance().closeAd("banner");
        mBannerLayout =null;
        mBannerView = null;

    }


    /**
     * Three paths: when the cached ad for the code is ready and no video is showing, success is
     * reported at once; when a video is showing, the param is saved as mNextVideoADParam; in every
     * other case a new ad is built, loaded and cached under the code, replacing any old entry.
     */
    public void loadVideo(Activity activity, String productId, ADParam param){

        // mNextVideoADParam only holds a param given while a reward video is on screen; it is
        // handed to the reload made when that video closes.
        mNextVideoADParam = null;

        VigameLog.i(TAG, "load video:"+productId+" -- activity = "+activity.getClass().getSimpleName()+"  -- "+activity);

        ATRewardVideoAd adv = mATRewardVideoAdMap.get(productId);
        if(adv!=null) {
            if(isRewardShowing){
                mNextVideoADParam = param;
            }else {
                if (adv.isAdReady()) {
                    if (param != null) {
                        param.setStatusLoadSuccess();
                    }

                    return;
                }
            }
        }

        // Becomes the param checked by mVideoRunnable; any pending check of the previous request
        // is cancelled first.
        mVideoADParam =param;

        if(mHandler!=null){
            mHandler.removeCallbacks(mVideoRunnable);
        }


        VigameLog.i(TAG + " 测试 - ","map：key=channel value="+getCustomMap().get("myChannel").toString());

        ATSDK.initPlacementCustomMap(productId, getCustomMap());

        // The new ad replaces the cached one only at the put after load, so the map holds the
        // latest request for each code.
        adv = new ATRewardVideoAd(activity, productId);
        adv.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                //广告加载成功的回调
                VigameLog.i(TAG,"Video load success,code="+productId);

                if(param!=null) {
                    // Load success is not reported here; mVideoRunnable confirms readiness 1 s
                    // later and then calls setStatusLoadSuccess, while the load report to onADTJ
                    // goes out now.
                    mHandler.postDelayed(mVideoRunnable,1000);
                    ADManager.getInstance().onADTJ(param, 0, 1);
                }

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //广告加载失败的回调
                VigameLog.e(TAG,"Video load failed,adcode="+productId+"errorMsg="+adError.getCode()+" "+adError.getDesc());

                if(param!=null) {
                    param.setStatusLoadFail();

                    ADManager.getInstance().onADTJ(param, 0, 0);
                }
                // Dropping the cached ad makes the next loadVideo build a new request instead of
                // reporting a stale one.
                closeVideo(productId);

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                //视频开始播放
                VigameLog.i(TAG,"onRewardedVideoAdPlayStart:\n"+adInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                // 激励视频广告播放完毕的回调
                VigameLog.i(TAG,"Video onVideoPlayComplete,videoComplete");

                if(param!=null) {
                    ADManager.getInstance().onADTJ(param, 1, 1);
                }


                if(ADManager.getInstance().getActivity()!=null) {
                    AudioManager audioManager = (AudioManager) ADManager.getInstance().getActivity().getSystemService(Context.AUDIO_SERVICE);
                    // Writes back the music volume saved in openVideo when the video finishes
                    // playing.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                // 激励视频广告播放失败的回调
                VigameLog.i(TAG,"onRewardedVideoAdPlayFailed error:"+adError.printStackTrace());
                // Clearing the flag lets openSplash's guard and loadVideo behave as when no video
                // is on screen.
                isRewardShowing = false;
                if(param!=null) {
                    param.openFail();
                }
            }
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                //广告关闭的回调
                VigameLog.i(TAG,"onRewardedVideoAdClosed isReward:"+isReward);
                // openSuccess only when onReward fired during this play; isReward is reset so the
                // next play starts unrewarded. Otherwise a long toast says the reward was not
                // earned and openFail is reported.
                isRewardShowing = false;
                if(isReward){
                    if(param!=null) {
                        param.openSuccess();
                    }

                    isReward = false;
                }else{
                    Toast.makeText(ADManager.getInstance().getActivity(),"没观看完视频，无法获得奖励", Toast.LENGTH_LONG).show();
                    if(param!=null) {
                        param.openFail();
                    }
                }

                if(param!=null) {
                    param.setStatusClosed();
                }

                //每次结束播放后，重新加载视频
                loadVideo(activity, productId,mNextVideoADParam);

                if(ADManager.getInstance().getActivity()!=null) {
                    AudioManager audioManager = (AudioManager) ADManager.getInstance().getActivity().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                //广告点击的回调
                VigameLog.i(TAG,"Video clicked");
                if(param!=null) {
                    param.onClicked();

                    ADManager.getInstance().onADTJ(param, 2, 1);
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                VigameLog.e(TAG, "onReward:\n" + atAdInfo.toString());
                //广告奖励
                isReward = true;
            }

        });

        adv.load();

        mATRewardVideoAdMap.put(productId,adv);
    }

    /**
     * Saves the music volume, then shows the cached ad for the code or fails when none exists. The
     * entry is removed right after, so a later loadVideo builds a new request; the close callback
     * already starts one.
     */
    public void openVideo(Activity activity, ADParam param){
        VigameLog.i(TAG, "open video:"+param.getCode()+" - activity = "+activity.getClass().getSimpleName()+"  -- "+activity);

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        currentVol  = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        ATRewardVideoAd adv = mATRewardVideoAdMap.get(param.getCode());
        if(adv!=null) {
            isRewardShowing = true;
            adv.show(activity);
        }else {
            param.openFail();
        }
        closeVideo(param.getCode());
    }

    /**
     * Removes the code's entry only; a pending mVideoRunnable check is not cancelled here.
     */
    public void closeVideo(String adId)
    {
        Iterator<Map.Entry<String, ATRewardVideoAd>> iter = mATRewardVideoAdMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ATRewardVideoAd> entry = iter.next();
            String key = entry.getKey();
            if(TextUtils.equals(adId,key)){
                iter.remove();
                break;
            }
        }
    }

    /**
     * A code that already has a request in the map reports success at once. Otherwise a new
     * request is made with the image size from the SP_NAME preferences, or, when either value is
     * 0, four fifths of the screen width at a 720:426 ratio: a 1080 px wide screen gives 864 × 511
     * (864·426/720 = 511.2, truncated).
     */
    public void loadMsg(Activity activity, ADParam adParam){

        if(mNativeAdMap.containsKey(adParam.getCode())) {

            VigameLog.i(TAG, "onNativeAdLoaded");
            adParam.setStatusLoadSuccess();
            return;
        }

        VigameLog.i(TAG, "loadMsg code:"+adParam.getCode()+" id:"+adParam.getId());
        ATSDK.initPlacementCustomMap(adParam.getCode(), getCustomMap());

        ATNative atNative = new ATNative(activity, adParam.getCode(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                VigameLog.i(TAG, "onNativeAdLoaded");
                if(mNativeAdMap.get(adParam.getCode())!=null) {
                    // mLoadedNativeAd is one slot shared by all codes, so the last loaded ad wins
                    // and openMsg shows it whatever code it is given.
                    mLoadedNativeAd = mNativeAdMap.get(adParam.getCode()).getNativeAd();

                    if(mLoadedNativeAd!=null) {
                        ADManager.getInstance().onADTJ(adParam, 0, 1);
                        adParam.setStatusLoadSuccess();
                        return;
                    }
                }
                    // When the entry is gone or holds no ad, it is dropped and the same code is
                    // requested again at once.
                    removeMsg(adParam);
                    loadMsg(VigameLoader.mActivity, adParam);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                VigameLog.i(TAG, "onNativeAdLoadFail, " + adError.printStackTrace());

                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }
        });
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int height = sp.getInt("height",0);
        int width = sp.getInt("width",0);
        if(width==0||height==0) {
            WindowManager windowManager = activity.getWindowManager();
            final DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels*4/5;
            height = width*426/720;
        }

            // 设置图片的宽高
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", width);
            localMap.put("key_height", height);
            atNative.setLocalExtra(localMap);

        atNative.makeAdRequest();

        // Cached under the code right after the request, so the load callback can look it up by
        // code.
        mNativeAdMap.put(adParam.getCode(),atNative);

    }

    /**
     * Needs a map entry for the code and a loaded ad in the shared slot. The ad moves to mNativeAd
     * and the slot empties, so each load feeds one open. Without a loaded ad the param fails and
     * the entry is removed, letting the next loadMsg request again.
     */
    public void openMsg(Activity activity, ADParam adParam)
    {
        if(mNativeAdMap.get(adParam.getCode())==null){
            VigameLog.e(TAG, "openMsg error");
            adParam.openFail();
            return;
        }

        if(mLoadedNativeAd == null)
        {
            VigameLog.e(TAG, "openMsg error");
            adParam.openFail();

            closeMsg(adParam);
            removeMsg(adParam);
            return;
        }else{
            mNativeAd = mLoadedNativeAd;
            mLoadedNativeAd = null;
        }

        VigameLog.i(TAG, "openMsg code:"+adParam.getCode()+" id:"+adParam.getId());

        // Stays false until the impression, so a banner refresh before then can still appear.
        isMsgShowing = false;
        mNativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                VigameLog.i(TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());
                isMsgShowing = true;
                // The message hides the banner while it shows; closeMsg shows it again.
                if(mBannerLayout!=null) {
                    mBannerLayout.setVisibility(View.GONE);
                }
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                VigameLog.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                VigameLog.i(TAG, "native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                VigameLog.i(TAG, "native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                VigameLog.i(TAG, "native ad onAdVideoProgress:" + i);
            }
        });

        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                VigameLog.i(TAG, "native ad onAdCloseButtonClick");
                closeMsg(adParam);
            }
        });

        // The renderer's own close control and the dislike button both end in closeMsg.
        NativeDemoRender adRender = new NativeDemoRender(activity);
        adRender.setAdParam(adParam);
        adRender.setCallBack(new NativeDemoRender.OnCloseCallback() {
            @Override
            public void onClose() {
                closeMsg(adParam);
            }
        });


        ATNativeAdView nativeAdView = new ATNativeAdView(activity);
        try {
            // A render failure fails and closes the message before the view is placed.
            mNativeAd.renderAdView(nativeAdView, adRender);
        }catch (Exception e)
        {
            e.printStackTrace();
            VigameLog.e(TAG, "mNativeAd.renderAdView error");
            adParam.openFail();
            closeMsg(adParam);
            return;
        }

        nativeAdView.setVisibility(View.VISIBLE);
        // Registers the render view and its click view so the SDK handles clicks on the ad.
        mNativeAd.prepare(nativeAdView, adRender.getClickView(), null);

        // An empty value leaves -1, which as a layout size equals MATCH_PARENT; a non-empty value
        // must be an integer, or parseInt throws.
        int width = -1;
        String widthValue = adParam.getValue("width");
        if(widthValue.length()>0) {
            width = Integer.parseInt(widthValue);
        }

        int height = -1;
        String heightValue = adParam.getValue("height");
        if(heightValue.length()>0) {
            height = Integer.parseInt(heightValue);
        }

        FrameLayout.LayoutParams msgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        msgLayoutParams.width = width;
        msgLayoutParams.height = height;

        int offsetX = -1;
        String xValue = adParam.getValue("x");
        if(xValue.length()>0) {
            offsetX = Integer.parseInt(xValue);
        }

        int offsetY = -1;
        String yValue = adParam.getValue("y");
        if(yValue.length()>0) {
            // The given y is moved up by width·84/720 plus width·6/720: width 720 and y 500 give
            // 500 − 84 − 6 = 410. With no width (-1) both terms truncate to 0, so y is used as
            // given.
            offsetY = Integer.parseInt(yValue) - (width * 28 * 3 / 720) - (width * 2 * 3 / 720);
        }
        msgLayoutParams.setMargins(offsetX,offsetY,-1,-1);//左、上、右、下

        VigameLog.i(TAG, "x="+offsetX+"  y="+offsetY+" with="+msgLayoutParams.width+" height="+msgLayoutParams.height);
        // Placed by ADManager under "msg", the same key closeMsg removes.
        ADManager.getInstance().addView("msg", nativeAdView, msgLayoutParams);

        // The request entry is dropped after opening, so the next loadMsg for this code requests a
        // new ad.
        removeMsg(adParam);
    }

    /**
     * Removes the "msg" view, destroys the shown ad and makes the banner visible again unless the
     * user closed it. Errors inside are caught so the param is always marked closed.
     */
    public void closeMsg(ADParam adParam)
    {
        ADManager.getInstance().closeAd("msg");

        try {
            VigameLog.i(TAG, "native Msg destroy nativeAd");
            isMsgShowing = false;

            if(mNativeAd!=null)
            {
                mNativeAd.destory();
            }

            mNativeAd = null;

            if(mBannerLayout != null && mBannerLayout.getVisibility() != View.VISIBLE && !isCloseBanner)
            {
                mBannerLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        adParam.setStatusClosed();
    }

    /**
     * Removes only the request entry for the param's code; a loaded ad already in mLoadedNativeAd
     * stays there.
     */
    public void removeMsg(ADParam adParam)
    {
        Iterator<Map.Entry<String, ATNative>> iter = mNativeAdMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ATNative> entry = iter.next();
            String key = entry.getKey();
            if(TextUtils.equals(adParam.getCode(),key)){
                iter.remove();
                break;
            }
        }
    }

    /**
     * Builds a new map on each call with a single "myChannel" entry: the fetched or cached channel
     * when present, otherwise Utils.getChannel().
     */
    private Map<String, Object> getCustomMap()
    {
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(mCustomMapValue)) {
            map.put("myChannel", mCustomMapValue);
        }else{
            map.put("myChannel", Utils.getChannel());
        }

        return map;
    }

    /**
     * Frees the native ad, the banner, the pending video check and each interstitial's runnable,
     * ignoring any error, then drops the singleton so the next getInstance starts over.
     */
    public void onDestroy()
    {
        try {
            if (mNativeAd != null) {
                mNativeAd.destory();
            }

            if (mBannerView != null) {
                mBannerView.destroy();
            }

            if(mHandler!=null){
                mHandler.removeCallbacks(mVideoRunnable);
            }

            if(mATInterstitialMap.size()>0){
                Iterator<Map.Entry<String, TopOnIntersitial>> iter = mATInterstitialMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, TopOnIntersitial> entry = iter.next();
                    TopOnIntersitial entryValue = entry.getValue();
                    entryValue.removeRunnable();
                }
            }
        }catch (Throwable t){

        }

        mInstance = null;
    }


    /**
     * Only the native ad on screen is paused; other ad types get no lifecycle call here.
     */
    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }

        // A clicked splash is closed when the Activity resumes, that is, when the user returns
        // from what the click opened.
        if(isSplashClicked && splashAd!=null){
            closeSplash(mSplashADParam);
        }

        ADManager.getInstance().resetGameFocus();
    }

    /**
     * Builds network-specific request info for the splash from the config keys appId, placementId,
     * adsourceId, template and sourcetype; "template" equal to "1" turns template mode on for the
     * first type. An empty config or an unknown sourcetype gives null; a missing sourcetype throws
     * in the switch, is logged, and also gives null.
     */
    private ATMediationRequestInfo createAdInfo(String placementId) {
        ATMediationRequestInfo info = null;
        Map<String,String> config = TopOnAdManager.getInstance().getSplashConfig();
        if (config != null && config.size() != 0) {
            String appId = config.get("appId");
            String template = config.get("template");
            String networkPlacementId = config.get("placementId");
            String adsourceId = config.get("adsourceId");
            try {
                final String sourcetype = config.get("sourcetype");
                switch (sourcetype) {
                    case "toutiao":
                        info = new TTATRequestInfo(appId, networkPlacementId, TextUtils.equals(template, "1"));
                        info.setAdSourceId(adsourceId);
                        break;
                    case "qq":
                        info = new GDTATRequestInfo(appId, networkPlacementId);
                        info.setAdSourceId(adsourceId);
                        break;
                    case "kuaishou":
                        info = new KSATRequestInfo(appId, networkPlacementId);
                        info.setAdSourceId(adsourceId);
                        break;
                    case "baidu":
                        info = new BaiduATRequestInfo(appId, networkPlacementId);
                        info.setAdSourceId(adsourceId);
                        break;
                }
            } catch (Throwable t) {
                VigameLog.e(TAG, "createAdInfo error:" + t.getMessage());
            }
        }

        return info;
    }

}
