// Stand-in for the host game's platform utilities: the device id and the game's channel name.
package com.google.extra.platform;

import android.provider.Settings;

import com.libVigame.VigameLoader;

public class Utils {
    public static String get_imei() {
        String id = Settings.Secure.getString(VigameLoader.mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The channel the game was published on. */
    public static String getChannel() {
        return "default";
    }
}
