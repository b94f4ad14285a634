/*
 * Caches VIP, album and audio-list data through CacheStore entries and keeps play settings in the
 * "LocalCache" SharedPreferences file. Every method is static and takes its context per call.
 * Access checks build on one another: isPlayAllowed calls isVip, which checks the dev-VIP cache
 * entry before falling back to OrderBeanV2.hasViP(). Album and audio lists are stored with an
 * expiry value, so a later read can return null.
 */
package caldara.app.applist;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.quaretec.vbsq.vo.AlbumVO;
import com.quaretec.vbsq.vo.AppConfigVO;
import com.quaretec.vbsq.vo.AudioVO;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.ArrayList;

public class AppDataCache {
    public static AppConfigVO getAppConfig(Context ctx) {
        return AppConfigVO.getAppConfigByVIP();
    }

    /**
     * Stores the dev-VIP flag with expiry value 3600, so it lasts only as long as CacheStore keeps
     * that entry.
     */
    public static void setDevVip(Context ctx, Boolean state) {
        CacheStore.getInstance(ctx).put("setDevVIP", state, 3600);
    }

    public static boolean isDevVip(Context ctx) {
        Boolean isVIP = (Boolean) CacheStore.getInstance(ctx).get("setDevVIP");
        // A missing entry reads as null and is treated as not VIP.
        if (isVIP == null) {
            isVIP = false;
        }
        return isVIP;
    }

    public static boolean isVip(Context ctx) {
        if (isDevVip(ctx)) {
            return true;
        }
        return OrderBeanV2.hasViP();
    }

    public static boolean isPlayAllowed(Context ctx) {
        boolean isPaySwitch = getAppConfig(ctx).isPaySwitch();
        boolean isVip = isVip(ctx);
        // Play is blocked only when the pay switch is on and the user is not VIP; with the switch
        // off, everyone may play.
        return !isPaySwitch || isVip;
    }

    public static boolean isPayEnabledForChannel() {
        String channelId = MetaDataUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL");
        // The "huawei" channel needs the AdSwitchUtils.Sws.O8 flag, while every other channel,
        // including a missing one, passes; for example "huawei" with the flag off returns false
        // whatever hasPay() says.
        boolean isChannelSupported = true;
        if (StringUtils.equals(channelId, "huawei") && !AdSwitchUtils.Sws.O8.flag) {
            isChannelSupported = false;
        } else if (!StringUtils.equals(channelId, "huawei")) {
            isChannelSupported = true;
        }
        return isChannelSupported && OrderBeanV2.hasPay();
    }

    public static int nextSortIndex(ContextWrapper contextWrapper) {
        SharedPreferences prefs = contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE);
        // The stored value starts at 1 and is incremented before saving, so the first call stores
        // and returns 2, then 3, and so on.
        int index = prefs.getInt("SortIndex", 1);
        prefs.edit().putInt("SortIndex", ++index).apply();
        return index;
    }

    public static int getDelayPlayTime(ContextWrapper contextWrapper) {
        return contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE)
                .getInt("DelayPlayTime", 0);
    }

    public static void setDelayPlayTime(ContextWrapper contextWrapper, int time) {
        contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE)
                .edit().putInt("DelayPlayTime", time).apply();
    }

    public static boolean isFloatEnabled(ContextWrapper contextWrapper) {
        return contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE)
                .getBoolean("FloatToggle", true);
    }

    public static void setFloatEnabled(ContextWrapper contextWrapper, boolean isEnabled) {
        contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE)
                .edit().putBoolean("FloatToggle", isEnabled).apply();
    }

    public static void saveAlbumList(Context ctx, ArrayList<AlbumVO> albums) {
        // Uses 86400 as the default expiry value.
        saveAlbumList(ctx, albums, 86400);
    }

    public static void saveAlbumList(Context ctx, ArrayList<AlbumVO> albums, int expireTime) {
        // A null context or null list is silently ignored, leaving any earlier cached list in
        // place.
        if (ctx == null || albums == null) return;
        CacheStore.getInstance(ctx).put("AlbumListVO", albums, expireTime);
    }

    public static ArrayList<AlbumVO> getAlbumList(Context ctx) {
        if (ctx == null) return null;
        return (ArrayList<AlbumVO>) CacheStore.getInstance(ctx).get("AlbumListVO");
    }

    public static void saveAudioList(Context ctx, ArrayList<AudioVO> audios, String albumId) {
        saveAudioList(ctx, audios, albumId, 86400);
    }

    public static void saveAudioList(Context ctx, ArrayList<AudioVO> audios, String albumId, int expireTime) {
        if (ctx == null || audios == null) return;
        // Each album gets its own key, so lists of different albums do not overwrite each other; a
        // null albumId becomes "AudioListVO_null".
        CacheStore.getInstance(ctx).put("AudioListVO_" + albumId, audios, expireTime);
    }

    public static ArrayList<AudioVO> getAudioList(Context ctx, String albumId) {
        if (ctx == null) return null;
        // Returns null when the context is null or nothing is cached under this album's key.
        return (ArrayList<AudioVO>) CacheStore.getInstance(ctx).get("AudioListVO_" + albumId);
    }

}
