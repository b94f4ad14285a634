package com.quaretec.vbsq;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import caldara.app.applist.AppInitializer;
import caldara.app.applist.FloatWindowRegistry;
import server.ContentServer;

/**
 * What the host does around a test: the content service, the welcome screen's start-up work,
 * waiting for the app's threads, and forgetting the floating windows of the previous test
 * (their registry is static, and the test JVM keeps it between tests).
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static ContentServer startServer() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.content_base_url);
        // The same port the app's content URL names.
        return ContentServer.start(Uri.parse(base).getPort());
    }

    /** The service running, the welcome screen's start-up work done (ring data cached). */
    public static ContentServer startServerAndInit() throws Exception {
        ContentServer server = startServer();
        // Runs the start-up work directly, without going through the welcome screen.
        AppInitializer.init();
        return server;
    }

    /** Lets background work (HTTP, loaders) finish and the main looper run what it posted. */
    public static void settle(long millis) {
        // Real time, because HTTP and loader threads run in real time. Each round advances the
        // looper 50 ms while sleeping only 20 ms, so the looper clock runs ahead.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // With millis 0 the loop is skipped and only this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void forgetFloatWindows() {
        FloatWindowRegistry.remove("FLOAT_BALL");
        FloatWindowRegistry.remove("FLOAT_MENU");
    }
}
