package com.torrino.sjmsdk.content;

/**
 * An H5 content started by the SDK.
 */
public interface H5Content {
    void onPause();
}
