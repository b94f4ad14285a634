package caldara.app.applist;

/**
 * defaultUrl is computed once, when this class is first used; later changes behind
 * HttpUtil.baseUrl() are not picked up.
 */
public class WebUrls {
    /**
     * The page the web screen opens when it is given none: the content service's start page.
     */
    public static String defaultUrl = HttpUtil.baseUrl();
}
