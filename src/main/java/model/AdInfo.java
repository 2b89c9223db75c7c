/*
 * Holds the public fields of one ad request, each read back by a plain getter.
 */
package model;

import android.util.SparseArray;

/** The ad request as the host sets it. */
public class AdInfo {
    /**
     * extras holds a Map of options under key 8425. settings holds Boolean switches under int keys
     * such as 8023 and 8479, and an absent switch counts as on.
     */
    public SparseArray<Object> extras;
    public SparseArray<Object> settings;
    public String posId;
    /**
     * When ready is true the loader sets personalizedState to 1, and to 0 when it is false.
     * collectInstallEnabled is copied to the install-status setting.
     */
    public boolean ready;
    public boolean eligible;
    public boolean filtered;
    public boolean collectInstallEnabled;

    public String getPosId() {
        return posId;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isEligible() {
        return eligible;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public boolean isCollectInstallEnabled() {
        return collectInstallEnabled;
    }
}
