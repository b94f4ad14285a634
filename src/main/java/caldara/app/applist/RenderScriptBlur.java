/*
 * Blurs bitmaps with the RenderScript intrinsic Gaussian blur, using one RenderScript context made
 * in the constructor and reused for every call.
 */
package caldara.app.applist;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@SuppressWarnings("deprecation")
public class RenderScriptBlur implements BitmapFilter {

    RenderScript renderScript;

    public RenderScriptBlur(Context ctx) {
        renderScript = RenderScript.create(ctx);
    }

    @Override
    public Bitmap blur(Bitmap originBitmap) {
        // Works on a mutable ARGB_8888 copy, because the U8_4 blur element needs four bytes per
        // pixel and the result is written back into that copy.
        Bitmap blurBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
        final Allocation input = Allocation.createFromBitmap(renderScript, blurBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input);
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        script.setRadius(25);
        script.forEach(output);
        output.copyTo(blurBitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        // The source bitmap is recycled, so callers must use only the returned bitmap afterwards.
        originBitmap.recycle();
        return blurBitmap;
    }

    @Override
    public String getKey() {
        return "blur";
    }
}
