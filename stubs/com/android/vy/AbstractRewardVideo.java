// Stand-in for com.android.vy.AbstractRewardVideo from the maker's closed ad SDK, which cannot be
// had: holds the reward-video listener type.
package com.android.vy;

import java.util.Map;

public abstract class AbstractRewardVideo {
    public interface XmbRewardVideoADListener {
        void onReward(Map<String, Object> map);

        void onADClose();

        void onNotReady();

        void onPoppingError();
    }

    public abstract boolean isReady();

    public abstract void show();
}
