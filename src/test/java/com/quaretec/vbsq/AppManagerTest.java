/*
 * Robolectric tests for AppManagerActivity, which lists installed packages. setUp registers three
 * packages with the shadow PackageManager; open() starts the activity with an app_type extra, and
 * the helpers read the adapter, type into the search box or pick an entry from a row's action
 * dialog. The tests check the list order and the row texts, search filtering, the market
 * long-press, and each of the six action entries. Sizes, dates and channels come from the values
 * given to install, so each expected string below can be traced back to setUp.
 */
package com.quaretec.vbsq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.xh.ww.AppManagerActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AppManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppManagerActivity activity;
    private ListView list;

    /**
     * Builds a PackageInfo and registers it. The APK file is sized code * 1000 bytes, so every
     * package shows a different size (code 3 gives 3000 bytes), and CHANNEL metadata is set to
     * "ch_" + code.
     */
    private void install(String pkg, String label, int flags, int year, String version, int code) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.versionCode = code;
        // GregorianCalendar months count from zero, so 2 is March: year 2023 is shown as
        // "2023-03-15".
        info.lastUpdateTime = new GregorianCalendar(year, 2, 15, 12, 0).getTimeInMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
            f.setLength(code * 1000L);
        }
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("CHANNEL", "ch_" + code);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() throws Exception {
        // Two user packages and one system package (FLAG_SYSTEM). Only the chat package gets a
        // launcher activity below, so launching the notes package must fail.
        install("com.example.chat", "微信", 0, 2020, "2.1", 21);
        install("com.example.notes", "Notes", 0, 2023, "1.0", 3);
        install("com.example.sys", "System UI", ApplicationInfo.FLAG_SYSTEM, 2022, "9", 9);
        ComponentName main = new ComponentName("com.example.chat", "com.example.chat.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * app_type 0 lists user apps and 1 lists system apps, as the first test shows.
     */
    private void open(int appType) {
        Intent intent = new Intent(app, AppManagerActivity.class).putExtra("app_type", appType);
        activity = Robolectric.buildActivity(AppManagerActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.lvVideoList);
        TestSupport.settle(300);
    }

    /**
     * Reads the adapter's items, not its child views, so rows that were never laid out are
     * included.
     */
    private List<String> shown() {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            packages.add(((PackageInfo) list.getAdapter().getItem(i)).packageName);
        }
        return packages;
    }

    /**
     * getChildAt counts only child views that exist, so row must be a position that is on screen.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.etSearchKey)).setText(text);
        TestSupport.settle(300);
    }

    /** Taps the app's row, then the action dialog's entry; returns the action dialog. */
    private AlertDialog choose(String pkg, int entry) {
        // indexOf returns -1 when the package is not listed, so a wrong package fails the click
        // instead of hitting another row.
        shadowOf(list).performItemClick(shown().indexOf(pkg));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A negative entry only opens the dialog, so callers can count its entries.
        if (entry >= 0) {
            dialog.getListView().performItemClick(null, entry, entry);
        }
        return dialog;
    }

    @Test
    public void listsUserAppsNewestFirstAndSystemAppsOnRequest() {
        open(0);
        // Newest update first: notes (2023) comes before chat (2020), and the test app's own
        // package is listed with the user apps, after both of them.
        assertEquals(List.of("com.example.notes", "com.example.chat", app.getPackageName()), shown());
        assertEquals("Notes", text(0, R.id.u6));
        assertEquals("com.example.notes", text(0, R.id.u2));
        assertEquals("2023-03-15", text(0, R.id.u5));
        // The size sits between full-width spaces; 3000 bytes comes from version code 3.
        assertEquals("　" + Formatter.formatFileSize(app, 3000) + "　", text(0, R.id.u4));
        // Shown as "V" + versionName + "_" + versionCode, so 1.0 with code 3 gives "V1.0_3".
        assertEquals("V1.0_3", text(0, R.id.tv));
        assertEquals("微信", text(1, R.id.u6));

        open(1);
        assertTrue(shown().contains("com.example.sys"));
        assertFalse(shown().contains("com.example.notes"));
    }

    @Test
    public void typingFiltersClearingReloadsNoMatchEmpties() {
        open(0);
        // Pairs of query and the only package expected to match. The queries cover the label, the
        // label with its case changed, the version name with its code, the update date, a
        // Latin-letter query that only the chat app matches, and the CHANNEL metadata.
        String[][] cases = {{"微", "com.example.chat"}, {"NOTES", "com.example.notes"},
                {"v2.1#21", "com.example.chat"}, {"2023-03", "com.example.notes"},
                {"weixin", "com.example.chat"}, {"ch_3", "com.example.notes"}};
        for (String[] c : cases) {
            type(c[0]);
            // The query is passed as the assertion message, so a failure names the case that
            // failed.
            assertEquals(c[0], List.of(c[1]), shown());
        }
        // Clearing the text reloads all three user-visible packages, and a query that matches
        // nothing leaves the list empty.
        type("");
        assertEquals(3, shown().size());
        type("nothing-like-this");
        assertEquals(0, shown().size());
    }

    @Test
    public void longPressOnSearchTextOpensTheMarket() {
        open(0);
        EditText search = activity.findViewById(R.id.etSearchKey);
        // With the search box empty, a long press starts nothing.
        search.performLongClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        type("com.example.notes");
        search.performLongClick();
        assertEquals("market://details?id=com.example.notes",
                shadowOf(app).getNextStartedActivity().getDataString());
        // no market on the device: a toast says so
        shadowOf(app).checkActivities(true);
        search.performLongClick();
        assertEquals("无法加载应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionDialogEntriesWork() {
        open(0);
        // Entry 0 launches the app: chat has a launcher activity, while notes has none and gets a
        // failure toast.
        choose("com.example.chat", 0);
        assertEquals("com.example.chat.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        choose("com.example.notes", 0);
        assertEquals("启动该应用失败", ShadowToast.getTextOfLatestToast());

        // Entries 1 and 2 open the system app-details screen and the market page, both addressed
        // by package.
        choose("com.example.chat", 1);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.chat", details.getDataString());
        choose("com.example.chat", 2);
        assertEquals("market://details?id=com.example.chat", shadowOf(app).getNextStartedActivity().getDataString());

        // Entry 3 opens a second dialog with nine lines of details; its size line, 21000 bytes,
        // comes from version code 21.
        choose("com.example.chat", 3);
        AlertDialog description = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) description.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("应用名称：微信\n应用包名：com.example.chat\n版本名称：V2.1_21\n应用大小："
                + Formatter.formatFileSize(app, 21000) + "\n首装时间："));
        assertEquals(9, message.split("\n").length);

        // Entry 4 copies the package name and confirms it with a toast.
        choose("com.example.chat", 4);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
        assertEquals("com.example.chat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("应用包名已成功复制到剪贴板.", ShadowToast.getTextOfLatestToast());

        // Entry 5 asks the system to uninstall the package through ACTION_DELETE.
        choose("com.example.chat", 5);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.chat", uninstall.getDataString());

        // Other apps' dialogs have six entries, while the app's own package gets one fewer.
        assertEquals(6, choose("com.example.chat", -1).getListView().getAdapter().getCount());
        assertEquals(5, choose(app.getPackageName(), -1).getListView().getAdapter().getCount());
    }
}
