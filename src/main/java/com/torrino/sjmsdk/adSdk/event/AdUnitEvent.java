package com.torrino.sjmsdk.adSdk.event;

/**
 * Event of an ad unit, for the unit id and the position id it was asked for.
 */
public class AdUnitEvent extends AdEvent {
    public String unitId;

    public AdUnitEvent(String unitId, String posId) {
        this.unitId = unitId;
        this.posId = posId;
    }
}
