package json;

import com.google.gson.Gson;

import serializer.Deserializer;

import java.lang.reflect.Type;

/**
 * Deserializer over Gson.
 */
public class JsonDeserializer implements Deserializer {
    private final Gson gson = new Gson();

    @Override
    public <T> T deserialize(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
