/*
 * Checks how init gets the channel value that later loads put in each placement's custom map. With
 * no saved channel, init fetches it over HTTP from the URL in the topon.channel.url system
 * property, saves it as myChannel in the "topon" preferences and uses it afterward. With a saved
 * channel, no fetch is logged. Both tests expect the init callback once and a single SDK init log.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.norneVio.ADParam;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TopOnInitTest extends AgentTestBase {

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("topon", Context.MODE_PRIVATE);
    }

    @Test
    public void initWithoutSavedChannelFetchesSavesAndUsesIt() throws Exception {
        // Port 0 lets the system pick a free port; the handler answers every request with the same
        // JSON body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/channel", exchange -> {
            byte[] body = "{\"code\":200,\"data\":{\"channel\":\"ch42\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String before = System.getProperty("topon.channel.url");
        // The earlier property value is put back in the finally block.
        System.setProperty("topon.channel.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/channel?value=");
        AtomicInteger inited = new AtomicInteger();
        try {
            manager.init(activity, "app1", "key1", inited::incrementAndGet);
            // The callback has already run when init returns, before the fetch result arrives.
            assertEquals(1, inited.get());
            assertEquals(1, logCount("ATSDK", "init appId:app1 appKey:key1"));
            // Init is expected to request READ_PHONE_STATE.
            assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.READ_PHONE_STATE));
            // The fetch runs off the main thread, so this polls every 50 ms for up to 100 rounds,
            // five seconds in all, then waits a further 100 ms.
            for (int i = 0; i < 100 && prefs().getString("myChannel", null) == null; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(100);
        } finally {
            server.stop(0);
            System.setProperty("topon.channel.url", before);
        }
        assertEquals("ch42", prefs().getString("myChannel", null));
        manager.loadBanner(activity, new ADParam(1, "banner1"));
        manager.openBanner(activity, new ADParam(1, "banner1"));
        // The banner's custom map must carry the fetched channel.
        assertEquals(1, logCount("ATSDK", "banner1 {myChannel=ch42}"));
    }

    @Test
    public void savedChannelIsUsedAndSecondInitAnswersAtOnce() throws Exception {
        initAgent();
        AtomicInteger inited = new AtomicInteger();
        // A second init with other ids calls back at once and does not init the SDK again: only
        // one "init appId" log is expected.
        manager.init(activity, "app2", "key2", inited::incrementAndGet);

        assertEquals(1, inited.get());
        assertEquals(1, logCount("ATSDK", "init appId"));
        assertTrue(manager.isInited());
        // 200 ms is long enough for a background fetch, had one started, to have logged.
        Thread.sleep(200);
        assertEquals(0, logCount("TopOnAdManager", "get channel"));
        manager.loadMsg(activity, new ADParam(1, "msg1"));
        assertEquals(1, logCount("ATSDK", "msg1 {myChannel=saved1}"));
    }
}
