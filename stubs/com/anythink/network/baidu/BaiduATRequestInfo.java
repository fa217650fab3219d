// Stand-in for the TopOn ad SDK's request info for the Baidu network.
package com.anythink.network.baidu;

import com.anythink.core.api.ATMediationRequestInfo;

public class BaiduATRequestInfo extends ATMediationRequestInfo {
    public BaiduATRequestInfo(String appId, String unitId) {
        super("baidu", appId, unitId);
    }
}
