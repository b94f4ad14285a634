/*
 * Keeps the recent search keywords in one lazily created, process-wide instance, read from
 * SpHelper as one newline-joined string. getInstance falls back to AppContext for a null context,
 * and refresh rereads the store.
 */
package caldara.app.applist;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recent search keywords, kept in SharedPreferences (one per line, newest first).
 */
public class SearchHistory {
    private static final String KEY = "search_history";
    private static SearchHistory instance;

    private final Context context;
    private final List<String> keywords = new ArrayList<>();

    private SearchHistory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        refresh();
    }

    public static synchronized SearchHistory getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistory(context != null ? context : AppContext.getContext());
        }
        return instance;
    }

    /** Reloads the keywords from storage. */
    public synchronized void refresh() {
        keywords.clear();
        String stored = (String) SpHelper.get(context, KEY, "");
        if (!StringUtils.isEmpty(stored)) {
            // Guarded because splitting an empty string yields one empty element, which would show
            // up as a blank keyword.
            keywords.addAll(Arrays.asList(stored.split("\n")));
        }
    }
}
