package com.torrino.sjmsdk.adcore;

import org.json.JSONObject;

/**
 * An adapter that reads the extra params of its position config.
 */
public interface ExtraConfigurable {
    void setExtraConfig(JSONObject config);
}
