/* Stand-in of the ad SDK (not the real SDK): declares only what this adapter calls or overrides. */
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
    /** What the SDK would report; -1 and null (none) until a test sets them. */
    public int ecpm = -1;
    public String ecpmLevel;

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }
}
