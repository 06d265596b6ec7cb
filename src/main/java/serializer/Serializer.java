package serializer;

import java.lang.reflect.Type;

public interface Serializer {
    String serialize(Object src, Type type);
}
