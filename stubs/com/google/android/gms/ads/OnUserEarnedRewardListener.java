// Stand-in for the Google Mobile Ads SDK: OnUserEarnedRewardListener (the reward of a rewarded ad).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(@NonNull RewardItem rewardItem);
}
