/* Stand-in of the ad SDK (not the real SDK): declares only what this adapter calls or overrides. */
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int button);
}
