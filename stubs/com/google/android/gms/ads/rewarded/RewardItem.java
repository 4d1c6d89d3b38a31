// Stand-in for the Google Mobile Ads SDK: RewardItem (type and amount of a reward).
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override public int getAmount() { return 1; }
        @NonNull @Override public String getType() { return "Reward"; }
    };

    int getAmount();

    @NonNull
    String getType();
}
