package com.torrino.sjmdsp.core.utils;

import android.net.Uri;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtils {

    /**
     * Builds "k1=v1&k2=v2", in key order when sort is set, with URL-encoded values when encode is
     * set. A null value is joined as "".
     */
    public static String joinParams(Map<String, String> params, boolean sort, boolean encode) {
        Map<String, String> map = sort ? new TreeMap<>(params) : params;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(encode ? Uri.encode(value) : value);
        }
        return sb.toString();
    }

    /**
     * MD5 of the UTF-8 bytes.
     */
    public static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Lower-case hex, two digits per byte.
     */
    public static String formatSign(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
