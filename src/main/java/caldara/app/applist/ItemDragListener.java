package caldara.app.applist;

import com.chad.library.adapter.base.listener.OnItemDragListener;

/**
 * Drag of a list item to a new position.
 */
public interface ItemDragListener extends OnItemDragListener {
}
