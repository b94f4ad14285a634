package caldara.app.applist;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Values kept under a key until they expire, in memory and in a file per key in the cache folder,
 * so they outlive a restart.
 */
public class CacheStore {
    private static CacheStore instance;

    private final File dir;
    private final Map<String, Entry> memory = new HashMap<>();

    private static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        final Object value;
        final long expireAt;

        Entry(Object value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }

    private CacheStore(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheStore getInstance(Context ctx) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), "CacheStore");
        // Rebuilt when the cache folder changes, which also drops the values held in memory.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheStore(dir);
        }
        return instance;
    }

    /**
     * Keeps value for the given number of seconds; the value must be Serializable to reach the
     * file.
     */
    public synchronized void put(String key, Object value, int seconds) {
        // 1000L keeps the product in long: Integer.MAX_VALUE seconds adds about 2.1e12 ms without
        // overflow.
        Entry entry = new Entry(value, System.currentTimeMillis() + seconds * 1000L);
        memory.put(key, entry);
        dir.mkdirs();
        // A value that is not Serializable fails here and is only logged; it then lives in memory
        // until restart.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value, or null when there is none or it has expired.
     */
    public synchronized Object get(String key) {
        Entry entry = memory.get(key);
        // The file is read only when memory has no entry; an unreadable file gives null.
        if (entry == null && file(key).exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
                entry = (Entry) in.readObject();
                memory.put(key, entry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Expired entries are removed from memory and disk on the first read after expiry.
        if (entry != null && entry.expireAt <= System.currentTimeMillis()) {
            memory.remove(key);
            file(key).delete();
            entry = null;
        }
        return entry == null ? null : entry.value;
    }

    private File file(String key) {
        // The hash prefix keeps apart keys that sanitise alike: "a/b" and "a_b" both become "a_b".
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_]", "_"));
    }
}
