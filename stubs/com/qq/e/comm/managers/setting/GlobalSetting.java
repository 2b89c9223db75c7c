/* Stand-in of the ad SDK (not the real SDK): declares only what this adapter calls or overrides. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

/** Keeps what was set in public fields, so the host (and a test) can read it back. */
public final class GlobalSetting {
    public static int personalizedState;
    public static Map agreeReadPrivacyInfo;
    public static Map extraUserData;
    public static boolean enableCollectAppInstallStatus;
    public static Map convOptimizeInfo;

    private GlobalSetting() {
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setAgreeReadPrivacyInfo(Map map) {
        agreeReadPrivacyInfo = map;
    }

    public static void setExtraUserData(Map map) {
        extraUserData = map;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setConvOptimizeInfo(Map map) {
        convOptimizeInfo = map;
    }
}
