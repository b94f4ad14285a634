/*
 * Exercises the ring screens under Robolectric, driving them by clicks and checking visible texts,
 * started intents, toasts and dialogs. The screens covered are the main ring activity with its
 * bottom tabs, the ring list activity, the search screen and the mine tab. The host rule runs
 * before every test, starting the content service and the start-up work so ring data is already
 * cached. UI-only steps then idle the main looper briefly, while HTTP or loader work waits in
 * TestSupport.settle. Started activities are read one at a time from the application shadow, so
 * every next() call consumes one intent and later checks depend on that order.
 */
package com.quaretec.vbsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ls.vv.RingListUI;
import com.ls.vv.RingSearchFg;
import com.ls.vv.RingSearchUI;
import com.ls.vv.XfRingChannelFg;
import com.ls.vv.XfRingHomeFg;
import com.xh.ww.RsMainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import caldara.app.applist.CacheStore;
import caldara.app.applist.RingCachePaths;

/** The ring screens, with the ring data cached by the welcome screen's start-up work. */
@RunWith(AppTestRunner.class)
public class RingScreensTest {
    /**
     * Robolectric's application; its shadow records the started activities and the granted
     * permissions that the tests read and set.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts the content service and caches the ring data before each test, and resets shared
     * state after it; the search test stops host.server itself to make the service unreachable.
     */
    @Rule
    public final Ui.Host host = new Ui.Host();

    /**
     * Runs main-looper tasks due within the next 50 ms of Robolectric's clock, which is enough for
     * tab switches and fragment transactions but does not wait for background threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The shown texts under v, each followed by "|". */
    private static String texts(View v) {
        // A TextView counts only when it and its ancestors are shown, and a group's own text comes
        // before its children's, depth first; a bar with tabs A and B gives "A|B|".
        String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "";
        // Views that are not groups skip the loop, so leaves end the recursion.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /**
     * Returns the first added fragment of the given class, or null when none is added, for example
     * before that tab was ever selected.
     */
    private static <T extends Fragment> T tab(RsMainActivity rs, Class<T> type) {
        for (Fragment f : rs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps ring i of the ring list under root; true when it then shows as playing. */
    private static boolean tapRing(View root, int i) {
        // Row i is taken as child i, which holds only while the list shows its first row at the
        // top; the position and id passed are both i.
        ListView lv = root.findViewById(R.id.lv_ring);
        lv.performItemClick(lv.getChildAt(i), i, i);
        return isPlaying(root, i);
    }

    /** Whether the list under root shows ring i as playing (its row as the list binds it now). */
    private static boolean isPlaying(View root, int i) {
        ListView lv = root.findViewById(R.id.lv_ring);
        // Binds a fresh row for position i with no recycled view, so the icon reflects the
        // adapter's current state even if the on-screen row has not been redrawn yet.
        ImageView icon = lv.getAdapter().getView(i, null, lv).findViewById(R.id.iv_ring_play);
        // The pause icon on a row is what marks that ring as playing.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_pause;
    }

    private Intent next() {
        // Pops the oldest started activity not yet read; null when none is left, which the tests
        // use to prove that a click opened nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String nextClass(Intent intent) {
        // Implicit intents, such as the one for the sound settings, carry an action and no
        // component, so they are compared by their action instead.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private RsMainActivity ringScreen() {
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // the first tab's fragment attach.
        RsMainActivity rs = Robolectric.buildActivity(RsMainActivity.class).setup().get();
        idle();
        return rs;
    }

    private String downloadKey() {
        // The download list key is a title, "##" and the absolute download folder path; the tests
        // expect the list's title to be the part before "##".
        return "下载管理##" + RingCachePaths.getDownloadDir(app).getAbsolutePath();
    }

    private RingListUI ringList(String key, int menu) {
        // menu_key 0 gives a category list and 100 the downloads list, as the tests below expect.
        Intent in = new Intent(app, RingListUI.class).putExtra("type_key", key).putExtra("menu_key", menu);
        RingListUI ui = Robolectric.buildActivity(RingListUI.class, in).setup().get();
        // A full second of settling because the list loads its rings in the background.
        TestSupport.settle(1000);
        return ui;
    }

    @Test
    public void onlineHomeTabShowsCachedBannersAndHotRingsAndTitleFollowsTab() {
        RsMainActivity rs = ringScreen();
        View bar = rs.findViewById(R.id.bottom_navigation_bar);
        assertEquals("首页|分类|搜索|我的|", texts(bar));
        assertEquals("首页", rs.getTitle());
        View home = tab(rs, XfRingHomeFg.class).getView();
        String shown = texts(home);
        // The banner slides come first on the home tab, followed by the hot rings as pairs of
        // title and singer.
        assertTrue(shown, shown.startsWith("b1.热门推荐|b2.经典老歌|"));
        assertTrue(shown, shown.contains("夏天的风|林子|童年时光|罗先生|夏日闹钟|阿杰|"));

        // Tapping a ring toggles it: the first tap plays it and a second tap on the same row stops
        // it.
        assertTrue(tapRing(home, 0));
        assertFalse("a second tap stops", tapRing(home, 0));
        assertTrue(tapRing(home, 2));
        rs.selectTab(1);
        idle();
        assertEquals("分类", rs.getTitle());
        // Switching to the category tab must stop whatever the home tab was playing.
        assertFalse("leaving the tab stops", isPlaying(home, 2));

        // The banner description's parent is the clickable slide.
        View slide = (View) home.findViewById(R.id.tv_banner_desc).getParent();
        slide.performClick();
        Intent list = next();
        assertEquals(RingListUI.class.getName(), nextClass(list));
        // The banner opens a ring list keyed "title##xf_id$$id".
        assertEquals("热门推荐##xf_id$$c1", list.getStringExtra("type_key"));
        rs.finish();
        // Once the activity is finishing, a banner click must start nothing.
        slide.performClick();
        assertNull("blocked once the screen finishes", next());
    }

    @Test
    public void recreatedRingScreenHoldsOneFragmentATab() {
        ActivityController<RsMainActivity> c = Robolectric.buildActivity(RsMainActivity.class).setup();
        // Recreation restores fragments from saved state; the check proves only the home fragment
        // comes back, with no second copy.
        c.recreate();
        idle();
        assertEquals(List.of(XfRingHomeFg.class), c.get().getSupportFragmentManager().getFragments().stream().map(Object::getClass).collect(Collectors.toList()));
    }

    @Test
    public void categoryTabOpensRingListsAndSearch() {
        RsMainActivity rs = ringScreen();
        rs.selectTab(1);
        idle();
        View channel = tab(rs, XfRingChannelFg.class).getView();
        assertEquals("流行|经典|搞笑|", texts(channel.findViewById(R.id.gvChannel)));
        GridView grid = channel.findViewById(R.id.gvChannel);
        // Grid item 1 opens its category's list keyed by its name and id, here the second category
        // with id c2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("经典##xf_id$$c2", next().getStringExtra("type_key"));
        // The search field on the category tab opens the search screen on click instead of taking
        // input.
        channel.findViewById(R.id.etRingName).performClick();
        assertEquals(RingSearchUI.class.getName(), nextClass(next()));
    }

    @Test
    public void offlineRingScreenHasThreeTabsAndCategoriesShowTheNetworkTip() throws Exception {
        // the ring data cached by the start-up work carries no one-day expiry: an offline start on a
        // later day still finds it
        Field memory = CacheStore.class.getDeclaredField("memory");
        memory.setAccessible(true);
        // Reads the cache's private in-memory map by reflection to reach the entry stored under
        // the category key.
        Object entry = ((Map<?, ?>) memory.get(CacheStore.getInstance(app))).get("rings_category_key");
        Field expireAt = entry.getClass().getDeclaredField("expireAt");
        expireAt.setAccessible(true);
        // The expiry lies more than a year ahead, so the cached categories outlast a one-day gap.
        assertTrue(expireAt.getLong(entry) > System.currentTimeMillis() + Duration.ofDays(365).toMillis());
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RsMainActivity rs = ringScreen();
        // Offline, the bar lacks the category tab, yet its fragment is still added and its grid
        // still takes clicks.
        assertEquals("首页|搜索|我的|", texts(rs.findViewById(R.id.bottom_navigation_bar)));
        GridView grid = tab(rs, XfRingChannelFg.class).getView().findViewById(R.id.gvChannel);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("网络不可用，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
        // The offline click shows the network toast and opens no list.
        assertNull(next());
    }

    @Test
    public void ringListShowsCategoryRingsAndItsMenuOpensDownloads() {
        RingListUI ui = ringList("流行##xf_id$$c1", 0);
        View root = ui.getWindow().getDecorView();
        assertEquals("流行", ui.getTitle());
        assertTrue(texts(root).contains("夏天的风|林子|晴天小调|周末|"));
        assertTrue(tapRing(root, 1));
        assertFalse(tapRing(root, 1));

        // With the storage permission granted, the download menu opens the list directly instead
        // of going through the permission step.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        assertTrue(shadowOf(ui).clickMenuItem(R.id.local_menu_download));
        Intent downloads = next();
        assertEquals(downloadKey(), downloads.getStringExtra("type_key"));
        // 100 marks the list opened as the downloads list.
        assertEquals(100, downloads.getIntExtra("menu_key", 0));
        // The home button finishes the list screen.
        shadowOf(ui).clickMenuItem(android.R.id.home);
        assertTrue(ui.isFinishing());
    }

    @Test
    public void downloadsListShowsTheFolderFilesOrTellsItIsEmpty() throws Exception {
        RingListUI empty = ringList(downloadKey(), 100);
        assertEquals("下载管理", empty.getTitle());
        assertEquals("暂无铃声|", texts(empty.findViewById(R.id.tv_ring_empty)));
        // The downloads list does not offer its own download menu item.
        assertNull("no downloads menu", shadowOf(empty).getOptionsMenu().findItem(R.id.local_menu_download));

        // createNewFile returns true only when the file did not exist, so the folder starts empty
        // in this test.
        assertTrue(new File(RingCachePaths.getDownloadDir(app), "我的铃声.mp3").createNewFile());
        // A new list activity rescans the folder and now shows the file as a playable row.
        View root = ringList(downloadKey(), 100).getWindow().getDecorView();
        assertTrue(texts(root).contains("我的铃声.mp3|"));
        assertTrue(tapRing(root, 0));
    }

    @Test
    public void searchListsMatchingRingsRefusesAnEmptyKeywordAndReportsNoService() {
        RingSearchUI ui = Robolectric.buildActivity(RingSearchUI.class).setup().get();
        ui.findViewById(R.id.btn_search).performClick();
        // An empty keyword is refused with a toast before any search runs.
        assertEquals("请输入要搜索的铃声名称", ShadowToast.getTextOfLatestToast());

        RsMainActivity rs = ringScreen();
        rs.selectTab(2);
        idle();
        View search = tab(rs, RingSearchFg.class).getView();
        ((EditText) search.findViewById(R.id.et_search_key)).setText(" 夏 ");
        search.findViewById(R.id.btn_search).performClick();
        TestSupport.settle(1000);
        // Only the two rings whose titles contain the keyword are listed, each with its singer.
        assertEquals("夏天的风|林子|夏日闹钟|阿杰|", texts(search.findViewById(R.id.lv_ring)));
        assertTrue(tapRing(search, 1));
        rs.selectTab(3);
        idle();
        // Leaving the search tab for the mine tab stops the playing ring.
        assertFalse("leaving the tab stops", isPlaying(search, 1));

        rs.selectTab(2);
        // With the service stopped, the next search fails and the screen shows the network toast
        // and the empty-list text.
        host.server.stop();
        search.findViewById(R.id.btn_search).performClick();
        TestSupport.settle(1000);
        assertEquals("网络不可用，请检查网络连接后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("暂无铃声|", texts(search.findViewById(R.id.tv_ring_empty)));
    }

    @Test
    public void ringScreenMenuOpensDownloadsThroughThePermissionStep() {
        RsMainActivity rs = ringScreen();
        shadowOf(rs).clickMenuItem(R.id.local_menu_download);
        // Without the storage permission, the download menu first opens the permission screen.
        assertEquals(android.app.ui.PermissionTransferUI.class.getName(), nextClass(next()));
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(rs).clickMenuItem(R.id.local_menu_download);
        Intent downloads = next();
        assertEquals(RingListUI.class.getName(), nextClass(downloads));
        assertEquals(downloadKey(), downloads.getStringExtra("type_key"));
    }

    @Test
    public void mineTabItems() throws Exception {
        // Granted before the screen starts, so the download item opens the list directly.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RsMainActivity rs = ringScreen();
        rs.selectTab(3);
        idle();
        View mine = tab(rs, com.xh.ww.AboutFragment.class).getView();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version + "|", texts(mine.findViewById(R.id.tv_version)));
        assertTrue(mine.findViewById(R.id.item_vip).isShown());
        assertTrue(mine.findViewById(R.id.item_logoff).isShown());
        // Each item id is paired with what it must open: an activity class, or an action string
        // for implicit intents.
        Object[][] opens = {
            {R.id.item_feed_back, android.app.ui.FeedbackUIV2.class},
            {R.id.item_privacy_policy, android.app.ui.WebHtmlActivity.class},
            {R.id.item_agreement_title, android.app.ui.WebHtmlActivity.class},
            {R.id.item_personal_info_list_title, android.app.ui.WebHtmlActivity.class},
            {R.id.item_third_info_list_title, android.app.ui.WebHtmlActivity.class},
            {R.id.item_setting, Settings.ACTION_SOUND_SETTINGS},
            {R.id.item_download, RingListUI.class},
            {R.id.item_goto_bsq, Rs2BsqActivity.class},
            {R.id.item_logoff, com.xvx.sdk.payment.UserDestroyActivity.class},
            {R.id.item_care, com.patch.oldmanmodel.OldManModeActivity.class},
        };
        for (Object[] o : opens) {
            mine.findViewById((Integer) o[0]).performClick();
            idle();
            String want = o[1] instanceof Class ? ((Class<?>) o[1]).getName() : (String) o[1];
            // Each click must start one activity, because next() pops one intent per item and an
            // extra or missing one would shift all later checks.
            assertEquals(want, nextClass(next()));
        }

        mine.findViewById(R.id.item_update).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        mine.findViewById(R.id.item_kf_qq).performClick();
        idle();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The contact item copies a number to the clipboard and confirms it with a toast.
        assertEquals("100000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // utilcode's toast shows its text in its own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("QQ号已经复制成功，请到手机QQ添加好友咨询", toast.getText().toString());
        mine.findViewById(R.id.item_about).performClick();
        String about = texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
        // The about dialog names the app, its package and its version.
        assertTrue(about, about.contains(app.getString(R.string.app_name)) && about.contains(app.getPackageName()) && about.contains(version));
        mine.findViewById(R.id.item_exit).performClick();
        // The exit item finishes the ring screen.
        assertTrue(rs.isFinishing());
    }
}
