// Stand-in for the TopOn ad SDK's request info for the Toutiao network.
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
        super(personalTemplate ? "toutiao template" : "toutiao", appId, slotId);
    }
}
