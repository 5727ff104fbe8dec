package com.torrino.sjmsdk;

/**
 * The app user an H5 content is played for.
 */
public class SjmUser {
}
