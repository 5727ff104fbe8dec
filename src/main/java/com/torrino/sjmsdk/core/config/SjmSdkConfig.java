package com.torrino.sjmsdk.core.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ad position config of the app, from the SDK init answer: "platforms" (platform init entries) and
 * "ad_units" (one entry per position, ad type and platform; a position may list several platforms,
 * tried in list order).
 */
public class SjmSdkConfig {
    private static final SjmSdkConfig INSTANCE = new SjmSdkConfig();
    private JSONArray platforms;
    private final List<AdConfig> adConfigs = new ArrayList<>();

    public static SjmSdkConfig instance() {
        return INSTANCE;
    }

    public synchronized void setConfig(JSONObject config) {
        platforms = config.optJSONArray("platforms");
        adConfigs.clear();
        JSONArray units = config.optJSONArray("ad_units");
        for (int i = 0; units != null && i < units.length(); i++) {
            JSONObject unit = units.optJSONObject(i);
            if (unit != null) {
                adConfigs.add(new AdConfig(unit));
            }
        }
    }

    public JSONArray getPlatforms() {
        return platforms;
    }

    public AdConfig getAdConfig(String posId, String adType) {
        return getAdConfigLunXun(posId, adType, null, null);
    }

    /**
     * Next entry for the position in list order whose platform and ad id are not in tried and
     * equal neither to failed (the failed ad id or platform), or null.
     */
    public synchronized AdConfig getAdConfigLunXun(String posId, String adType, Set<String> tried, String failed) {
        for (AdConfig c : adConfigs) {
            if (c.posId.equals(posId) && c.adType.equals(adType)
                    && (tried == null || !tried.contains(c.platform) && !tried.contains(c.adId))
                    && !c.platform.equals(failed) && !c.adId.equals(failed)) {
                return c;
            }
        }
        return null;
    }

    public static class AdConfig {
        String posId, adType;
        public String platform, adId, platformPosId;
        public JSONObject params, extras, extraOption, adOption;
        public int needInit, initPlatformFlag, sdkVer, extraFlag, interfaceType, priority, enableFlag, webBrower;

        AdConfig(JSONObject unit) {
            posId = unit.optString("pos_id");
            adType = unit.optString("ad_type");
            platform = unit.optString("platform");
            adId = platformPosId = unit.optString("ad_id");
            params = extras = unit.optJSONObject("params");
            needInit = initPlatformFlag = unit.optInt("need_init");
            sdkVer = unit.optInt("sdk_ver");
            extraFlag = unit.optInt("extra_flag");
            interfaceType = unit.optInt("interface_type");
            priority = unit.optInt("priority");
            enableFlag = unit.optInt("enable", 1);
            webBrower = unit.optInt("web_browser");
            extraOption = unit.optJSONObject("extra_option");
            adOption = unit.optJSONObject("ad_option");
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(platform) && !TextUtils.isEmpty(adId);
        }
    }
}
