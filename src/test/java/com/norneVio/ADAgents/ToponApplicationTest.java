/*
 * Checks the application hook that reads the ad config XML into the manager's splash config and
 * starts the splash network SDK named by sourcetype. A private file under the config's name wins
 * over the bundled asset. toutiao inits TTAdSdk on every launch, and qq inits GDT and registers
 * two permissions with ADManager. Neither SDK starts for an unknown source or a broken file. The
 * log value reaches ATSDK.setNetworkLogDebug at init, and a value such as yes becomes false.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.norneVio.ADManager;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ToponApplicationTest extends AgentTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private void writePrivateConfig(String xml) throws Exception {
        // Writes to the app's internal files directory under the config name, replacing any
        // earlier content.
        try (FileOutputStream out = app.openFileOutput(TopOnUtils.AD_CONFIG_XML, Context.MODE_PRIVATE)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void everyLaunchLoadsAssetConfigAndInitsToutiao() {
        new ToponApplication().onCreate(app);
        assertEquals("5001121", manager.getSplashConfig().get(TopOnUtils.ADPARAMS_KEY_APPID));
        assertEquals("toutiao", manager.getSplashConfig().get(TopOnUtils.ADPARAMS_KEY_SOURCETYPE));
        assertEquals(1, logCount("TTAdSdk", "appId=5001121"));

        // A second launch inits again: two init logs are expected, with no once-only guard.
        new ToponApplication().onCreate(app);
        assertEquals(2, logCount("TTAdSdk", "init"));
    }

    @Test
    public void privateCopyWinsAndQqRegistersPermissionsAndLogFlag() throws Exception {
        writePrivateConfig("<c><appId>qq1</appId><sourcetype>qq</sourcetype><log>true</log></c>");
        new ToponApplication().onCreate(app);

        assertEquals("qq1", manager.getSplashConfig().get(TopOnUtils.ADPARAMS_KEY_APPID));
        assertEquals(1, logCount("GDTADManager", "appId:qq1"));
        // A qq source must not start TTAdSdk.
        assertEquals(0, logCount("TTAdSdk", "init"));
        assertTrue(ADManager.getInstance().permissions.contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(ADManager.getInstance().permissions.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        // The log flag is applied only once the manager is initialized.
        initAgent();
        assertEquals(1, logCount("ATSDK", "setNetworkLogDebug true"));
    }

    @Test
    public void badValuesAndBrokenFileInitNoNetwork() throws Exception {
        writePrivateConfig("<c><appId>k1</appId><sourcetype>kuaishou</sourcetype><log>yes</log></c>");
        new ToponApplication().onCreate(app);
        assertEquals("false", manager.getSplashConfig().get(TopOnUtils.ADPARAMS_KEY_LOG));
        initAgent();
        assertEquals(1, logCount("ATSDK", "setNetworkLogDebug false"));

        // Destroying first makes getInstance give a new manager, whose config comes only from the
        // broken file and must stay empty.
        manager.onDestroy();
        writePrivateConfig("<c><appId>broken");
        new ToponApplication().onCreate(app);
        assertTrue(TopOnAdManager.getInstance().getSplashConfig().isEmpty());
        assertEquals(0, logCount("TTAdSdk", "init") + logCount("GDTADManager", "init"));
    }
}
