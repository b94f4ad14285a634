package caldara.app.applist;

import com.hp.hpl.sparta.Sparta;

/**
 * Gives a new, empty Hashtable-backed cache on each call.
 */
public class DefaultCacheFactory implements Sparta.CacheFactory {
    @Override
    public Sparta.Cache getCache() {
        // Callers never share a table, since each call makes a fresh one.
        return new Sparta.HashtableCache();
    }
}
