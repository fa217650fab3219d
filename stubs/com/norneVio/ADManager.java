// Stand-in for the host ad framework's ADManager, which loads this agent: it puts the agent's views
// into the game's activity and hears what the agent reports. Only what the agent calls.
package com.norneVio;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.libVigame.VigameLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADManager {
    private static final String TAG = "ADManager";
    private static ADManager mInstance;

    /** The agent's views in the activity's content, by name. */
    public final Map<String, View> views = new HashMap<>();
    /** The permissions the agent registered. */
    public final List<String> permissions = new ArrayList<>();

    public static ADManager getInstance() {
        if (mInstance == null) {
            mInstance = new ADManager();
        }
        return mInstance;
    }

    public Activity getActivity() {
        return VigameLoader.mActivity;
    }

    public void addView(String name, View view) {
        addView(name, view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void addView(String name, View view, FrameLayout.LayoutParams params) {
        closeAd(name);
        ViewGroup content = getActivity().findViewById(android.R.id.content);
        content.addView(view, params);
        views.put(name, view);
    }

    public void closeAd(String name) {
        View view = views.remove(name);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onADTJ(ADParam param, int type, int result) {
        Log.i(TAG, "onADTJ code:" + param.getCode() + " type:" + type + " result:" + result);
    }

    public void addAgentPermission(String permission) {
        permissions.add(permission);
    }

    public void onADAgentInitFinish(String agentName) {
        Log.i(TAG, "onADAgentInitFinish " + agentName);
    }

    public void resetGameFocus() {
        getActivity().findViewById(android.R.id.content).requestFocus();
    }
}
