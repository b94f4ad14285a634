package caldara.app.applist;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click of a list adapter.
 */
public interface ClickListener extends OnItemClickListener {
}
