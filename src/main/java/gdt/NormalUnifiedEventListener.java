/*
 * Listens for one normal wrapped item and keeps a link back to it.
 */
package gdt;

public class NormalUnifiedEventListener {
    public final NormalUnifiedAdWrapper wrapper;

    public NormalUnifiedEventListener(NormalUnifiedAdWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
