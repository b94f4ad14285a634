/*
 * Checks the app's local storage and cached settings. It covers the folders made at first start in
 * the object store, the link between a folder and its audios, the VIP and play rules, cached
 * settings and lists with their expiries, and the pay switch for each install channel. Each test
 * sees the application Robolectric has already created. tearDown resets the static VIP flag, a
 * switch flag and the float-window registry, because static state outlives a single test.
 */
package com.quaretec.vbsq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.nil.vvv.utils.AdSwitchUtils;
import com.quaretec.vbsq.vo.AlbumVO;
import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.yhao.floatwindow.util.FloatService;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.CacheStore;
import caldara.app.applist.FloatWindowHelper;
import caldara.app.applist.FolderCreator;

@RunWith(AppTestRunner.class)
public class StorageTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        OrderBeanV2.setViP(false);
        AdSwitchUtils.Sws.O8.flag = false;
        TestSupport.forgetFloatWindows();
    }

    private List<StarFolderVO> folders() {
        List<StarFolderVO> all = app.getBoxStore().boxFor(StarFolderVO.class).getAll();
        // Comparing b before a puts system folders first, so index 0 is the system folder and
        // index 1 the user one.
        Collections.sort(all, (a, b) -> Boolean.compare(b.isSystemFolder(), a.isSystemFolder()));
        return all;
    }

    @Test
    public void firstStartMakesTwoFoldersAndASecondStartNone() {
        List<StarFolderVO> all = folders();
        assertEquals(2, all.size());
        assertEquals(app.getString(R.string.folder_name_of_voice_change), all.get(0).getName());
        assertFalse(all.get(1).isSystemFolder());
        // The user folder made at first start gets sort index 2.
        assertEquals(2, all.get(1).getSortIndex());
        // float helper initialised with the store, its service started
        assertSame(app, FloatWindowHelper.application);
        // The float helper sees the same two folders through its own box.
        assertEquals(2, FloatWindowHelper.starFolderBox.getAll().size());
        assertEquals(FloatService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // back to the foreground: the splash starts over the resumed screen
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Pausing, stopping and restarting an activity mimics a return to the foreground, which
        // must log the splash start.
        screen.pause().stop().start();
        assertTrue(ShadowLog.getLogsForTag("SplashUI").stream().anyMatch(l -> l.msg.startsWith("start:")));

        // Closing the store and running onCreate again mimics a second start, which must add no
        // folder and keep the first one's name and index.
        app.getBoxStore().close();
        app.onCreate();
        List<StarFolderVO> again = folders();
        assertEquals(2, again.size());
        assertEquals(all.get(1).getName(), again.get(1).getName());
        assertEquals(2, again.get(1).getSortIndex());
    }

    @Test
    public void folderKeepsItsAudiosUntilTheyAreRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        StarFolderVO folder = FolderCreator.create(activity, "mine");
        // A new folder takes the next sort index, 3, after the two made at start.
        assertEquals(3, folder.getSortIndex());
        for (String name : new String[] {"a", "b"}) {
            AudioVO audio = new AudioVO();
            audio.setName(name);
            folder.getAudios().add(audio);
        }
        Box<StarFolderVO> box = app.getBoxStore().boxFor(StarFolderVO.class);
        // Putting the folder also stores its new audios and their link to it.
        box.put(folder);
        StarFolderVO read = box.get(folder.getId());
        assertEquals("mine", read.getName());
        List<String> names = new ArrayList<>();
        for (AudioVO audio : read.getAudios()) {
            names.add(audio.getName());
        }
        Collections.sort(names);
        assertEquals(List.of("a", "b"), names);

        // Removing the audios from their own box also empties the folder's relation when the
        // folder is read again.
        app.getBoxStore().boxFor(AudioVO.class).remove(read.getAudios());
        assertTrue(box.get(folder.getId()).getAudios().isEmpty());
        assertEquals(0, app.getBoxStore().boxFor(AudioVO.class).getAll().size());
    }

    @Test
    public void vipAndPlayRules() {
        assertFalse(AppDataCache.isVip(app));
        assertFalse(AppDataCache.isPlayAllowed(app));
        // The paid VIP flag alone allows play even though isVip reported false before.
        OrderBeanV2.setViP(true);
        assertTrue(AppDataCache.isPlayAllowed(app));
        OrderBeanV2.setViP(false);
        AppDataCache.setDevVip(app, true);
        assertTrue(AppDataCache.isVip(app));
        assertTrue(AppDataCache.isPlayAllowed(app));
        // the dev VIP lapses with its entry's expiry
        CacheStore.getInstance(app).put("setDevVIP", true, 0);
        assertFalse(AppDataCache.isDevVip(app));
        assertFalse(AppDataCache.isPlayAllowed(app));
    }

    @Test
    public void settingsAndListsAreCached() {
        // Defaults are a zero delay and floating windows enabled.
        assertEquals(0, AppDataCache.getDelayPlayTime(app));
        AppDataCache.setDelayPlayTime(app, 5);
        assertEquals(5, AppDataCache.getDelayPlayTime(app));
        assertTrue(AppDataCache.isFloatEnabled(app));
        AppDataCache.setFloatEnabled(app, false);
        assertFalse(AppDataCache.isFloatEnabled(app));

        ArrayList<AlbumVO> albums = new ArrayList<>(List.of(new AlbumVO()));
        albums.get(0).setName("album");
        AppDataCache.saveAlbumList(app, albums, 60);
        // A null context or a null list leaves the cached albums untouched, as the read at 525
        // shows.
        AppDataCache.saveAlbumList(null, new ArrayList<>());
        AppDataCache.saveAlbumList(app, null);
        // A null context reads nothing.
        assertNull(AppDataCache.getAlbumList(null));
        assertEquals("album", AppDataCache.getAlbumList(app).get(0).getName());
        ArrayList<AudioVO> audios = new ArrayList<>(List.of(new AudioVO()));
        // Audio lists are cached per key, so key "8" finds nothing.
        AppDataCache.saveAudioList(app, audios, "7");
        assertEquals(1, AppDataCache.getAudioList(app, "7").size());
        assertNull(AppDataCache.getAudioList(app, "8"));
        // Saving with expiry 0 drops the album list but leaves the audio list cached.
        AppDataCache.saveAlbumList(app, albums, 0);
        assertNull(AppDataCache.getAlbumList(app));
        assertNotNull(AppDataCache.getAudioList(app, "7"));
    }

    @Test
    public void huaweiChannelPaysOnlyWithTheSwitch() {
        // The mutable package info lets the test change the channel meta-data that the pay check
        // reads.
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        assertTrue(AppDataCache.isPayEnabledForChannel());
        // This channel value turns pay off unless the switch flag set at 541 is on; another
        // channel value turns it back on.
        own.applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        assertFalse(AppDataCache.isPayEnabledForChannel());
        AdSwitchUtils.Sws.O8.flag = true;
        assertTrue(AppDataCache.isPayEnabledForChannel());
        AdSwitchUtils.Sws.O8.flag = false;
        own.applicationInfo.metaData.putString("UMENG_CHANNEL", "xiaomi");
        assertTrue(AppDataCache.isPayEnabledForChannel());
    }
}
