// Stand-in for the host ad framework's AdUtils.
package com.norneVio.utils;

import android.content.Context;

public class AdUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
