package caldara.app.applist;

import com.hjq.bar.OnTitleBarListener;

/**
 * Clicks on the left, title and right parts of a title bar.
 */
public interface TitleBarClickListener extends OnTitleBarListener {
}
