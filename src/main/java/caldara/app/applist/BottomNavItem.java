package caldara.app.applist;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;

/**
 * An item of the bottom navigation bar with an icon and a title.
 */
public class BottomNavItem extends BottomNavigationItem {
    /**
     * icon is a drawable resource id, title the item's label.
     */
    public BottomNavItem(int icon, String title) {
        super(icon, title);
    }
}
