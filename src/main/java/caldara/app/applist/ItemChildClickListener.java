package caldara.app.applist;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * Click on a child view of a list item.
 */
public interface ItemChildClickListener extends OnItemChildClickListener {
}
