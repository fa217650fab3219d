// Stand-in for the host game's loader: it holds the game's activity and makes the host's splash view.
package com.libVigame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class VigameLoader {
    public static Activity mActivity;

    public static View createSplashView(Context context, boolean landscape) {
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }
}
