/* Stand-in of the ad SDK (not the real SDK): declares only what this adapter calls or overrides. */
package com.qq.e.comm.managers;

import java.util.Map;
import java.util.UUID;

public final class GDTAdSdk {
    private static final String BUYER_ID = UUID.randomUUID().toString();

    private static final IGDTAdManager MANAGER = new IGDTAdManager() {
        @Override
        public String getBuyerId(Map map) {
            return BUYER_ID;
        }

        @Override
        public String getSDKInfo(String posId) {
            return "sdk-info:" + posId;
        }
    };

    private GDTAdSdk() {
    }

    public static IGDTAdManager getGDTAdManger() {
        return MANAGER;
    }
}
