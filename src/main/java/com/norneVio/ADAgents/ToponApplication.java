/*
 * Application-level agent that runs when the process is created. It reads the TopOn config, turns
 * SDK logging on or off from that config, and initializes one ad network SDK chosen by the
 * sourcetype entry. It then marks in shared preferences that a launch has happened. Errors during
 * network setup are caught and logged, so they don't stop application start-up.
 */
package com.norneVio.ADAgents;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norneVio.BaseAdApplicationAgent;
import com.libVigame.VigameLog;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Map;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ToponApplication extends BaseAdApplicationAgent {
    /**
     * This flag is static so that repeated initQQ calls in the same process skip initialization;
     * it is set only after every step in initQQ has run.
     */
    private static boolean isQQInited = false;

    @Override
    public String getAgentName() {
        return "ToponApplication";
    }

    @Override
    public void attachBaseContext(Application app, Context ctx) {
    }

    @Override
    public void onCreate(Application app) {
        // The network SDK is initialized on every launch, as each launch is a new process. The
        // "isFirst" flag only records that a first launch happened.
        SharedPreferences sp = app.getSharedPreferences("topon", Context.MODE_PRIVATE);
        Map<String, String> configMap = TopOnUtils.loadXmlFile(app, TopOnUtils.AD_CONFIG_XML);
        // Boolean.valueOf returns true only for "true", ignoring case, and returns false for a
        // missing (null) entry; loadXmlFile has already normalized the value.
        TopOnAdManager.getInstance().openLog(Boolean.valueOf(configMap.get(TopOnUtils.ADPARAMS_KEY_LOG)));

        initADSDK(app, configMap);
        boolean isFirst = sp.getBoolean("isFirst", false);
        if (!isFirst) {
            sp.edit().putBoolean("isFirst", true).apply();
        }
    }

    private void initADSDK(Application app, Map<String, String> map) {
        try {
            // An empty map means the config file was missing or unparsable, because any parsed
            // file yields at least the log entry.
            if(map == null || map.size() == 0){
                return;
            }

            String appId = map.get(TopOnUtils.ADPARAMS_KEY_APPID);
            String sourceType = map.get(TopOnUtils.ADPARAMS_KEY_SOURCETYPE);

            // Only toutiao and qq start an SDK, while kuaishou, baidu and any other value do
            // nothing. A null sourcetype makes this string switch throw, and the catch below turns
            // that into a log line.
            switch (sourceType) {
                case TopOnUtils.AD_SOURCE_TYPE_TOUTIAO:
                    initTT(app, appId);
                    break;
                case TopOnUtils.AD_SOURCE_TYPE_QQ:
                    initQQ(app, appId);
                    break;
            }
        } catch (Throwable t) {
            VigameLog.e(getAgentName(), "initADSDK error:" + t.getMessage());
        }
    }

    private void initTT(Application app, String appId) {
        // The config uses the appId from the XML and the label from getAppName, which may be null
        // if the package lookup fails.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(TopOnUtils.getAppName(app))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
        TTAdSdk.init(app, config);
    }

    private void initQQ(Application app, String appId) {
        if (isQQInited)
            return;

        // A null input returns without setting the flag, so a later call can still initialize.
        if (app == null || appId == null)
            return;

        GDTADManager.getInstance().initWith(app.getApplicationContext(), appId);
        MultiProcessFlag.setMultiProcess(true);
        // This adds the permission list to ADManager, which happens at most once per process
        // because of the flag in TopOnUtils.
        TopOnUtils.checkAndRequestPermissions(app);
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        isQQInited = true;
    }
}
