/*
 * Listens for one wrapped native item and keeps a link back to it.
 */
package gdt;

public class NativeUnifiedEventListener {
    public final NativeUnifiedAdWrapper wrapper;

    public NativeUnifiedEventListener(NativeUnifiedAdWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
