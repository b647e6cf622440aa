/*
 * Reads the type arguments that o's class passed to its direct superclass and instantiates one of
 * them reflectively, turning every failure into null.
 */
package app.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericUtils {

    /**
     * Creates an instance of the index-th type argument of o's generic superclass through its
     * no-arg constructor. Returns null when that is not possible (no such argument, an abstract
     * class, an interface, no no-arg constructor).
     */
    public static Object getGenericInstance(Object o, int index) {
        try {
            // Only the direct superclass is looked at: for A extends B<X> and C extends A, C's
            // superclass A is not parameterized, so the cast throws and null is returned.
            Type type = ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[index];
            if (type instanceof ParameterizedType) {
                // A parameterized argument such as List<String> reduces to List here; a type
                // variable stays a TypeVariable, fails the Class cast and yields null.
                type = ((ParameterizedType) type).getRawType();
            }
            return ((Class<?>) type).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
