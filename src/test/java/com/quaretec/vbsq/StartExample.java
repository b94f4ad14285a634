/*
 * Runs the app's start the way a device host would and prints what it sees instead of asserting.
 * The content service starts on the port of the configured base URL. The welcome activity is then
 * built and polled up to 100 times, about 10 seconds, for the activity it starts, and the ring
 * screen is built from that intent. The texts of the tab bar and of the whole window are printed,
 * and the window is drawn into a bitmap saved as target/start.png. Native graphics mode makes that
 * drawing produce real pixels, and the service is stopped in finally even when a step throws.
 */
package com.quaretec.vbsq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.xh.ww.RsMainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

/**
 * The start, as a device host would do it: the content service runs, the launcher screen starts
 * and goes on to the ring screen, whose tabs and texts are printed and drawn to target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.content_base_url);
        ContentServer server = ContentServer.start(Uri.parse(base).getPort());
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent next = null;
            // The real sleep gives background threads time to run, and idle then runs whatever
            // they posted to the main looper.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(welcome).getNextStartedActivity();
            }
            // If nothing starts within the polling window, next stays null and this line throws.
            System.out.println("welcome screen opened: " + next.getComponent().getClassName());

            RsMainActivity main = Robolectric.buildActivity(RsMainActivity.class, next).setup().get();
            // Two seconds of looper time let the first tab's fragment load and lay out before
            // anything is read or drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
            StringBuilder tabs = new StringBuilder();
            collectTexts(bar, tabs);
            StringBuilder texts = new StringBuilder();
            collectTexts(main.getWindow().getDecorView(), texts);
            System.out.println("title: " + main.getTitle() + ", tabs: " + tabs);
            System.out.println("shown: " + texts);

            View root = main.getWindow().getDecorView();
            // The bitmap matches the laid-out decor view; createBitmap throws if either size is
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality argument has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Unlike the tests' texts helpers, empty texts are skipped and each text is wrapped in
     * brackets followed by a space.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
