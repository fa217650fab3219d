// Stand-in for the Toutiao (Pangle) ad SDK's entry point: it logs what it is given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init " + config);
    }
}
