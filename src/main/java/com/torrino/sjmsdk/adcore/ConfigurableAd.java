package com.torrino.sjmsdk.adcore;

import org.json.JSONObject;

/**
 * An adapter that reads the params of its position config.
 */
public interface ConfigurableAd {
    void setConfig(JSONObject config);
}
