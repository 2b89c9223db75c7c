/*
 * Wraps one native ad item with a closed flag and its event listener.
 */
package gdt;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NativeUnifiedAdWrapper {
    public boolean closed;
    public NativeUnifiedEventListener eventListener;
    public NativeUnifiedADData adData;
}
