// Stand-in for the AppLovin MAX SDK: MaxRewardedAdListener (adds the reward to MaxAdListener).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    default void onRewardedVideoStarted(MaxAd ad) {}

    default void onRewardedVideoCompleted(MaxAd ad) {}
}
