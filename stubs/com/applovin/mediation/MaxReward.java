// Stand-in for the AppLovin MAX SDK: MaxReward (label and amount of a reward).
package com.applovin.mediation;

public interface MaxReward {
    String DEFAULT_LABEL = "";
    int DEFAULT_AMOUNT = 0;

    String getLabel();

    int getAmount();
}
