package caldara.app.applist;

import android.graphics.Bitmap;

/**
 * An image filter; the key names it, e.g. for caching the filtered image.
 */
public interface BitmapFilter {
    /**
     * Returns the filtered image; filters with different settings need different keys.
     */
    Bitmap blur(Bitmap originBitmap);

    String getKey();
}
