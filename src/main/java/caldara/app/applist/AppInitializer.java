package caldara.app.applist;

import com.alibaba.fastjson.JSON;
import com.ls.xf.vo.RingAssemble;

/**
 * Start-up work of the welcome screen (off the main thread): fetches the ring home columns and
 * the ring categories and keeps them for the ring tabs.
 */
public class AppInitializer {
    public static void init() {
        cache("rings/home", "rings_home_key");
        cache("rings/categories", "rings_category_key");
    }

    /**
     * Replaces the cached rings only with a parsed answer that has data, so a bad response keeps
     * the older ones.
     */
    private static void cache(String path, String key) {
        try {
            RingAssemble assemble = JSON.parseObject(HttpUtil.getSync(path), RingAssemble.class);
            if (assemble != null && assemble.getData() != null) {
                DataCacheUtil.put(key, assemble);
            }
        } catch (Exception e) {
            // offline: the rings cached earlier, if any, stay in use
            LogUtil.log("load " + path + " failed: " + e);
        }
    }
}
