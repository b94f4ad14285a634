package caldara.app.applist;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    /**
     * The object the JSON text describes, or null when the text is empty or does not parse.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // Parse errors are printed and become null, like empty input.
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
