/*
 * Wraps one normal native ad item with a closed flag and its listener.
 */
package gdt;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NormalUnifiedAdWrapper {
    public boolean closed;
    public NormalUnifiedEventListener eventListener;
    public NativeUnifiedADData adData;
}
