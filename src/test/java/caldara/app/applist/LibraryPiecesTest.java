/*
 * Robolectric tests, one per helper: WavWriter headers, SoundTouchWriter output and its message 6,
 * FileNameResolver, DurationScroller, NotEqualExpr, Sparta, and how RoundRelativeLayout draws.
 * `header` builds the expected 44-byte PCM wav header, which the wav tests compare against byte by
 * byte. The SoundTouchWriter test changes shared static fields and restores them in a finally
 * block, so the other tests still see 16000 Hz mono.
 */
package caldara.app.applist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hp.hpl.sparta.Sparta;
import com.quaretec.vbsq.AppTestRunner;
import com.quaretec.vbsq.view.RoundRelativeLayout;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the round layout's pixels are drawn only in native mode
public class LibraryPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * 44-byte little-endian PCM header. For 70000 data bytes at 16000 Hz mono, the RIFF size is
     * 70036, the byte rate 32000 and the block align 2.
     */
    private static byte[] header(int dataLength, int rate, int channels) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
        return b.array();
    }

    @Test
    public void wavHeaderForALength() throws Exception {
        // WavWriter given only a length is expected to use 16000 Hz mono.
        assertArrayEquals(header(70000, 16000, 1), new WavWriter(70000).toBytes());
    }

    @Test
    public void soundTouchWriterWritesTheQueuedSamplesAndSignals6() throws Exception {
        List<Integer> messages = new ArrayList<>();
        // Records each message's `what`; the looper idle() below delivers them.
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));
        LinkedBlockingQueue<short[]> queue = new LinkedBlockingQueue<>();
        queue.add(new short[] {1, -2});
        queue.add(new short[] {300});
        File out = new File(SoundTouchWriter.outputPath);
        assertEquals(new File(AudioUtils.directory), out.getParentFile());
        assertTrue(out.getName().matches("\\d{8}_\\d{6}_soundtouch\\.wav"));
        out.getParentFile().mkdirs();
        SoundTouchWriter writer = new SoundTouchWriter(handler, queue);
        writer.start();
        // Stopping right after start still writes every queued sample: 3 samples give 6 data
        // bytes.
        writer.requestStop();
        writer.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(6), messages);
        byte[] bytes = Files.readAllBytes(out.toPath());
        assertArrayEquals(header(6, 16000, 1), Arrays.copyOf(bytes, 44));
        // Little-endian samples: 1 is 1,0; -2 is -2,-1; 300 is 44,1, since 300 = 256 + 44.
        assertArrayEquals(new byte[] {1, 0, -2, -1, 44, 1}, Arrays.copyOfRange(bytes, 44, bytes.length));

        // the header tells the rate and channels that were recorded
        SoundTouchWriter.sampleRate = 44100;
        SoundTouchWriter.channels = 2;
        try {
            queue.add(new short[] {1, -2});
            SoundTouchWriter stereo = new SoundTouchWriter(handler, queue);
            stereo.start();
            stereo.requestStop();
            stereo.join(5000);
            assertArrayEquals(header(4, 44100, 2), Arrays.copyOf(Files.readAllBytes(out.toPath()), 44));
        } finally {
            SoundTouchWriter.sampleRate = 16000;
            SoundTouchWriter.channels = 1;
        }
    }

    @Test
    public void fileNameKeepsAShortExtensionOnly() {
        FileNameResolver resolver = new FileNameResolver();
        assertEquals("b.jpeg", resolver.getFileName("dir.x/b.jpeg"));
        // The four-letter "jpeg" is kept but the five-letter "mpeg4" is dropped, and a dot in the
        // directory name is not taken as an extension.
        assertEquals("clip", resolver.getFileName("dir/clip.mpeg4"));
        assertEquals("b", resolver.getFileName("dir.x/b"));
    }

    @Test
    public void durationScrollerUsesItsOwnDuration() {
        DurationScroller scroller = new DurationScroller(app, null, 250);
        // The 3000 passed in is ignored; both startScroll overloads use 250.
        scroller.startScroll(0, 0, 100, 0, 3000);
        assertEquals(250, scroller.getDuration());
        scroller.startScroll(0, 0, 100, 0);
        assertEquals(250, scroller.getDuration());
    }

    @Test
    public void notEqualExprTextAndVisit() throws Exception {
        NotEqualExpr expr = new NotEqualExpr("name", "x");
        assertEquals("[@name!='x']", expr.toString());
        List<Object> visited = new ArrayList<>();
        // accept calls the visitor once, with the expression itself.
        expr.accept(visited::add);
        assertEquals(List.of(expr), visited);
    }

    @Test
    public void spartaNormalizesAndGivesFreshCaches() {
        // Trims the ends and collapses each run of spaces, tabs and newlines into one space; null
        // gives null.
        assertEquals("a b c", Sparta.normalize("  a \n\t b c "));
        assertNull(Sparta.normalize(null));
        Sparta.Cache cache = Sparta.getCache();
        assertTrue(cache instanceof Sparta.HashtableCache && ((Sparta.HashtableCache) cache).isEmpty());
        // Each call returns a new, empty HashtableCache.
        assertNotSame(cache, Sparta.getCache());
    }

    @Test
    public void roundLayoutLeavesItsCornersClear() {
        RoundRelativeLayout layout = new RoundRelativeLayout(app);
        layout.setBackgroundColor(Color.RED);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 60);
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The save count must be the same after drawing, so draw restores every save it makes.
        int saves = canvas.getSaveCount();
        layout.draw(canvas);
        assertEquals(saves, canvas.getSaveCount());
        assertEquals(Color.RED, bitmap.getPixel(50, 30));
        // The middle of the top edge stays red; only the four corner pixels are left fully
        // transparent.
        assertEquals(Color.RED, bitmap.getPixel(50, 0));
        for (int[] corner : new int[][] {{0, 0}, {99, 0}, {0, 59}, {99, 59}}) {
            assertEquals(0, Color.alpha(bitmap.getPixel(corner[0], corner[1])));
        }
    }
}
