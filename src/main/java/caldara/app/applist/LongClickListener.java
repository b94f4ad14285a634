package caldara.app.applist;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

/**
 * Item long click of a list adapter.
 */
public interface LongClickListener extends OnItemLongClickListener {
}
