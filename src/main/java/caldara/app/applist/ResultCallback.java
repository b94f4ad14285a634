package caldara.app.applist;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Outcome of a request to the content service.
 */
public interface ResultCallback<T> {
    /**
     * result, call and response may be null when the answer comes from a cache, as in
     * HttpUtil.request.
     */
    void onSuccess(T result, Call call, Response response);

    void onFailure(Call call, Exception e);
}
