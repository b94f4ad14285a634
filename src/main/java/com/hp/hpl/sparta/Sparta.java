package com.hp.hpl.sparta;

import java.util.Hashtable;

import caldara.app.applist.DefaultNormalizer;
import caldara.app.applist.DefaultCacheFactory;

/**
 * Static access to Sparta's global cache factory and string normalizer.
 */
public class Sparta
{
    /**
     * Process-wide state: every getCache and normalize call in the process goes through these two
     * instances.
     */
    private static Normalizer normalizer = new DefaultNormalizer();
    private static CacheFactory cacheFactory = new DefaultCacheFactory();

    /**
     * Create and return a Cache object using the configured cache factory.
     */
    public static Cache getCache()
    {
        return cacheFactory.getCache();
    }

    /**
     * Normalize a string value from an XML document using the configured normalizer.
     */
    public static String normalize(String s)
    {
        // Null or empty input is handled however the configured normalizer handles it.
        return normalizer.normalize(s);
    }

    /**
     * Cache backed by a Hashtable.
     */
    public static class HashtableCache extends Hashtable implements Cache
    {
    }

    /**
     * Sparta cache interface.
     */
    public interface Cache
    {
    }

    /** 
     * Sparta cache factory interface
     * 
     */
    public interface CacheFactory
    {
        /**
         * Return a Cache
         */
        Cache getCache();
    }

    /**
     * Sparta string normalizer interface
     **/
    public interface Normalizer
    {

        /**
         * Apply an operation to the given String in order to normalize it
         *
         * @return the given string normalized
         */
        String normalize(String s);
    }
}
