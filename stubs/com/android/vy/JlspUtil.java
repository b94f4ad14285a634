// Stand-in for com.android.vy.JlspUtil from the maker's closed ad SDK, which cannot be had: reward
// unlocks (valid 24 h) and daily play counts kept in SharedPreferences "jlsp", and the watch prompts.
package com.android.vy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class JlspUtil {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String PLAY_KEY = "max_play_count_key";

    private JlspUtil() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("jlsp", Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Records an unlock of key at time (ms). */
    public static void updateCount(String key, long time) {
        prefs().edit().putLong("unlock_" + key, time).apply();
    }

    /** Whether an unlock of key was recorded within the last 24 hours. */
    public static boolean isUnlock(String key) {
        long t = prefs().getLong("unlock_" + key, 0);
        return t > 0 && System.currentTimeMillis() - t < DAY_MS;
    }

    /** Counts one more use of key today. */
    public static void addCount(String key) {
        prefs().edit().putInt("count_" + key + "_" + today(), todayCount(key) + 1).apply();
    }

    /** Whether key may be used: fewer than max uses today, or an unlock within 24 hours. */
    public static boolean isUnlock(String key, int max) {
        return todayCount(key) < max || isUnlock(key);
    }

    private static int todayCount(String key) {
        return prefs().getInt("count_" + key + "_" + today(), 0);
    }

    public static void popJlMore(Activity activity, RewardVideo rewardVideo, String title, String msg) {
        ask(activity, rewardVideo, title, msg);
    }

    public static void popJlPlay(Activity activity, RewardVideo rewardVideo) {
        ask(activity, rewardVideo, "免费次数已用完", "今日免费播放次数已用完，观看一段视频即可在24小时内不限次数播放，是否立即观看？");
    }

    private static void ask(Activity activity, RewardVideo rewardVideo, String title, String msg) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton("立即观看", (d, w) -> {
                    if (rewardVideo != null) rewardVideo.show();
                })
                .setNegativeButton("取消", null).show();
    }

    /** A reward video that unlocks playing (PLAY_KEY) on reward, or when no video is ready. */
    public static RewardVideo getJlPlay(Activity activity) {
        return new RewardVideo(activity, true, new AbstractRewardVideo.XmbRewardVideoADListener() {
            @Override
            public void onReward(Map<String, Object> map) {
                updateCount(PLAY_KEY, System.currentTimeMillis());
            }

            @Override
            public void onADClose() {
                Log.i("JlspUtil", "play reward video closed");
            }

            @Override
            public void onNotReady() {
                updateCount(PLAY_KEY, System.currentTimeMillis());
            }

            @Override
            public void onPoppingError() {
                Log.w("JlspUtil", "play reward video failed to show");
            }
        });
    }
}
