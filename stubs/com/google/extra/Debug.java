// Stand-in for the host game's debug log: it writes to android.util.Log.
package com.google.extra;

public class Debug {
    public static void Log(String msg) {
        android.util.Log.d("Debug", msg);
    }
}
