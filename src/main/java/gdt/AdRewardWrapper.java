/*
 * Pairs a loaded reward video ad with the host callback for its later events.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class AdRewardWrapper {
    public Function<SparseArray<Object>, Object> eventCallback;
    public RewardVideoAD rewardVideoAd;

    public AdRewardWrapper(int type) {
    }
}
