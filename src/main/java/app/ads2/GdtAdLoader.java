/*
 * Prepares and issues an ad load through the GDT SDK for one AdInfo. prepareAd reads an extras map
 * to decide whether the request is personalized, then either posts an AdTask to TaskRunner or
 * calls requestAd through invokeRequest. requestAd checks the context and position id, then
 * invokeReport runs reportAdParams, which pushes privacy, extra-user, conversion and
 * personalization settings into GlobalSetting before the callback is marked completed. Most static
 * helpers cast Object arguments and act only when a value from ConfigFlags, FlagHelper, StringUtil
 * or ListUtil passes its threshold, returning null or false otherwise. Map keys and log text come
 * from slices of the shared encodedStrings table.
 */
package app.ads2;

import android.content.Context;
import android.util.SparseArray;

import com.djlxxl.xcydzkj.ConfigFlags;
import com.djlxxl.xcydzkj.FlagHelper;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.IGDTAdManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

import app.ads.StringUtil;
import app.ads.ListUtil;
import convert.TypeCaster;
import listener.AdListener;
import loader.AdLoadCallback;
import log.AdLogger;
import model.AdInfo;
import task.AdTask;

/**
 * Keeps the AdInfo from the latest prepareAd call and the personalized decision made for it, so
 * one instance reflects only its most recent request.
 */
public final class GdtAdLoader {
    /**
     * Assigned at the very start of prepareAd, even when the passed AdInfo is null.
     */
    public AdInfo adInfo;
    /**
     * Written once per prepareAd call, after the extras lookups finish or fail; it stays false
     * unless a lookup matched.
     */
    public boolean personalized;

    /**
     * Builds a two-entry map from the buyer id and the SDK info for one string read from the given
     * map. A null map returns null without touching the SDK. Any throwable is handed to
     * ConfigFlags.logError and also yields null, so callers get either a complete map or nothing.
     */
    public static HashMap extractBidInfo(Map map) {
        if (map != null) {
            try {
                HashMap info = new HashMap();
                String str = (String) ConfigFlags.mapGet(map, StringUtil.decodeSegment(getEncodedStrings(), 0, 7, 1047));
                // The buyer id query is made with a null map, so it does not depend on the input
                // map.
                String buyerId = getBuyerIdSafe(getAdManager(), null);
                String sdkInfo = getSdkInfoSafe(getAdManager(), str);
                ConfigFlags.mapPut(info, ConfigFlags.decodeRange(getEncodedStrings(), 7, 7, 1854), buyerId);
                ConfigFlags.mapPut(info, ListUtil.keyOf(getEncodedStrings(), 14, 7, 1374), sdkInfo);
                return info;
            } catch (Throwable e) {
                ConfigFlags.logError(e);
            }
        }
        return null;
    }

    /**
     * reportAdParams passes 1 here when isReady holds and 0 otherwise; nothing reaches
     * GlobalSetting unless the flag state is positive.
     */
    public static void setPersonalized(int state) {
        if (FlagHelper.getFlagState() > 0) {
            GlobalSetting.setPersonalizedState(state);
        }
    }

    /**
     * Returns the AdInfo's own extras array when the flag state is positive; prepareAd treats null
     * as having no extras.
     */
    public static SparseArray getAdExtras(Object adInfo) {
        if (FlagHelper.getFlagState() > 0) {
            return ((AdInfo) adInfo).extras;
        }
        return null;
    }

    /**
     * Decides the value given to setCollectInstall; false whenever StringUtil.getLevel() is not
     * positive.
     */
    public static boolean isAdAllowed(Object adInfo) {
        return StringUtil.getLevel() > 0 ? ((AdInfo) adInfo).isCollectInstallEnabled() : false;
    }

    public static void setAgreeReadPrivacy(Object map) {
        if (FlagHelper.getFlagState() > 0) {
            GlobalSetting.setAgreeReadPrivacyInfo((Map) map);
        }
    }

    public static void setExtraUser(Object map) {
        if (StringUtil.getLevel() > 0) {
            GlobalSetting.setExtraUserData((Map) map);
        }
    }

    public static void setCollectInstall(boolean enabled) {
        if (ConfigFlags.getFlagLevel() > 0) {
            GlobalSetting.setEnableCollectAppInstallStatus(enabled);
        }
    }

    /**
     * Passes only when ListUtil.getTier() is negative, the opposite sign from the positive checks
     * used by most other helpers here.
     */
    public static boolean isEligible(Object adInfo) {
        return ListUtil.getTier() < 0 ? ((AdInfo) adInfo).isEligible() : false;
    }

    /**
     * Gated with >= 0, so a zero flag state still reads the AdInfo.
     */
    public static boolean isFiltered(Object adInfo) {
        return FlagHelper.getFlagState() >= 0 ? ((AdInfo) adInfo).isFiltered() : false;
    }

    /**
     * Delegates to EngineAttacher.hasOption with the decoded option name; false when the tier is
     * zero or above.
     */
    public static boolean hasFlag(Object adInfo, Object str) {
        return ListUtil.getTier() < 0 ? EngineAttacher.hasOption((AdInfo) adInfo, (String) str) : false;
    }

    public static void reportLog(Object str) {
        if (FlagHelper.getFlagState() > 0) {
            AdLogger.log((String)str);
        }
    }

    /**
     * Returns the shared array itself, so every decode call reads the same table; callers must not
     * write into it.
     */
    public static short[] getEncodedStrings() {
        if (ConfigFlags.getFlagLevel() >= 0) {
            return encodedStrings;
        }
        return null;
    }

    /**
     * Same gate as getAdExtras but returns the settings array that reportAdParams reads booleans
     * from.
     */
    public static SparseArray getSettings(Object adInfo) {
        if (FlagHelper.getFlagState() > 0) {
            return ((AdInfo) adInfo).settings;
        }
        return null;
    }

    /**
     * The bridge requestAd uses to run reportAdParams; with a non-positive flag level no settings
     * are pushed, but requestAd still goes on to mark completion.
     */
    public static void invokeReport(Object gdtAdLoader, Object adInfo) {
        if (ConfigFlags.getFlagLevel() > 0) {
            ((GdtAdLoader) gdtAdLoader).reportAdParams((AdInfo) adInfo);
        }
    }

    /**
     * Depends on the same negative-tier gate as getAdManager, so when the manager would be null
     * this returns null before dereferencing it.
     */
    public static String getBuyerIdSafe(Object adManager, Object obj) {
        return ListUtil.getTier() < 0 ? ((IGDTAdManager) adManager).getBuyerId((Map) obj) : null;
    }

    public static String getSdkInfoSafe(Object adManager, Object obj) {
        if (FlagHelper.getFlagState() > 0) {
            return ((IGDTAdManager) adManager).getSDKInfo((String)obj);
        }
        return null;
    }

    /**
     * The direct route prepareAd takes when the request is not personalized.
     */
    public static void invokeRequest(Object gdtAdLoader, Object context, Object object, Object adInfo) {
        if (StringUtil.getLevel() > 0) {
            ((GdtAdLoader) gdtAdLoader).requestAd((Context) context, (AdLoadCallback) object, (AdInfo) adInfo);
        }
    }

    /**
     * Hands the failure text straight to AdListener.onFail; requestAd uses one decoded message for
     * all its failure paths.
     */
    public static void callbackFail(Object object, Object errCode) {
        if (ConfigFlags.getFlagLevel() >= 0) {
            ((AdListener) object).onFail((String) errCode);
        }
    }

    public static void setConvOptimize(Object map) {
        if (FlagHelper.getFlagState() >= 0) {
            GlobalSetting.setConvOptimizeInfo((Map) map);
        }
    }

    /**
     * requestAd calls this to reject an AdInfo whose position id is blank.
     */
    public static String getPosId(Object adInfo) {
        if (FlagHelper.getFlagState() >= 0) {
            return ((AdInfo) adInfo).getPosId();
        }
        return null;
    }

    /**
     * Casts through TypeCaster with other as the fallback; returns null when the flag state is not
     * positive, which prepareAd treats as no map.
     */
    public static Object castSafe(Object value, Object type, Object other) {
        if (FlagHelper.getFlagState() > 0) {
            return TypeCaster.cast(value, (Class) type, other);
        }
        return null;
    }

    public static boolean isReady(Object adInfo) {
        return ConfigFlags.getFlagLevel() > 0 ? ((AdInfo) adInfo).isReady() : false;
    }

    public static void completeCallback(Object object) {
        if (ListUtil.getTier() < 0) {
            ((AdListener) object).onComplete();
        }
    }

    /**
     * Supplies the manager for extractBidInfo; null unless the tier is negative.
     */
    public static IGDTAdManager getAdManager() {
        return ListUtil.getTier() < 0 ? GDTAdSdk.getGDTAdManger() : null;
    }

    /**
     * Used only by the personalized path of prepareAd to run an AdTask through TaskRunner.
     */
    public static void postTask(Object runnable) {
        if (StringUtil.getLevel() > 0) {
            TaskRunner.execute((Runnable) runnable);
        }
    }

    // Encoded string table, read in slices by the decode helpers
    private static final short[] encodedStrings = new short[]{1124, 1147, 1144, 1123, 1096, 1150, 1139, 1884, 1867, 1863, 1883, 1868, 1911, 1882, 1325, 1338, 1333, 1303, 1328, 1336, 1329, 628, 602, 637, 602, 614, 256, 273, 296, 262, 296, 271, 296, 276, 2412, 2407, 2422, 2413, 2418, 2703, 2699, 2706, 2691, 2694, 2694, 2704, 2894, 2896, 2889, 2904, 2909, 2909, 2891, 2312, 2308, 2310, 2362, 2308, 2305, 2305, 2327, 2304, 2326, 2326, 430, 417, 427, 445, 416, 422, 427, 400, 422, 427, 1611, 1610, 1625, 1606, 1612, 1610, 1648, 1606, 1611, 2765, 2763, 2754, 2754, 2801, 2759, 2762, 963, 963, 985, 980, 814, 831, 831, 805, 808, 1608, 1606, 1614, 1603, 3031, 3010, 3018, 3015, 401, 402, 386, 470, 389, 403, 386, 439, 401, 388, 403, 403, 420, 403, 407, 402, 422, 388, 415, 384, 407, 405, 399, 447, 408, 400, 409, 459, 1989, 1991, 2012, 1985, 1991, 1990, 2039, 1985, 1990, 1998, 1991, 903, 1122, 2478, 2488, 2483, 2478, 2482, 2479, 2434, 2473, 2478, 1473, 1478, 1499, 1500, 1481, 1476, 1476, 1533, 1478, 1473, 1478, 1499, 1500, 1481, 1476, 1476, 1508, 1473, 1499, 1500, 1485, 1478, 1844, 1832, 1830, 1843, 1826, 1109, 1108, 1112, 1108, 1119, 1282, 1281, 1297, 1349, 1286, 1375, 2561, 2639, 2587, 1256, 1189, 1266, 1977, 2030, 1955, 3201, 3282, 3207, 3267, 3227, 3104, 3176, 3130, 796, 861, 774, 969, 969, 922, 979, 2230, 2303, 2293, 2220, 464, 387, 415, 401, 388, 405, 458, 1241, 1248, 1256, 2410, 2409, 2425, 2349, 2404, 2403, 2404, 2425, 2349, 2411, 2412, 2404, 2401};

    /**
     * Decides personalization from the AdInfo's extras, records it, then starts the load. Two
     * Integer-valued keys are checked in order and either one equal to 1 sets the flag; with no
     * AdInfo, no extras or any thrown error the flag stays false and the request goes straight to
     * requestAd.
     */
    public final void prepareAd(Context context, AdLoadCallback callback, AdInfo adInfo) {
        boolean personalized = false;
        this.adInfo = adInfo;
        if (adInfo != null) {
            try {
                SparseArray adExtras = getAdExtras(adInfo);
                // Missing extras give an empty HashMap, so both lookups miss; present extras whose
                // entry cannot be cast give null and skip the lookups entirely.
                Map hashMap = adExtras != null ? (Map) castSafe(ConfigFlags.sparseGet(adExtras, 8425), Map.class, null) : new HashMap();
                if (hashMap != null) {
                    String str = ChannelUtil.decodeChunk(getEncodedStrings(), 21, 5, 517);
                    Object obj = ConfigFlags.mapGet(hashMap, str);
                    // Only an Integer counts: Integer 1 sets the flag, while a Long 1 or a String
                    // "1" fails instanceof and leaves it false.
                    if (obj instanceof Integer) {
                        if (ChannelUtil.unwrap((Integer) obj) == 1) {
                            personalized = true;
                        }
                    }
                    // The second key is consulted only when the first did not already match.
                    if (!personalized) {
                        str = ListUtil.keyOf(getEncodedStrings(), 26, 8, 375);
                        obj = ConfigFlags.mapGet(hashMap, str);
                        if (obj instanceof Integer) {
                            if (ChannelUtil.unwrap((Integer) obj) == 1) {
                                personalized = true;
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // Stored before dispatch so the instance records the decision that the chosen path acts
        // on.
        this.personalized = personalized;
        if (personalized) {
            // The personalized path defers the load to an AdTask run by TaskRunner rather than
            // calling requestAd here.
            postTask(new AdTask(this, context, callback, adInfo, 2));
        } else {
            invokeRequest(this, context, callback, adInfo);
        }
    }

    /**
     * Gathers readiness, eligibility, settings and option flags for the AdInfo, logs them, and
     * pushes them into GlobalSetting in a fixed order: privacy map, collect-install, personalized
     * state, extra-user map, then conversion map. A null AdInfo does nothing.
     */
    public final void reportAdParams(AdInfo adInfo) {
        boolean agreeFlag;
        if (adInfo != null) {
            // Converted to 0 or 1 because setPersonalized takes an int state.
            int isReady = isReady(adInfo) ? 1 : 0;
            boolean isEligible = isEligible(adInfo);
            SparseArray settings = getSettings(adInfo);
            // Each setting is read from the settings array by its key; a missing array gives true,
            // while a present array falls back to ChannelUtil.defaultBool() when the entry cannot
            // be cast.
            boolean setting8023 = settings != null ? ListUtil.toBool((Boolean) castSafe(ConfigFlags.sparseGet(settings, 8023), Boolean.class, ChannelUtil.defaultBool())) : true;
            settings = getSettings(adInfo);
            boolean setting8479 = settings != null ? ListUtil.toBool((Boolean) castSafe(ConfigFlags.sparseGet(settings, 8479), Boolean.class, ChannelUtil.defaultBool())) : true;
            settings = getSettings(adInfo);
            boolean setting8024 = settings != null ? ListUtil.toBool((Boolean) castSafe(ConfigFlags.sparseGet(settings, 8024), Boolean.class, ChannelUtil.defaultBool())) : true;
            String flag0 = ChannelUtil.decodeChunk(getEncodedStrings(), 34, 5, 2306);
            boolean hasFlag = hasFlag(adInfo, flag0);
            String flag1 = ChannelUtil.decodeChunk(getEncodedStrings(), 39, 7, 2786);
            boolean hasFlag2 = hasFlag(adInfo, flag1);
            String flag4 = StringUtil.decodeSegment(getEncodedStrings(), 46, 7, 2873);
            boolean hasFlag3 = hasFlag(adInfo, flag4);
            // This map is both logged through reportLog and sent to setAgreeReadPrivacy, so the
            // log shows the exact values pushed.
            HashMap hashMap = new HashMap();
            ConfigFlags.mapPut(hashMap, ListUtil.keyOf(getEncodedStrings(), 53, 11, 2405), ListUtil.boxBool(isEligible));
            ConfigFlags.mapPut(hashMap, ChannelUtil.decodeChunk(getEncodedStrings(), 64, 10, 463), ListUtil.boxBool(setting8479));
            ConfigFlags.mapPut(hashMap, ListUtil.keyOf(getEncodedStrings(), 74, 9, 1583), ListUtil.boxBool(setting8023));
            ConfigFlags.mapPut(hashMap, ListUtil.keyOf(getEncodedStrings(), 83, 7, 2734), ListUtil.boxBool(setting8024));
            ConfigFlags.mapPut(hashMap, flag0, ListUtil.boxBool(hasFlag));
            ConfigFlags.mapPut(hashMap, flag1, ListUtil.boxBool(hasFlag2));
            ConfigFlags.mapPut(hashMap, flag4, ListUtil.boxBool(hasFlag3));
            ConfigFlags.mapPut(hashMap, ChannelUtil.decodeChunk(getEncodedStrings(), 90, 4, 944), ListUtil.boxBool(isEligible(adInfo)));
            ConfigFlags.mapPut(hashMap, ListUtil.keyOf(getEncodedStrings(), 94, 5, 844), ListUtil.boxBool(isEligible(adInfo)));
            ConfigFlags.mapPut(hashMap, StringUtil.decodeSegment(getEncodedStrings(), 99, 4, 1575), ListUtil.boxBool(isFiltered(adInfo)));
            String flag5 = ChannelUtil.decodeChunk(getEncodedStrings(), 103, 4, 2979);
            ConfigFlags.mapPut(hashMap, flag5, ListUtil.boxBool(hasFlag(adInfo, flag5)));
            StringBuilder info = new StringBuilder(ConfigFlags.decodeRange(getEncodedStrings(), 107, 28, 502));
            ChannelUtil.appendMap(info, hashMap);
            reportLog(ListUtil.finish(info));
            setAgreeReadPrivacy(hashMap);
            setCollectInstall(isAdAllowed(adInfo));
            setPersonalized(isReady);
            // agreeFlag selects which of two one-element slices becomes the value of the
            // extra-user map.
            if (hasFlag(adInfo, ListUtil.keyOf(getEncodedStrings(), 135, 11, 1960))) {
                agreeFlag = true;
            } else {
                agreeFlag = false;
            }
            String flag6 = agreeFlag ? ListUtil.keyOf(getEncodedStrings(), 146, 1, 950) : StringUtil.decodeSegment(getEncodedStrings(), 147, 1, 1106);
            // A fresh map is made for each GlobalSetting call so no entries carry over between
            // settings.
            hashMap = new HashMap();
            ConfigFlags.mapPut(hashMap, ChannelUtil.decodeChunk(getEncodedStrings(), 148, 9, 2525), flag6);
            setExtraUser(hashMap);
            // These two option flags feed only the conversion map and the label text below.
            String flag7 = ConfigFlags.decodeRange(getEncodedStrings(), 157, 22, 1448);
            boolean hasFlag4 = hasFlag(adInfo, flag7);
            String flag8 = ListUtil.keyOf(getEncodedStrings(), 179, 5, 1863);
            boolean hasFlag5 = hasFlag(adInfo, flag8);
            hashMap = new HashMap();
            ConfigFlags.mapPut(hashMap, StringUtil.decodeSegment(getEncodedStrings(), 184, 5, 1085), ListUtil.boxBool(hasFlag4));
            ConfigFlags.mapPut(hashMap, flag8, ListUtil.boxBool(hasFlag5));
            setConvOptimize(hashMap);
            // Builds a label text that alternates decoded labels with boolean flags, in the same
            // order as the values gathered above.
            StringBuilder positionStr = new StringBuilder(ChannelUtil.decodeChunk(getEncodedStrings(), 189, 6, 1381));
            StringUtil.appendFlag(positionStr, setting8024);
            ListUtil.appendText(positionStr, ListUtil.keyOf(getEncodedStrings(), 195, 3, 2593));
            StringUtil.appendFlag(positionStr, hasFlag);
            ListUtil.appendText(positionStr, ConfigFlags.decodeRange(getEncodedStrings(), 198, 3, 1224));
            StringUtil.appendFlag(positionStr, hasFlag2);
            ListUtil.appendText(positionStr, ChannelUtil.decodeChunk(getEncodedStrings(), 201, 3, 1945));
            StringUtil.appendFlag(positionStr, hasFlag3);
            ListUtil.appendText(positionStr, ChannelUtil.decodeChunk(getEncodedStrings(), 204, 5, 3233));
            StringUtil.appendFlag(positionStr, isEligible(adInfo));
            ListUtil.appendText(positionStr, ListUtil.keyOf(getEncodedStrings(), 209, 3, 3072));
            StringUtil.appendFlag(positionStr, hasFlag4);
            ListUtil.appendText(positionStr, StringUtil.decodeSegment(getEncodedStrings(), 212, 3, 828));
            StringUtil.appendFlag(positionStr, isAdAllowed(adInfo));
            ListUtil.appendText(positionStr, StringUtil.decodeSegment(getEncodedStrings(), 215, 4, 1001));
            StringUtil.appendFlag(positionStr, agreeFlag);
            ListUtil.appendText(positionStr, ConfigFlags.decodeRange(getEncodedStrings(), 219, 4, 2198));
            StringUtil.appendFlag(positionStr, ConfigFlags.isPersonalized(this));
            ListUtil.appendText(positionStr, StringUtil.decodeSegment(getEncodedStrings(), 223, 7, 496));
            StringUtil.appendFlag(positionStr, hasFlag5);
            ListUtil.finish(positionStr);
            ChannelUtil.decodeChunk(getEncodedStrings(), 230, 3, 1165);
        }
    }

    /**
     * Checks inputs, records a start time, runs the settings report and then signals completion.
     * The failure message is decoded once up front and reused for every early exit.
     */
    public final void requestAd(Context context, AdLoadCallback callback, AdInfo adInfo) {
        String str = StringUtil.decodeSegment(getEncodedStrings(), 233, 13, 2317);
        if (adInfo == null) {
            callbackFail(callback, str);
            return;
        }
        try {
            // A null context or a blank position id fails the request before any time is recorded.
            if (context == null || adInfo == null || ChannelUtil.isBlank(getPosId(adInfo))) {
                callbackFail(callback, str);
                return;
            }
            // The start time is paired with the callback in a LoadTracker.
            long currentTime = ConfigFlags.currentTime();
            getPosId(adInfo);
            new LoadTracker(callback, currentTime);
            invokeReport(this, adInfo);
        } catch (Throwable ignored) {
            callbackFail(callback, str);
            return;
        }
        // Set only after the report step succeeds, before completeCallback gives the listener
        // onComplete.
        callback.completed = true;
        completeCallback(callback);
    }
}
