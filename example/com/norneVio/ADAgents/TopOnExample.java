/*
 * Runs the agent end to end as a host game would, inside Robolectric. It runs the application
 * hook, initializes the manager with an app id, a key and a done callback, then takes splash,
 * interstitial, banner, rewarded video and native message through load, open and close. Between
 * steps it moves the main looper's clock forward so posted and delayed callbacks run. After each
 * step it prints the ADParam and the views that ADManager holds by name. Each open follows its
 * load, and the banner stays until it is closed near the end.
 */
package com.norneVio.ADAgents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.libVigame.VigameLoader;
import com.norneVio.ADManager;
import com.norneVio.ADParam;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part: starts the agent, then loads and opens each kind of ad and prints what the
 * host sees. Run it with: mvn -B test -Dtest=TopOnExample
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // print reads the content view through VigameLoader.mActivity, so it must be set before
        // the first step.
        VigameLoader.mActivity = activity;

        // The application hook runs before init; the printed getSplashConfig shows what it loaded.
        new ToponApplication().onCreate(app);
        TopOnAdManager manager = TopOnAdManager.getInstance();
        manager.init(activity, "a5f2b3c4d5e6f", "c0ffee0123456789", () -> System.out.println("agent inited"));
        System.out.println("config: " + manager.getSplashConfig());

        ADParam splash = new ADParam(1, "b5f2b3c4d5e61");
        manager.loadSplash(activity, splash);
        manager.openSplash(activity, splash.getCode(), splash, true);
        // Two seconds let the splash load and show; the further six let it dismiss by itself. The
        // splash test likewise expects success after one second and closed after six more.
        idle(2);
        print("splash shown", splash);
        idle(6);
        print("splash dismissed", splash);

        ADParam plaque = new ADParam(2, "b5f2b3c4d5e62");
        manager.loadIntersitial(activity, plaque.getCode(), plaque);
        idle(2);
        print("interstitial loaded", plaque);
        // The interstitial test expects show and close to both land within a second of the open,
        // hence the single "opened and closed" step.
        manager.openIntersitial(activity, plaque);
        idle(2);
        print("interstitial opened and closed", plaque);

        ADParam banner = new ADParam(3, "b5f2b3c4d5e63");
        manager.loadBanner(activity, banner);
        manager.openBanner(activity, banner);
        idle(2);
        print("banner shown", banner);

        ADParam video = new ADParam(4, "b5f2b3c4d5e64");
        manager.loadVideo(activity, video.getCode(), video);
        idle(2);
        print("video loaded", video);
        manager.openVideo(activity, video);
        idle(2);
        print("video watched and closed", video);

        // Key/value pairs after the code place the message. The ads test checks that width and
        // height become the layout size and x the left margin.
        ADParam msg = new ADParam(5, "b5f2b3c4d5e65", "x", "40", "y", "600", "width", "640", "height", "380");
        manager.loadMsg(activity, msg);
        idle(2);
        print("native message loaded", msg);
        manager.openMsg(activity, msg);
        idle(2);
        print("native message shown", msg);
        // The close button is wired by NativeDemoRender to its close callback, so a click here
        // closes the message as a user tap would.
        ADManager.getInstance().views.get("msg").findViewById(R.id.native_ad_close).performClick();
        print("native message closed", msg);

        manager.closeBanner(banner);
        print("banner closed", banner);
        manager.onDestroy();
    }

    /**
     * Robolectric's main looper is paused, so this runs every runnable due within the given time,
     * including those posted with a delay.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lists each view ADManager keeps by name, marking any that is not VISIBLE as hidden, then
     * counts the children of the activity's content view.
     */
    private static void print(String step, ADParam param) {
        StringBuilder shown = new StringBuilder();
        for (String name : ADManager.getInstance().views.keySet()) {
            View view = ADManager.getInstance().views.get(name);
            shown.append(' ').append(name).append(view.getVisibility() == View.VISIBLE ? "" : "(hidden)");
        }
        ViewGroup content = VigameLoader.mActivity.findViewById(android.R.id.content);
        System.out.println(step + " -> " + param + " | on screen:" + shown + " (" + content.getChildCount() + " views in content)");
    }
}
