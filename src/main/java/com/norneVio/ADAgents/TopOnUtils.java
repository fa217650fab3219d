/*
 * Reads the TopOn ad configuration XML into a string map and provides small helpers used while
 * setting up ad networks. loadXmlFile gets the raw bytes through loadFileBytes, which prefers a
 * copy in the app's private files directory and falls back to the bundled asset of the same name.
 * It then copies the text of a fixed set of tags into the map and hands that map to
 * TopOnAdManager. checkAndRequestPermissions registers a permission list with ADManager at most
 * once per process through a static flag, and getAppName reads the app's label for SDK setup.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.extra.Debug;
import com.norneVio.ADManager;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class TopOnUtils {

    /**
     * These keys serve as both the XML tag names that loadXmlFile looks for and the keys of the
     * map it returns.
     */
    public static final String ADPARAMS_KEY_APPID = "appId";
    public static final String ADPARAMS_KEY_TEMPLATE = "template";
    public static final String ADPARAMS_KEY_PLACEMENT = "placementId";
    public static final String ADPARAMS_KEY_ADSOURCE = "adsourceId";
    public static final String ADPARAMS_KEY_SOURCETYPE = "sourcetype";
    public static final String ADPARAMS_KEY_LOG = "log";

    public static final String AD_CONFIG_XML = "topon_ad_info.xml";

    public static final String ADTYPE_SPLASH = "splash";
    public static final String ADTYPE_BANNER = "banner";
    public static final String ADTYPE_PLAQUE = "plaque";
    public static final String ADTYPE_VIDEO = "video";
    public static final String ADTYPE_MSG = "msg";

    /**
     * These values are matched against the sourcetype entry, and ToponApplication starts an SDK
     * only for toutiao and qq.
     */
    public static final String AD_SOURCE_TYPE_TOUTIAO = "toutiao";
    public static final String AD_SOURCE_TYPE_KUAISHOU = "kuaishou";
    public static final String AD_SOURCE_TYPE_BAIDU = "baidu";
    public static final String AD_SOURCE_TYPE_QQ = "qq";

    /**
     * Returns the file's bytes, or null when neither source can be opened; any IOException on the
     * private files copy, including a missing file, moves on silently to the asset.
     */
    private static byte[] loadFileBytes(Context context, String fileName) {
        try {
            FileInputStream inputStream = context.openFileInput(fileName);
            int length = inputStream.available();
            byte[] bytes = new byte[length];
            inputStream.read(bytes);
            inputStream.close();

            // This message is logged only on the private-files path, so it shows whether a copy in
            // app storage replaced the bundled asset.
            Debug.Log( fileName + " is loaded from download" );
            return bytes;
        } catch (IOException ignore) {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                int length = inputStream.available();
                byte[] bytes = new byte[length];
                inputStream.read(bytes);
                inputStream.close();

                return bytes;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns an empty map when the file can't be loaded or parsed; otherwise the map holds each
     * tag that was found, plus a log entry.
     */
    public static Map<String, String> loadXmlFile(Context context, String strFileName) {
        // 获取DocumentBuilderFactory实例
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        Map<String, String> configMap = new HashMap<>();
        try {
            // 获取DocumentBuilder对象
            builder = factory.newDocumentBuilder();

            // Returning here means setSplashConfig is never called, so TopOnAdManager receives no
            // config from this call.
            byte[] bytes = loadFileBytes(context, strFileName);
            if (bytes == null) {
                return configMap;
            }
            ByteArrayInputStream is = new ByteArrayInputStream(bytes);

            // 获取Document对象
            org.w3c.dom.Document document = builder.parse(is);

            // 获取根节点
            Element root = document.getDocumentElement();

            // getElementsByTagName searches every descendant of the root, so a tag matches at any
            // depth; only its first occurrence counts, and a missing tag gives null from item(0).
            Element appId = (Element) root.getElementsByTagName(ADPARAMS_KEY_APPID).item(0);
            Element template = (Element) root.getElementsByTagName(ADPARAMS_KEY_TEMPLATE).item(0);
            Element placementId = (Element) root.getElementsByTagName(ADPARAMS_KEY_PLACEMENT).item(0);
            Element adSource = (Element) root.getElementsByTagName(ADPARAMS_KEY_ADSOURCE).item(0);
            Element sourceType = (Element) root.getElementsByTagName(ADPARAMS_KEY_SOURCETYPE).item(0);
            Element log = (Element) root.getElementsByTagName(ADPARAMS_KEY_LOG).item(0);

            // A tag that is absent is left out of the map entirely rather than stored as null or
            // as an empty string.
            if (appId != null) {
                configMap.put(ADPARAMS_KEY_APPID, appId.getTextContent());
            }

            if (template != null) {
                configMap.put(ADPARAMS_KEY_TEMPLATE, template.getTextContent());
            }

            if (placementId != null) {
                configMap.put(ADPARAMS_KEY_PLACEMENT, placementId.getTextContent());
            }

            if (adSource != null) {
                configMap.put(ADPARAMS_KEY_ADSOURCE, adSource.getTextContent());
            }

            if (sourceType != null) {
                configMap.put(ADPARAMS_KEY_SOURCETYPE, sourceType.getTextContent());
            }

            // The log value is kept only if it equals "true" or "false" exactly, case included,
            // and anything else becomes "false"; for example, <log>TRUE</log> stores "false".
            // Because this entry is always added, a parsed file never yields an empty map.
            String logS = "false";
            if (log != null) {
                logS = log.getTextContent();
                if (!TextUtils.equals(logS, "false") && !TextUtils.equals(logS, "true")) {
                    logS = "false";
                }
            }
            configMap.put(ADPARAMS_KEY_LOG, logS);
            // This is reached only after a successful parse, so an unreadable file leaves
            // TopOnAdManager's config untouched.
            TopOnAdManager.getInstance().setSplashConfig(configMap);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configMap;
    }

    /**
     * This per-process guard is set after the first registration, so later calls add no duplicate
     * permissions.
     */
    private static boolean permissionFlag = false;

    public static void checkAndRequestPermissions(Context context) {
        if (permissionFlag)
            return;

        ADManager.getInstance().addAgentPermission(Manifest.permission.READ_PHONE_STATE);
        ADManager.getInstance().addAgentPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ADManager.getInstance().addAgentPermission(Manifest.permission.ACCESS_WIFI_STATE);
        ADManager.getInstance().addAgentPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        ADManager.getInstance().addAgentPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        ADManager.getInstance().addAgentPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES);

        permissionFlag = true;
    }

    /**
     * Returns the application label as text, or null when the package's own info can't be found.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo
                    .loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
