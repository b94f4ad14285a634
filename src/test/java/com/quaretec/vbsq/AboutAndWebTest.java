/*
 * Robolectric tests for the About tab of MainActivity and for the JsWebUI web page screen. The
 * About tests tap items by view id, then check what follows: the started intent, a toast, the
 * clipboard text, a stored AppDataCache value or the number of overlay windows. The field a is set
 * by about() and is read by click, clip and floats, so every test that uses those helpers calls
 * about() first. The web test builds JsWebUI directly, once with no extras and once with a url and
 * a title, and then drives its menu and back key.
 */
package com.quaretec.vbsq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ui.FeedbackUIV2;
import android.app.ui.PermissionTransferUI;
import android.app.ui.WebHtmlActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.ls.vv.RingListUI;
import com.xvx.sdk.payment.UserDestroyActivity;
import com.yhao.floatwindow.FloatActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.DataCacheUtil;
import caldara.app.applist.WebUrls;

/** The "mine" tab (com.quaretec.vbsq.AboutFragment) and the web page screen. */
@RunWith(AppTestRunner.class)
public class AboutAndWebTest {
    @Rule
    public Ui.Host host = new Ui.Host();
    /**
     * Assigned only in about(); until then click, clip and floats would dereference null.
     */
    private MainActivity a;

    private AboutFragment about() {
        a = Ui.main(4);
        TestSupport.settle(1500);
        return (AboutFragment) Ui.shown(a);
    }

    private void click(int id) {
        Ui.click(a.findViewById(id));
    }

    /**
     * ClipboardManager.getPrimaryClip() returns null when nothing was copied, so a test that
     * copied nothing fails here with a NullPointerException rather than with an assertion message.
     */
    private String clip() {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** How many floating windows (overlays over other apps) are on screen. */
    private long floats() {
        // Casting each view's params to WindowManager.LayoutParams relies on them being views
        // added through the WindowManager, as every view in the shadow's list is.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // Only TYPE_APPLICATION_OVERLAY windows count, so the activity's own window never adds to
        // the result.
        return views.stream().filter(v -> ((LayoutParams) v.getLayoutParams()).type == LayoutParams.TYPE_APPLICATION_OVERLAY).count();
    }

    @Test
    public void itemsOpenTheirScreens() {
        about();
        // Pairs of view id and expected activity class: ids at even indexes, classes at odd ones,
        // so the array length must stay even or items[i + 1] overflows. The download item maps to
        // PermissionTransferUI here because storage permission is not yet granted, and both float
        // items map to FloatActivity because this test never allows overlays.
        Object[] items = {R.id.item_feed_back, FeedbackUIV2.class, R.id.item_logoff, UserDestroyActivity.class,
                R.id.item_guider, JsWebUI.class, R.id.item_privacy_policy, WebHtmlActivity.class,
                R.id.item_agreement_title, WebHtmlActivity.class, R.id.item_download, PermissionTransferUI.class,
                R.id.item_float_toggle, FloatActivity.class, R.id.item_float_Repair, FloatActivity.class};
        for (int i = 0; i < items.length; i += 2) {
            click((Integer) items[i]);
            assertEquals(((Class<?>) items[i + 1]).getName(), Ui.next().getComponent().getClassName());
        }
        click(R.id.item_setting);
        // The setting item starts an intent by action alone, with no component, so the action is
        // compared instead of a class name.
        assertEquals(Settings.ACTION_SOUND_SETTINGS, Ui.next().getAction());
        // Once MANAGE_EXTERNAL_STORAGE is granted, the same download item opens RingListUI instead
        // of PermissionTransferUI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(R.id.item_download);
        Intent downloads = Ui.next();
        assertEquals(RingListUI.class.getName(), downloads.getComponent().getClassName());
        // The test fixes only the start of the type_key extra, not the rest of its value.
        assertTrue(downloads.getStringExtra("type_key").startsWith("下载管理##/"));
        click(R.id.item_update);
        assertEquals("当前已是最新版本", Ui.toast());
    }

    @Test
    public void itemsShowCopyAndStoreTheirValues() {
        AboutFragment f = about();
        assertEquals("1.0.0", f.tvVersion.getText().toString());
        click(R.id.item_delay_time);
        // Picking the 3-second entry must update both the label ("当前：3秒") and the stored delay,
        // which reads back as 3.
        Ui.pick("延迟3秒");
        assertEquals("当前：3秒", f.tvCurDelay.getText().toString());
        assertEquals(3, AppDataCache.getDelayPlayTime(a));

        // The QQ item copies its number at once, while the machine-code item below copies only
        // after its dialog is confirmed.
        click(R.id.item_kf_qq);
        assertEquals("100000001", clip());
        click(R.id.item_code);
        assertTrue(Ui.dialogTexts().contains(DataCacheUtil.getMachineCode()));
        Ui.confirm();
        assertEquals(DataCacheUtil.getMachineCode(), clip());
        click(R.id.item_vip);
        assertTrue(Ui.dialogTexts().contains("会员中心"));

        // isVip is checked before each long click, so the first and the second long press must not
        // turn VIP on; only after the third does isVip become true.
        for (int i = 1; i <= 3; i++) {
            assertFalse(AppDataCache.isVip(a));
            f.itemVip.performLongClick();
        }
        assertTrue(AppDataCache.isVip(a));
    }

    @Test
    public void floatToggleAndRepair() {
        // Overlays must be allowed before about(), so that the floating ball is already showing
        // when the tab opens and floats() starts at 1.
        ShadowSettings.setCanDrawOverlays(true);
        about();
        assertEquals(1, floats());
        click(R.id.item_float_toggle);
        assertEquals(0, floats());
        assertFalse(AppDataCache.isFloatEnabled(a));
        click(R.id.item_float_Repair);
        AlertDialog repair = (AlertDialog) Ui.dialog();
        assertTrue(Ui.dialogTexts().contains("悬浮窗开关: 已关闭"));
        // Pressing the repair dialog's positive button must report success, switch the float
        // setting back on and show exactly one overlay again.
        Ui.click(repair.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Ui.dialogTexts().contains("修复成功"));
        assertTrue(AppDataCache.isFloatEnabled(a));
        assertEquals(1, floats());
        // Two toggles in a row return the setting to on and must leave exactly one overlay, not a
        // second copy of it.
        click(R.id.item_float_toggle);
        click(R.id.item_float_toggle);
        assertEquals(1, floats());
        assertTrue(AppDataCache.isFloatEnabled(a));
    }

    @Test
    public void webPageOpensItsUrlGoesBackThenCloses() {
        JsWebUI plain = Robolectric.buildActivity(JsWebUI.class).setup().get();
        // With no url extra, the page loads WebUrls.defaultUrl.
        assertEquals(WebUrls.defaultUrl, shadowOf(web(plain)).getLastLoadedUrl());
        shadowOf(plain).clickMenuItem(R.id.local_menu_close);
        assertTrue(plain.isFinishing());

        String home = WebUrls.defaultUrl + "albums";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsWebUI.class).putExtra("url", home).putExtra("title", "指南");
        JsWebUI w = Robolectric.buildActivity(JsWebUI.class, intent).setup().get();
        ShadowWebView page = shadowOf(web(w));
        assertEquals("指南", w.getTitle().toString());
        assertEquals(home, page.getLastLoadedUrl());
        page.performSuccessfulPageLoadClientCallbacks(); // pages now load, with the client told
        // Robolectric's ShadowWebView keeps back history only through pushEntryToHistory, so the
        // two entries pushed here give the back key a page to return to.
        web(w).loadUrl(WebUrls.defaultUrl + "rings/home"); // the user follows a link
        page.pushEntryToHistory(home);
        page.pushEntryToHistory(WebUrls.defaultUrl + "rings/home");
        TestSupport.settle(0);
        // With history present, the back key is consumed: it calls goBack once and leaves the
        // activity running.
        assertTrue(w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(w.isFinishing());
        // The home menu item reloads the url passed in the extras, not defaultUrl.
        shadowOf(w).clickMenuItem(R.id.local_menu_home);
        assertEquals(home, page.getLastLoadedUrl());
        TestSupport.settle(0);
        // The toolbar's up button (android.R.id.home) finishes the screen.
        shadowOf(w).clickMenuItem(android.R.id.home);
        assertTrue(w.isFinishing());
    }

    private static WebView web(JsWebUI w) {
        return w.agentWeb.getWebCreator().getWebView();
    }
}
