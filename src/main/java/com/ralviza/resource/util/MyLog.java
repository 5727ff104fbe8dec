/*
 * Static logging entry points; two of them take a caller-supplied tag alongside the message.
 */
package com.ralviza.resource.util;

public class MyLog {
    private static String tag = "TEST";
    public static void log(String value) {
    }

    public static void logWithTag(String tag, String value) {
    }

    public static void eWithTag(String tag, String value) {
    }
}
