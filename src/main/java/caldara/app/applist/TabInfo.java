package caldara.app.applist;

import androidx.fragment.app.Fragment;

/**
 * One tab of a bottom navigation: icon, title and the fragment it shows.
 */
public class TabInfo {
    public final int icon;
    public final String title;
    public final Fragment fragment;

    /**
     * All fields are final, so a tab's icon, title and fragment are fixed once built.
     */
    public TabInfo(int icon, String title, Fragment fragment) {
        this.icon = icon;
        this.title = title;
        this.fragment = fragment;
    }
}
