package com.torrino.sjmdsp.adCore.report;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

/**
 * One event report: the ad it concerns, the event name and the random (detail) value.
 */
public class SjmDspReportItem {
    SjmDspAdItemData data;
    String event;
    String random;

    SjmDspReportItem(SjmDspAdItemData data, String event, String random) {
        this.data = data;
        this.event = event;
        this.random = random;
    }
}
