package caldara.app.applist;

import java.io.File;

public class AudioUtils {
    /**
     * Where recorded and changed voices are written: the app's "voice" folder.
     */
    public static String directory = new File(AppContext.getContext().getFilesDir(), "voice").getAbsolutePath();

    /**
     * 16-bit samples as little-endian PCM bytes.
     */
    public static byte[] toBytes(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // Low byte first: e.g. -2 (0xFFFE) gives 0xFE then 0xFF; the output is twice as long
            // as the input.
            bytes[i * 2] = (byte) (samples[i] & 0xff);
            bytes[i * 2 + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        return bytes;
    }
}
