/*
 * Parses from a JsonReader with one shared Gson instance; passing a Type keeps the type arguments
 * of generic targets such as Bean of a list.
 */
package com.velritix.common;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson conversion of response bodies.
 */
public class Convert {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }
}
