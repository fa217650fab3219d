// Stand-in for the TopOn ad SDK's request info for the Kuaishou network.
package com.anythink.network.ks;

import com.anythink.core.api.ATMediationRequestInfo;

public class KSATRequestInfo extends ATMediationRequestInfo {
    public KSATRequestInfo(String appId, String unitId) {
        super("ks", appId, unitId);
    }
}
