/*
 * Lazily builds one default Gson on the first synchronized request and returns that same instance
 * to every later caller.
 */
package com.ralviza.resource.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MyGson {
    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    public static Gson getGson() {
        return getInstance();
    }
}
