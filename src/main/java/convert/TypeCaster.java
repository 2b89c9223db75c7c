/*
 * Narrows a value to a class, or falls back to another value.
 */
package convert;

public final class TypeCaster {
    private TypeCaster() {
    }

    /** Returns value when it is an instance of type, else fallback. */
    public static Object cast(Object value, Class type, Object fallback) {
        // A null value always gives fallback, because isInstance(null) is false.
        return type.isInstance(value) ? value : fallback;
    }
}
