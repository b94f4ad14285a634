// Stand-in for com.android.vy.RewardVideo from the maker's closed ad SDK, which cannot be had: no
// reward video is ever ready, so show() tells the listener onNotReady().
package com.android.vy;

import android.app.Activity;
import android.util.Log;

public class RewardVideo extends AbstractRewardVideo {
    private final XmbRewardVideoADListener listener;

    public RewardVideo(Activity activity, boolean preload, XmbRewardVideoADListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void show() {
        Log.i("RewardVideo", "no reward video in this build");
        if (listener != null) listener.onNotReady();
    }
}
