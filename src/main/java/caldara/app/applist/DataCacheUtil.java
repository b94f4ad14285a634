package caldara.app.applist;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * App-wide data kept by key (ring columns and categories, configuration) until a new value
 * replaces it.
 */
public class DataCacheUtil {
    /**
     * Integer.MAX_VALUE seconds is about 68 years, so entries do not expire in practice.
     */
    private static final int EXPIRE_SECONDS = Integer.MAX_VALUE;

    public static void put(String key, Object value) {
        CacheStore.getInstance(AppContext.getContext()).put(key, value, EXPIRE_SECONDS);
    }

    public static Object get(String key) {
        return CacheStore.getInstance(AppContext.getContext()).get(key);
    }

    /**
     * The cached value as text, or null.
     */
    public static String getCache(String key) {
        // The stored object's toString; null when missing or expired.
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * A code that names this installation, made once and kept.
     */
    public static String getMachineCode() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("LocalCache", Context.MODE_PRIVATE);
        String code = prefs.getString("MachineCode", null);
        if (code == null) {
            // 32 hex digits without dashes, cut to the first 16 and upper-cased.
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
            prefs.edit().putString("MachineCode", code).apply();
        }
        return code;
    }
}
