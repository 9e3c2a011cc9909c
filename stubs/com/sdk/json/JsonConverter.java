// Stand-in for the base library's JSON converter, backed by gson.
package com.sdk.json;

import com.google.gson.Gson;

public class JsonConverter {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
