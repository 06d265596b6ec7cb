package app.compression;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtil {

    /**
     * The type argument at index that the nearest generic superclass of clazz is given, e.g. the
     * T of a fragment declared as "extends PullScrollFragment&lt;T&gt;".
     */
    public static Type getGenericType(Class<?> clazz, int index) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                if (index < args.length && !(args[index] instanceof java.lang.reflect.TypeVariable)) {
                    return args[index];
                }
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
