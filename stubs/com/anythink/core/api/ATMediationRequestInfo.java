// Stand-in for the TopOn ad SDK's request info for one ad network, given to a splash ad.
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    private final String network;
    private final String appId;
    private final String unitId;
    private String adSourceId;

    protected ATMediationRequestInfo(String network, String appId, String unitId) {
        this.network = network;
        this.appId = appId;
        this.unitId = unitId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    @Override
    public String toString() {
        return network + " appId:" + appId + " unitId:" + unitId + " adSourceId:" + adSourceId;
    }
}
