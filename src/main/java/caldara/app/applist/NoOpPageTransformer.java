/*
 * Page transformer that reports itself enabled but leaves every page unchanged.
 */
package caldara.app.applist;

import android.view.View;

public class NoOpPageTransformer extends BasePageTransformer {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected void transformPage(View page, float position) {
        //NOP
    }
}
