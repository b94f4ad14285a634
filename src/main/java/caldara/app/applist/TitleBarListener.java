package caldara.app.applist;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

/**
 * Item long click of a list adapter (the folder screen registers itself for it under this name).
 */
public interface TitleBarListener extends OnItemLongClickListener {
}
