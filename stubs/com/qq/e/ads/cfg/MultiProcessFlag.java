// Stand-in for the Tencent GDT ad SDK's multi-process switch: it logs what it is given.
package com.qq.e.ads.cfg;

import android.util.Log;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
        Log.i("MultiProcessFlag", "setMultiProcess " + multiProcess);
    }
}
