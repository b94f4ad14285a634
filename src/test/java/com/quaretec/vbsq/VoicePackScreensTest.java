/*
 * Checks Rs2BsqActivity's tabs, the album list, and AlbumDetailActivity under Robolectric. The
 * list comes from the content service run by `Ui.Host`, or from the bundled albums when that
 * server is stopped. Intents started by the screens are captured and read back with `Ui.next()`,
 * while toasts and dialogs are read through `Ui`. `TestSupport.settle(1500)` gives each network
 * load time to finish before rows are read.
 */
package com.quaretec.vbsq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.vv.XfRingChannelFg;
import com.quaretec.vbsq.vo.AlbumVO;
import com.quaretec.vbsq.vo.StarFolderVO;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import caldara.app.applist.AppDataCache;

/** The voice-pack tabs, the album list (service and bundled fallback) and an album's detail. */
@RunWith(AppTestRunner.class)
public class VoicePackScreensTest {
    /**
     * The toast text both the offline-click and service-down tests expect.
     */
    private static final String NO_NETWORK = "网络不可用，请检查网络连接后重试";
    @Rule
    public Ui.Host host = new Ui.Host();

    @Test
    public void tabsAndAlbumListOpenAlbumsOrAskForVip() {
        Rs2BsqActivity a = Robolectric.buildActivity(Rs2BsqActivity.class).setup().get();
        TestSupport.settle(1500);
        assertTrue(Ui.texts(a.findViewById(R.id.bottom_navigation_bar)).contains("变声|我的"));
        RecyclerView rv = Ui.shown(a).getView().findViewById(R.id.rv);
        // Row texts are joined with "|"; the play count is shown in units of 万 with one decimal.
        assertTrue(Ui.texts(Ui.row(rv, 0)).contains("搞笑语音|小明|1.2万|"));
        Ui.click(Ui.row(rv, 0));
        Intent open = Ui.next();
        assertEquals(AlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("搞笑语音", ((AlbumVO) open.getSerializableExtra("album")).getName());
        // The VIP album opens nothing for an unpaid user and shows the VIP dialog instead.
        Ui.click(Ui.row(rv, 2)); // the VIP album, unpaid user
        assertNull(Ui.next());
        assertTrue(Ui.dialogTexts().contains("VIP专享"));
        // With no active network, even a free album is not opened; a toast is shown.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Ui.click(Ui.row(rv, 0));
        assertNull(Ui.next());
        assertEquals(NO_NETWORK, Ui.toast());

        // The tab index order that `selectTab` follows.
        Class<?>[] tabs = {XfRingChannelFg.class, AlbumListFragment.class, StarManagerFragment.class, ChangeFragment.class, AboutFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.selectTab(i);
            assertEquals(tabs[i], Ui.shown(a).getClass());
        }
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void albumListOutlivesItsViewAndTheScreenRecreatedHoldsOneFragmentATab() throws Exception {
        // Stops the host's server so the service port is free for the silent socket below.
        host.server.stop();
        host.server = null;
        ActivityController<Rs2BsqActivity> c;
        Fragment albums;
        // the service has taken the request and not answered when the list's view goes
        String base = RuntimeEnvironment.getApplication().getString(R.string.content_base_url);
        // This socket listens but never accepts or answers, so the list's request hangs. The
        // fragment is detached while the request is pending, and closing the socket at the end of
        // the try makes the request fail.
        try (ServerSocket silent = new ServerSocket(Uri.parse(base).getPort())) {
            c = Robolectric.buildActivity(Rs2BsqActivity.class).setup();
            albums = c.get().fragments[1];
            c.get().getSupportFragmentManager().beginTransaction().detach(albums).commitNow();
        }
        // The failure delivers the bundled albums while the fragment has no view; this must not
        // crash.
        TestSupport.settle(1500); // the request fails and the bundled albums are posted
        c.get().getSupportFragmentManager().beginTransaction().attach(albums).commitNow();
        TestSupport.settle(1500);
        assertTrue(Ui.texts(Ui.row(albums.getView().findViewById(R.id.rv), 0)).contains("经典语音|"));
        c.recreate();
        // After recreate, the fragment manager must hold exactly 2 fragments, not a second copy of
        // any tab.
        assertEquals(2, c.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void serviceDownShowsBundledAlbumsAndDetailTellsTheError() {
        host.server.stop();
        host.server = null;
        // With the service down, the list falls back to the bundled albums.
        RecyclerView rv = Ui.shown(Ui.main(1)).getView().findViewById(R.id.rv);
        TestSupport.settle(1500);
        assertTrue(Ui.texts(rv).contains("经典语音|"));
        Ui.click(Ui.row(rv, 0));
        AlbumDetailActivity d = Robolectric.buildActivity(AlbumDetailActivity.class, Ui.next()).setup().get();
        TestSupport.settle(1500);
        assertEquals("经典语音", d.tvAlbumName.getText().toString());
        // The detail screen also fails to load; it shows an empty list and the no-network toast.
        assertEquals(0, d.rv.getAdapter().getItemCount());
        assertEquals(NO_NETWORK, Ui.toast());
    }

    @Test
    public void albumDetailPlaysAndStarsAudiosIntoAFolder() {
        AlbumVO album = new AlbumVO();
        album.setAlbum_id(101);
        album.setName("搞笑语音");
        album.setAuthor("小明");
        // 12345 plays are shown as "1.2万次收听".
        album.setPlay_count(12345);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("album", album);
        AlbumDetailActivity a = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        TestSupport.settle(1500);
        assertTrue(Ui.texts(a.getWindow().getDecorView()).contains("搞笑语音|小明|1.2万次收听|"));
        // The three audios loaded for album 101 are cached under the id as a string.
        assertEquals(3, AppDataCache.getAudioList(a, "101").size());
        RecyclerView rv = a.rv;
        assertTrue(Ui.texts(Ui.row(rv, 1)).startsWith("你在干嘛|"));
        // Tapping a row toggles between play and pause, shown by the row's icon.
        Ui.click(Ui.row(rv, 0));
        assertEquals(R.drawable.icon_pause, Ui.icon(rv, 0));
        Ui.click(Ui.row(rv, 0));
        assertEquals(R.drawable.icon_play, Ui.icon(rv, 0));

        Ui.click(Ui.row(rv, 1).findViewById(R.id.btn_star));
        pickFirstFolder();
        // Batch mode with nothing selected only toasts.
        Ui.click(a.btnBatchStar);
        Ui.click(a.btnAdd2Folder);
        assertEquals("请先选择要收藏的语音", Ui.toast());
        Ui.click(a.btnSelectAll);
        // Once everything is selected, the button's label turns to 全不选.
        assertEquals("全不选", a.tvSelectAll.getText().toString());
        Ui.click(a.btnAdd2Folder);
        pickFirstFolder();
        assertEquals(View.GONE, a.vgBottom.getVisibility());
        StarFolderVO folder = Ui.folder(false);
        // 1 single star plus 3 from select-all gives 4, so "你在干嘛" is kept twice and insertion
        // order is preserved.
        assertEquals(4, folder.getAudios().size());
        assertEquals("你在干嘛", folder.getAudios().get(0).getName());

        Ui.click(a.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, Ui.next().getAction());
        Ui.click(a.btnRate);
        assertEquals("market://details?id=com.quaretec.vbsq", Ui.next().getDataString());
        Ui.click(a.btnGuide);
        assertEquals(JsWebUI.class.getName(), Ui.next().getComponent().getClassName());
        Ui.click(a.btnBatchStar);
        // In batch mode, back leaves batch mode first and hides the bottom bar; the back button
        // then finishes the screen.
        a.onBackPressed();
        assertEquals(View.GONE, a.vgBottom.getVisibility());
        Ui.click(a.btnBack);
        assertTrue(a.isFinishing());
    }

    /**
     * Taps position 0 in the folder-choice dialog; `settle(0)` then runs the work the click
     * posted.
     */
    private static void pickFirstFolder() {
        ((AlertDialog) Ui.dialog()).getListView().performItemClick(null, 0, 0);
        TestSupport.settle(0);
    }
}
