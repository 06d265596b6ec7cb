package serializer;

import java.lang.reflect.Type;

public interface Deserializer {
    <T> T deserialize(String json, Type type);
}
