package caldara.app.applist;

import android.view.View;

/**
 * A page transformation for paging views that can be switched off.
 */
public abstract class BasePageTransformer {
    /**
     * Subclasses return false to switch the transformation off.
     */
    public abstract boolean isEnabled();

    /**
     * @param position the page's offset from the centre, -1 (left) to 1 (right)
     */
    protected abstract void transformPage(View page, float position);
}
