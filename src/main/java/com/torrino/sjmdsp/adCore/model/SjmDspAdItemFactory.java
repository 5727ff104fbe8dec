/*
 * Turns an ad server JSON response into a list of SjmDspAdItemData. The response-level sjmad_id
 * and trade_id are copied onto every item along with the placement and request ids, and an
 * EVENT_LOAD SUCCESS event is reported per item. trade_id is also written to response.sdkVersion.
 * Parsing stops at the first JSONException, and items built before it are still returned.
 */
package com.torrino.sjmdsp.adCore.model;

import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SjmDspAdItemFactory {

    public static List<SjmDspAdItemData> createAdItems(SjmDspAd response, JSONObject jsonObject, String adPlacementId, String requestId) {
        List<SjmDspAdItemData> adItems = new ArrayList<>();
        try {
            // A missing sjmad_id, trade_id or ads here ends parsing before any item is built, so
            // an empty list is returned.
            String dsp_id = jsonObject.getString("sjmad_id");
            response.sdkVersion = jsonObject.getString("trade_id");
            JSONArray jsonArray = jsonObject.getJSONArray("ads");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adJson = jsonArray.getJSONObject(i);
                // This variant always builds items with type 0 and sets no extra.
                SjmDspAdItemData item = new SjmDspAdItemData(adJson,0);
                item.dspId = dsp_id;
                item.tradeId = response.sdkVersion;
                item.adPlacementId = adPlacementId;
                item.requestId = requestId;
                adItems.add(item);
                SjmDspReport.reportEvent(item,"EVENT_LOAD", "SUCCESS");
            }

        } catch (JSONException e) {

        }
        return adItems;
    }

    public static List<SjmDspAdItemData> createAdItemsWithExtra(SjmDspAd response,
                                                      JSONObject jsonObject,
                                                      String adPlacementId,
                                                      String requestId, int type,String extra) {
        List<SjmDspAdItemData> adItems = new ArrayList<>();
        String dsp_id = "";
        String trade_id = "";
        // Both ids sit in one try: if sjmad_id is missing, trade_id is not read and both stay
        // empty strings, while a missing trade_id alone keeps the dsp_id already read. Unlike
        // createAdItems, either failure still lets the ads array be parsed.
        try {
            dsp_id = jsonObject.getString("sjmad_id");
            trade_id = jsonObject.getString("trade_id");
        } catch (Throwable e) {

        }
        try {
            response.sdkVersion = trade_id;

            JSONArray jsonArray = jsonObject.getJSONArray("ads");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adJson = jsonArray.getJSONObject(i);
                SjmDspAdItemData item = new SjmDspAdItemData(adJson, type);
                item.dspId = dsp_id;
                item.tradeId = response.sdkVersion;
                item.adPlacementId = adPlacementId;
                item.requestId = requestId;
                item.extra = extra;
                adItems.add(item);
                SjmDspReport.reportEvent(item,"EVENT_LOAD", "SUCCESS");
            }
        } catch (JSONException e) {

        }
        return adItems;
    }
}
