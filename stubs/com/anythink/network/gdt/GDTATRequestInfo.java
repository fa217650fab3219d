// Stand-in for the TopOn ad SDK's request info for the GDT (Tencent) network.
package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

public class GDTATRequestInfo extends ATMediationRequestInfo {
    public GDTATRequestInfo(String appId, String unitId) {
        super("gdt", appId, unitId);
    }
}
