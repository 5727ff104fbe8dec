/*
 * Turns one ad JSON object into public fields through the inherited optString, optJSONObject,
 * optJSONArray and optBoolean helpers. The "action" object always yields an AdAction, even when
 * the key is absent, while "mini_program" and "ad_layout" yield objects only when present;
 * top-level strings and tracking URL arrays are copied key by key. Size and touch values are not
 * in the JSON: callers set them through the setters after layout and touch, and the short getters
 * hand them to the report macros.
 */
package com.torrino.sjmdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad of the "ads" array. Tracking URL lists r..y belong to EVENT_SHOW, EVENT_CLICK,
 * EVENT_START_DP, EVENT_PAGE_OPEN, EVENT_DOWNLOAD_START, EVENT_DOWNLOAD_SUCCESS,
 * EVENT_INSTALL_START and EVENT_INSTALL_SUCCESS; the touch and size values fill the report macros.
 */
public class SjmDspAdItemData extends SjmDspModel implements Serializable {
    public String dspId, tradeId, adPlacementId, requestId, extra;
    public AdAction adAction;
    // The App handler and the APK download read the same click action under this name.
    public AdAction action;
    public MiniProgram miniProgram;
    public AdLayout adLayout;
    public String deepLinkUrl, imageUrl, bannerImageUrl, feedImageUrl, iconUrl, buttonText, title, description, desc, videoUrl;
    public boolean disableImageClick;
    public String[] r, s, t, u, v, w, x, y;
    /**
     * These stay null until a setter is called, so their getters return null for an ad that was
     * never measured or touched.
     */
    String width, height, widthDp, heightDp;
    String downRawX, downRawY, downX, downY, downRawXDp, downRawYDp;
    String upRawX, upRawY, upX, upY, upRawXDp, upRawYDp;

    public static class AdAction implements Serializable {
        public String type, packageName, appUri, fallbackUri, deepLink, downloadUrl, webUrl, apkName;
    }

    public static class MiniProgram implements Serializable {
        public String appId, userName;
    }

    public static class AdLayout implements Serializable {
        public String imageLocation;
    }

    public SjmDspAdItemData(JSONObject adJson, int type) {
        JSONObject a = optJSONObject(adJson, "action");
        // Made even without an "action" key, so callers can read action fields without a null
        // check; both names refer to one object, so a change through one is seen through the
        // other.
        adAction = action = new AdAction();
        if (a != null) {
            action.type = optString(a, "type");
            action.packageName = optString(a, "package_name");
            action.appUri = optString(a, "app_uri");
            action.fallbackUri = optString(a, "fallback_uri");
            action.deepLink = optString(a, "deep_link");
            action.downloadUrl = optString(a, "download_url");
            action.webUrl = optString(a, "web_url");
            action.apkName = optString(a, "apk_name");
        }
        JSONObject m = optJSONObject(adJson, "mini_program");
        if (m != null) {
            miniProgram = new MiniProgram();
            miniProgram.appId = optString(m, "app_id");
            miniProgram.userName = optString(m, "user_name");
        }
        JSONObject l = optJSONObject(adJson, "ad_layout");
        if (l != null) {
            adLayout = new AdLayout();
            adLayout.imageLocation = optString(l, "image_location");
        }
        deepLinkUrl = optString(adJson, "deep_link_url");
        imageUrl = optString(adJson, "image_url");
        bannerImageUrl = optString(adJson, "banner_image_url");
        feedImageUrl = optString(adJson, "feed_image_url");
        iconUrl = optString(adJson, "icon_url");
        buttonText = optString(adJson, "button_text");
        title = optString(adJson, "title");
        description = optString(adJson, "description");
        // "desc" and "description" come from separate keys and are kept apart.
        desc = optString(adJson, "desc");
        videoUrl = optString(adJson, "video_url");
        disableImageClick = optBoolean(adJson, "disable_image_click");
        // Each list stays null when its key is missing, and an empty array gives an empty list, so
        // callers must check for null before iterating.
        r = urls(adJson, "show_urls");
        s = urls(adJson, "click_urls");
        t = urls(adJson, "dp_start_urls");
        u = urls(adJson, "page_open_urls");
        v = urls(adJson, "download_start_urls");
        w = urls(adJson, "download_success_urls");
        x = urls(adJson, "install_start_urls");
        y = urls(adJson, "install_success_urls");
    }

    private String[] urls(JSONObject adJson, String key) {
        JSONArray array = optJSONArray(adJson, key);
        if (array == null) {
            return null;
        }
        String[] list = new String[array.length()];
        for (int i = 0; i < list.length; i++) {
            // Each item goes through optString, so numbers arrive as their text form.
            list[i] = array.optString(i);
        }
        return list;
    }

    /**
     * setWidth and setAdWidth below write the same field, so the last call wins; the same holds
     * for the other three size pairs.
     */
    public void setWidth(String width) { this.width = width; }
    public void setHeight(String height) { this.height = height; }
    public void setWidthDp(String widthDp) { this.widthDp = widthDp; }
    public void setHeightDp(String heightDp) { this.heightDp = heightDp; }
    // The splash measures its container; the size fills the same macros.
    public void setAdWidth(String width) { this.width = width; }
    public void setAdHeight(String height) { this.height = height; }
    public void setAdWidthDp(String widthDp) { this.widthDp = widthDp; }
    public void setAdHeightDp(String heightDp) { this.heightDp = heightDp; }

    /**
     * Each touch value has its own field, and the matching getter returns null until it is set.
     */
    public void setDownRawX(String value) { downRawX = value; }
    public void setDownRawY(String value) { downRawY = value; }
    public void setDownX(String value) { downX = value; }
    public void setDownY(String value) { downY = value; }
    public void setDownRawXDp(String value) { downRawXDp = value; }
    public void setDownRawYDp(String value) { downRawYDp = value; }
    public void setUpRawX(String value) { upRawX = value; }
    public void setUpRawY(String value) { upRawY = value; }
    public void setUpX(String value) { upX = value; }
    public void setUpY(String value) { upY = value; }
    public void setUpRawXDp(String value) { upRawXDp = value; }
    public void setUpRawYDp(String value) { upRawYDp = value; }

    // __BC_WIDTH__, __BC_HEIGHT__, __BC_DP_WIDTH__, __BC_DP_HEIGHT__
    public String o() { return width; }
    public String n() { return height; }
    public String m() { return widthDp; }
    public String l() { return heightDp; }
    // __DP_DOWN_X__, __DP_DOWN_Y__, __DP_UP_X__, __DP_UP_Y__
    public String r() { return downRawXDp; }
    public String s() { return downRawYDp; }
    public String t() { return upRawXDp; }
    public String u() { return upRawYDp; }
    // __DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__ (screen coordinates)
    public String p() { return downRawX; }
    public String q() { return downRawY; }
    public String v() { return upRawX; }
    public String x() { return upRawY; }
    // __AD_DOWN_X__, __AD_DOWN_Y__, __AD_UP_X__, __AD_UP_Y__ (coordinates inside the ad view)
    public String i() { return downX; }
    public String h() { return downY; }
    public String j() { return upX; }
    public String k() { return upY; }
}
