/*
 * Static print entry point that the M3U8 converters call with debug text.
 */
package com.ralviza.resource.util;

public class TestLog {
    private static String TAG = "TEST";

    public static void print(String msg) {
    }
}
