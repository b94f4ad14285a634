/*
 * Fetches text from the content service over OkHttp, building each URL as the base URL string
 * resource followed by a relative path. get runs asynchronously and reports through
 * ResultCallback, while getSync blocks the caller. request builds the album list on top of get: it
 * serves the AppDataCache copy when that has entries, and otherwise parses the fetched JSON and
 * stores it before answering. One shared client, with a 5 s connect timeout and a 10 s read
 * timeout, serves every call.
 */
package caldara.app.applist;

import com.alibaba.fastjson.JSON;
import com.quaretec.vbsq.vo.AlbumVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the content service, whose address is the string setting content_base_url.
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static String baseUrl() {
        // The path is appended as is, so the base must end in its own slash; with such a base and
        // path "albums", the URL ends in "/albums".
        return AppContext.getContext().getString(R.string.content_base_url);
    }

    /**
     * The album list: the cached one while it lasts, else from the service (then cached).
     */
    public static void request(final ResultCallback<ArrayList<AlbumVO>> callback) {
        ArrayList<AlbumVO> cached = AppDataCache.getAlbumList(AppContext.getContext());
        // An empty cached list counts as absent and causes a fetch. A cache hit answers
        // synchronously on the caller's thread, with null call and response.
        if (cached != null && !cached.isEmpty()) {
            callback.onSuccess(cached, null, null);
            return;
        }
        get("albums", new ResultCallback<String>() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ArrayList<AlbumVO> albums;
                try {
                    // A parse failure is passed to onFailure instead of onSuccess, and nothing is
                    // cached.
                    albums = new ArrayList<>(JSON.parseArray(body, AlbumVO.class));
                } catch (Exception e) {
                    onFailure(call, e);
                    return;
                }
                AppDataCache.saveAlbumList(AppContext.getContext(), albums);
                callback.onSuccess(albums, call, response);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onFailure(call, e);
            }
        });
    }

    /**
     * GET of a path below the base URL; the body text arrives on a background thread.
     */
    public static void get(String path, final ResultCallback<String> callback) {
        client.newCall(new Request.Builder().url(baseUrl() + path).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so both branches consume it; a non-2xx
                // code becomes an IOException such as "HTTP 404".
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(body, call, response);
                } else {
                    callback.onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * GET of a path below the base URL, waiting for the body text.
     */
    public static String getSync(String path) throws IOException {
        // try-with-resources closes the response on every exit, including the throw for a non-2xx
        // code.
        try (Response response = client.newCall(new Request.Builder().url(baseUrl() + path).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
