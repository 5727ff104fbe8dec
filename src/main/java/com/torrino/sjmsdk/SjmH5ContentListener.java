package com.torrino.sjmsdk;

/**
 * Callbacks of an H5 content.
 */
public interface SjmH5ContentListener {
}
