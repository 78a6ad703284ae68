/*
 * Parses a JSON string into an instance of the given class using one shared, default-configured
 * Gson.
 */
package org.pelsaria.star.utils;

import com.google.gson.Gson;

/**
 * json 解析
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
