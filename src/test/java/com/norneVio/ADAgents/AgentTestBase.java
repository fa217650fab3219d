package com.norneVio.ADAgents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.libVigame.VigameLoader;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The host's part for each test: an activity the agent works in, and the manager's cleanup. */
@RunWith(RobolectricTestRunner.class)
public abstract class AgentTestBase {
    protected Activity activity;
    protected TopOnAdManager manager;

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VigameLoader.mActivity = activity;
        manager = TopOnAdManager.getInstance();
    }

    @After
    public void stopAgent() {
        TopOnAdManager.getInstance().onDestroy();
    }

    /** Inits with a saved channel, so that no fetch runs in the background. */
    protected void initAgent() {
        activity.getSharedPreferences("topon", Context.MODE_PRIVATE).edit().putString("myChannel", "saved1").commit();
        manager.init(activity, "app1", "key1", null);
    }

    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static long logCount(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(part)).count();
    }
}
