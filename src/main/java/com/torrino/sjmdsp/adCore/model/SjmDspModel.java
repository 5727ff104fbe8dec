/*
 * Base class for JSON-backed models, offering lookup helpers that return null, false or a caller
 * default instead of throwing when a key is absent or its value cannot be converted.
 */
package com.torrino.sjmdsp.adCore.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SjmDspModel {
    protected JSONObject optJSONObject(JSONObject datas, String key) {
        try {
            return datas.has(key)?datas.getJSONObject(key):null;
        } catch (JSONException e) {
            return null;
        }
    }
    protected String optString(JSONObject datas, String key) {
        return optStringWithDefault(datas, key, null);
    }

    /**
     * getString converts non-string values, so a number 5 under the key yields "5"; the default is
     * returned only when the key is missing or the lookup throws.
     */
    protected String optStringWithDefault(JSONObject datas, String key, String optstring) {
        try {
            return datas.has(key)?datas.getString(key):optstring;
        } catch (JSONException e) {
            return optstring;
        }
    }

    protected boolean optBoolean(JSONObject datas, String key) {
        return optBooleanWithDefault(datas, key,false);
    }

    protected boolean optBooleanWithDefault(JSONObject datas, String key, boolean optstring) {
        try {
            return datas.has(key)?datas.getBoolean(key):optstring;
        } catch (JSONException e) {
            return optstring;
        }
    }

    /**
     * getInt accepts numeric strings and truncates fractions, so "12" gives 12 and 3.9 gives 3,
     * while text such as "abc" gives defaultVal.
     */
    protected int optInt(JSONObject datas, String key, int defaultVal) {
        try {
            return datas.has(key)?datas.getInt(key):defaultVal;
        } catch (JSONException e) {
            return defaultVal;
        }
    }

    protected JSONArray optJSONArray(JSONObject datas, String key) {
        try {
            return datas.has(key)?datas.getJSONArray(key):null;
        } catch (JSONException e) {
            return null;
        }
    }
}
