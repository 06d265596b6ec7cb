package json;

import com.google.gson.Gson;

import serializer.Serializer;

import java.lang.reflect.Type;

/**
 * Serializer over Gson.
 */
public class JsonSerializer implements Serializer {
    private final Gson gson = new Gson();

    @Override
    public String serialize(Object src, Type type) {
        return gson.toJson(src, type);
    }
}
