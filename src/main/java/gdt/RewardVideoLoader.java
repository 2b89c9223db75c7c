/*
 * Holds a reward video ad, the host's load callback and the wrapper made after loading.
 */
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class RewardVideoLoader {
    public Function<SparseArray<Object>, Object> loadCallback;
    public AdRewardWrapper rewardAd;
    public RewardVideoAD rewardVideoAd;
}
