/*
 * Checks the splash path. setSplashConfig supplies the network app id, template flag, unit and ad
 * source ids, and a sourcetype that picks the request info handed to the splash ad. The tests
 * follow load, open, click, close on resume, and self-dismissal after several seconds. They also
 * check that a second open is refused while one is showing, and that a failed load or an unshown
 * open still ends closed with no splash view left.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.norneVio.ADManager;
import com.norneVio.ADParam;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TopOnSplashTest extends AgentTestBase {

    /**
     * Every value is fixed except sourcetype, which the tests vary.
     */
    private void config(String sourcetype) {
        Map<String, String> config = new HashMap<>();
        config.put("appId", "net1");
        config.put("template", "1");
        config.put("placementId", "unit1");
        config.put("adsourceId", "src1");
        config.put("sourcetype", sourcetype);
        manager.setSplashConfig(config);
    }

    @Test
    public void splashShowsIsClickedAndClosesOnResumeThenDismissesByItself() {
        initAgent();
        config("toutiao");
        ADParam splash = new ADParam(1, "splash1");
        manager.loadSplash(activity, splash);
        // The load succeeds at once, without idling.
        assertEquals("loadSuccess", splash.status);

        manager.openSplash(activity, "splash1", splash, true);
        ViewGroup container = (ViewGroup) ADManager.getInstance().views.get("splash");
        assertEquals(1, container.getChildCount());
        ADParam second = new ADParam(2, "splash1");
        // The container from the first open is still held, so the second param gets loadFail and
        // the container keeps one child.
        manager.openSplash(activity, "splash1", second, true);
        assertEquals("loadFail", second.status);

        idle(1);
        // toutiao with template "1" is expected to build toutiao template request info from the
        // configured ids.
        assertEquals(1, logCount("ATSplashAd", "toutiao template appId:net1 unitId:unit1 adSourceId:src1"));
        assertEquals("success", splash.openResult);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(1, splash.clicks);
        // After a click, onResume closes the splash and detaches its container.
        manager.onResume();
        assertEquals("closed", splash.status);
        assertNull(container.getParent());

        ADParam again = new ADParam(3, "splash1");
        manager.openSplash(activity, "splash1", again, true);
        idle(1);
        assertEquals("success", again.openResult);
        // Without a click, the splash must dismiss itself within the next six seconds and drop its
        // view.
        idle(6);
        assertEquals("closed", again.status);
        assertNull(ADManager.getInstance().views.get("splash"));
    }

    @Test
    public void requestInfoFollowsSourcetypeAndFailedLoadCloses() {
        initAgent();
        config("qq");
        ADParam splash = new ADParam(1, "splash1");
        manager.openSplash(activity, "splash1", splash, true);
        idle(6);
        // sourcetype qq maps to gdt request info.
        assertEquals(1, logCount("ATSplashAd", "requestInfo:gdt appId:net1"));

        config("unknown");
        // An unknown sourcetype gives null request info. With an empty code the load fails, and
        // the splash closes within a second.
        manager.openSplash(activity, "", splash, true);
        assertEquals(1, logCount("ATSplashAd", "requestInfo:null"));
        idle(1);
        assertEquals("closed", splash.status);
        assertNull(ADManager.getInstance().views.get("splash"));

        ADParam unshown = new ADParam(2, "");
        // With false as the last argument, the failed splash still ends closed with no view.
        manager.openSplash(activity, "", unshown, false);
        idle(1);
        assertEquals("closed", unshown.status);
        assertNull(ADManager.getInstance().views.get("splash"));

        ADParam next = new ADParam(3, "splash1");
        // A new open after these failures must still succeed.
        manager.openSplash(activity, "splash1", next, true);
        idle(1);
        assertEquals("success", next.openResult);
    }
}
