/*
 * Robolectric tests for the floating ball and the floating menu, the windows drawn over other
 * apps, and for their switches on the About tab. Windows are looked up by tag in
 * FloatWindowRegistry and checked against the shadow WindowManager's views, and the main looper's
 * clock is advanced by hand so that delayed showing and delayed playing can be timed. The tests
 * cover when the ball may appear, navigating the menu's folder list and playing an audio from it,
 * and turning windows off, asking for the overlay permission and repairing a lost ball.
 */
package com.quaretec.vbsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.yhao.floatwindow.FloatActivity;
import com.yhao.floatwindow.util.FloatService;

import io.objectbox.Box;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.FloatWindow;
import caldara.app.applist.FloatWindowHelper;
import caldara.app.applist.FloatWindowRegistry;

/** The floating ball and menu over other apps, and their switches in About. */
@RunWith(AppTestRunner.class)
public class FloatWindowTest {
    /**
     * Cast to MyApplication in the menu test to reach its BoxStore.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Ui.Host host = new Ui.Host();

    /**
     * Advances the main looper's clock by ms and runs each task that falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether the window of tag is registered, showing and added to the WindowManager. */
    private boolean shown(String tag) {
        // A window counts as shown only if it is registered and its view is in the WindowManager's
        // list.
        FloatWindow w = FloatWindowRegistry.get(tag);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        boolean added = w != null && views.contains(w.getView());
        // Also asserts that isShowing agrees with the WindowManager, so the registry and the real
        // windows cannot drift apart unnoticed; the tag serves as the failure message.
        assertEquals(tag, added, w != null && w.isShowing());
        return added;
    }

    private static View menuView(int id) {
        // Throws NullPointerException when no menu is registered.
        return FloatWindowRegistry.get("FLOAT_MENU").getView().findViewById(id);
    }

    /** The row of the menu's list at position, laid out as the window shows it. */
    private static View row(int position) {
        View menu = FloatWindowRegistry.get("FLOAT_MENU").getView();
        // Views in a window added through the shadow WindowManager are not laid out on their own,
        // and RecyclerView creates no view holders without a layout; the 800 by 1600 bounds are
        // there to lay the rows out. A position that does not fit would give a null holder.
        menu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, menu.getMeasuredWidth(), menu.getMeasuredHeight());
        RecyclerView rv = menu.findViewById(R.id.rvList);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on the About item (its clicks are debounced until the main looper runs). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ballShowsAfterResumeOnlyWithSettingOnAndPermissionHeld() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With no overlay permission, no ball appears even after 1100 ms.
        idle(1100);
        assertFalse("no overlay permission", shown("FLOAT_BALL"));

        ShadowSettings.setCanDrawOverlays(true);
        AppDataCache.setFloatEnabled(app, false);
        main.pause().resume();
        idle(1100);
        assertFalse("float setting off", shown("FLOAT_BALL"));

        // With the setting on and the permission held, the ball must still be absent at 900 ms
        // after resuming and present by 1100 ms, so it appears about a second later.
        AppDataCache.setFloatEnabled(app, true);
        main.pause().resume();
        idle(900);
        assertFalse("shown only after a second", shown("FLOAT_BALL"));
        idle(200);
        assertTrue(shown("FLOAT_BALL"));

        // the service started by the app shows the ball again when it is gone
        FloatWindowHelper.hideAllFloat();
        // hideAllFloat must also have started FloatService, and creating that service and starting
        // it brings the ball back.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(FloatService.class, service).create().startCommand(0, 1);
        assertTrue(shown("FLOAT_BALL"));
    }

    @Test
    public void menuListsFoldersPlaysAudiosAndClosesAndExits() {
        Box<StarFolderVO> box = ((MyApplication) app).getBoxStore().boxFor(StarFolderVO.class);
        StarFolderVO first = new StarFolderVO();
        first.setName("最前");
        // A sort index of -1 places this folder before the other listed folders, making it row 0.
        first.setSortIndex(-1);
        for (String name : new String[] {"甲", "乙"}) {
            AudioVO audio = new AudioVO();
            audio.setName(name);
            audio.setUrl("http://localhost/" + name);
            first.getAudios().add(audio);
        }
        box.put(first);
        // The system folder gets one audio with no URL, which is what tvMyStarNums counts.
        StarFolderVO mine = FloatWindowHelper.getSystemFolder();
        mine.getAudios().add(new AudioVO());
        box.put(mine);
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowHelper.showFloatBall();
        // A 2-second delay: playing is expected between 1900 and 2100 ms after the tap.
        AppDataCache.setDelayPlayTime(app, 2);

        // Tapping the ball swaps it for the menu: the ball is removed and the menu shown.
        FloatWindowRegistry.get("FLOAT_BALL").getView().performClick();
        assertFalse(shown("FLOAT_BALL"));
        assertTrue(shown("FLOAT_MENU"));
        assertEquals("(1)", ((TextView) menuView(R.id.tvMyStarNums)).getText().toString());
        View row = row(0);
        assertEquals("最前", text(row, R.id.tvName));
        // "(2)" counts the two audios of the folder.
        assertEquals("(2)", text(row, R.id.tvNums));
        assertEquals(2, ((RecyclerView) menuView(R.id.rvList)).getAdapter().getItemCount());

        // Opening a folder puts its name on the back label and hides Exit until the user goes
        // back.
        row.findViewById(R.id.tvName).performClick();
        assertEquals("最前", ((TextView) menuView(R.id.tvBack)).getText().toString());
        assertEquals(View.GONE, menuView(R.id.tvExit).getVisibility());
        View audio = row(1);
        assertEquals("乙", text(audio, R.id.tvName));
        audio.findViewById(R.id.tvName).performClick();
        // Taken right after the tap, before the delay runs out.
        ShadowMediaPlayer player = shadowOf(FloatWindowHelper.mediaPlayer);
        idle(1900);
        assertNotEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        idle(200);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The player's source is the URL of the audio tapped, 乙, not of the first one.
        assertEquals(DataSource.toDataSource("http://localhost/乙"), player.getDataSource());

        // Back returns to the folder list and shows Exit again.
        menuView(R.id.tvBack).performClick();
        assertEquals(View.VISIBLE, menuView(R.id.tvExit).getVisibility());
        assertEquals("最前", text(row(0), R.id.tvName));

        // Close swaps the menu back for the ball.
        menuView(R.id.tvClose).performClick();
        assertFalse(shown("FLOAT_MENU"));
        assertTrue(shown("FLOAT_BALL"));

        FloatWindowRegistry.get("FLOAT_BALL").getView().performClick();
        assertTrue(shown("FLOAT_MENU"));
        // Setting opens MainActivity.
        menuView(R.id.tvSetting).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Exit does more than hide the menu: it removes the menu from the registry.
        menuView(R.id.tvExit).performClick();
        assertNull(FloatWindowRegistry.get("FLOAT_MENU"));
        assertFalse(shown("FLOAT_MENU"));

        // with no system folder the menu counts no audios of it
        box.remove(mine);
        FloatWindowHelper.showFloatBall();
        FloatWindowRegistry.get("FLOAT_BALL").getView().performClick();
        assertEquals("(0)", ((TextView) menuView(R.id.tvMyStarNums)).getText().toString());
    }

    @Test
    public void aboutToggleTurnsWindowsOffAndOnAndRepairRestoresThem() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1100);
        assertTrue(shown("FLOAT_BALL"));
        main.selectTab(4);
        idle(100);
        // Index 4 of fragments is the About tab selected just above.
        View about = main.fragments[4].getView();

        // Turning the switch off removes the ball and saves the setting as off.
        click(about, R.id.item_float_toggle);
        assertFalse(shown("FLOAT_BALL"));
        assertFalse(AppDataCache.isFloatEnabled(app));

        // turning on without the permission asks for it on the float permission screen
        ShadowSettings.setCanDrawOverlays(false);
        // Each pass turns the switch on without the permission: FloatActivity opens the settings
        // screen for a result, and the permission is decided before that result comes back. Denied
        // (false) leaves both the ball and the setting off; granted (true) turns both on.
        for (boolean granted : new boolean[] {false, true}) {
            click(about, R.id.item_float_toggle);
            Intent ask = shadowOf(main).getNextStartedActivity();
            assertEquals(FloatActivity.class.getName(), ask.getComponent().getClassName());
            FloatActivity asking = Robolectric.buildActivity(FloatActivity.class, ask).setup().get();
            Intent settings = shadowOf(asking).getNextStartedActivityForResult().intent;
            ShadowSettings.setCanDrawOverlays(granted);
            shadowOf(asking).receiveResult(settings, 0, null);
            assertEquals(granted, shown("FLOAT_BALL"));
            assertEquals(granted, AppDataCache.isFloatEnabled(app));
        }

        // the ball lost: repair builds it again
        TestSupport.forgetFloatWindows();
        AppDataCache.setFloatEnabled(app, false);
        click(about, R.id.item_float_Repair);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper once after the click, before the ball is checked.
        idle(0);
        assertTrue(shown("FLOAT_BALL"));
        assertTrue(AppDataCache.isFloatEnabled(app));
    }
}
