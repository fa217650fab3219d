// Stand-in for the Tencent GDT ad SDK's manager; the ad service itself is not rebuilt. It logs what
// it is given.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
        Log.i("GDTADManager", "initWith appId:" + appId);
    }
}
