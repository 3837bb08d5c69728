package com.renlara.sdk.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson helpers. Parsing failures are logged and give null instead of throwing.
 */
public class JsonUtils {

    private static final Gson GSON = new GsonBuilder()
            // whole numbers in maps stay longs (timestamps, ids) instead of becoming doubles
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private JsonUtils() {
    }

    /**
     * Gson leaves out null fields, and a null object gives the text "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Any Throwable, including malformed JSON and type mismatches, is logged and becomes null.
     * Gson also gives null for null or empty text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Throwable e) {
            LogUtils.e("fromJson failed, " + e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Throwable e) {
            LogUtils.e("fromJson failed, " + e);
            return null;
        }
    }

    /**
     * A mutable map of the JSON object; empty when the text is empty or not an object.
     */
    public static Map<String, Object> getMap(String json) {
        // With LONG_OR_DOUBLE, {"id":3,"p":1.5} maps id to Long 3 and p to Double 1.5.
        Map<String, Object> map = fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map == null ? new HashMap<>() : map;
    }

    /**
     * The JSON array as strings; empty when the text is empty or not an array.
     */
    public static List<String> getList(String json) {
        // An object or array element makes the whole parse fail, so the result is empty rather
        // than partial.
        List<String> list = fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
