/*
 * Keeps one allocator, made when the class loads, that builds objects without running their
 * constructors.
 */
package creation;

import com.google.gson.internal.UnsafeAllocator;

/** Hands on to Gson's own allocator. */
public final class InstanceAllocator {
    public static final UnsafeAllocator INSTANCE = UnsafeAllocator.create();

    private InstanceAllocator() {
    }
}
