package caldara.app.applist;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ResourceUtil {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }

    /**
     * The text of a raw resource in the given charset (UTF-8 when that charset is unknown), or
     * null when it cannot be read.
     */
    public static String readRawFile(int rawRes, String charsetName) {
        // UTF-8 stays when the name is null, unknown or illegal, because forName then throws.
        Charset charset = StandardCharsets.UTF_8;
        try {
            charset = Charset.forName(charsetName);
        } catch (Exception ignored) {
        }
        try (InputStream in = AppContext.getContext().getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read returns -1, since one read may return fewer bytes
            // than the resource holds.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
