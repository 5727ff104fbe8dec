// Stand-in for the com.sdk.security helper library (not served by any registry): tells Base64 text from
// other text (e.g. JSON).
package com.sdk.security;

import java.util.regex.Pattern;

public class Base64Util {
    private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/]+={0,2}");

    public static boolean isBase64(String str) {
        if (str == null) {
            return false;
        }
        String s = str.replaceAll("\\s", "");
        return s.length() % 4 == 0 && BASE64.matcher(s).matches();
    }
}
