/* Stand-in of the ad SDK (not the real SDK): declares only what this adapter calls or overrides. */
package com.qq.e.ads.splash;

public class SplashAD {
}
