/*
 * Shared steps for the voice-pack screen tests: a rule that prepares and resets the environment, a
 * builder for the main activity, and row, text, click, dialog, toast, intent and store helpers.
 * Click helpers settle the main looper after each click, so a test can assert straight after
 * clicking. Dialog helpers always act on the latest dialog Robolectric recorded, so a step that
 * opens a new dialog changes what later calls see.
 */
package com.quaretec.vbsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nil.vvv.utils.AdSwitchUtils;
import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.quaretec.vbsq.vo.StarFolderVO_;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import io.objectbox.Box;

import java.util.ArrayList;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** Shared steps of the voice-pack screen tests: rows, texts, clicks, dialogs, the store. */
final class Ui {
    /** The host around a test: content service and start-up work, media info; reset after. */
    static class Host extends ExternalResource {
        /**
         * Null until before() runs; a test may stop it itself to make the service unreachable.
         */
        ContentServer server;

        @Override
        protected void before() throws Exception {
            // Every media source reports a 1000 ms duration and no preparation delay, so players
            // can prepare and play under Robolectric.
            ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            server = TestSupport.startServerAndInit();
        }

        @Override
        protected void after() {
            if (server != null) server.stop();
            TestSupport.forgetFloatWindows();
            // The VIP flag and the switch flag are static and would otherwise leak into the next
            // test.
            OrderBeanV2.setViP(false);
            AdSwitchUtils.Sws.Ys2.flag = false;
        }
    }

    /**
     * Waits 300 ms for the tab's fragment transactions, then returns the first fragment not
     * hidden, or null if every one is hidden.
     */
    static Fragment shown(MainActivity a) {
        TestSupport.settle(300);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    static MainActivity main(int tab) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the tab without settling; callers use shown() to wait for it.
        a.selectTab(tab);
        return a;
    }

    static View row(RecyclerView rv, int position) {
        // An exact 1080 by 5000 measure and layout make the list create view holders; a position
        // beyond what fits has no holder and the lookup returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The icon a row's play button shows. */
    static int icon(RecyclerView rv, int row) {
        // The drawable's resource id tells which icon, such as play or pause, the row shows.
        return shadowOf(((ImageView) row(rv, row).findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    /** The shown texts of a view tree, each followed by '|'. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only the view's own visibility is checked, so an invisible subtree is skipped whole; an
        // empty TextView still adds "|".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Clicks and lets the main looper run what the click posted (ButterKnife's debounce too). */
    static void click(View view) {
        view.performClick();
        // With 0 the settle loop is skipped and only the final idle runs.
        TestSupport.settle(0);
    }

    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is case-insensitive containment; the first match is clicked, and none found
        // throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** Picks a row of the shown bottom-sheet menu. */
    static void pick(String text) {
        clickText(dialog().getWindow().getDecorView(), text);
    }

    static void confirm() {
        click(dialog().findViewById(R.id.confirm_button));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest toast's text, plain or shown by utilcode's ToastUtils in its own view. */
    static String toast() {
        TestSupport.settle(0);
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // getTextOfLatestToast is null for toasts shown through a custom view, so their text is
        // read from the message view instead; with no toast at all, null is returned.
        return text != null || toast == null ? text
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static <T> Box<T> box(Class<T> type) {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getBoxStore().boxFor(type);
    }

    static StarFolderVO folder(boolean system) {
        // Returns the first folder with the given system flag; none found throws.
        return box(StarFolderVO.class).query().equal(StarFolderVO_.isSystemFolder, system).build().find().get(0);
    }

    /** Stores audios (name, sort index, ...) in a folder. */
    static StarFolderVO addAudios(StarFolderVO folder, Object... nameAndSort) {
        // Arguments come in name and sort-index pairs, such as ("a", 1, "b", 2); an odd count
        // throws.
        for (int i = 0; i < nameAndSort.length; i += 2) {
            AudioVO audio = new AudioVO();
            audio.setName((String) nameAndSort[i]);
            audio.setUrl("http://localhost:18732/media/voice_a.wav");
            audio.setSortIndex((Integer) nameAndSort[i + 1]);
            folder.getAudios().add(audio);
        }
        // Putting the folder also stores the new audios and their link to it.
        box(StarFolderVO.class).put(folder);
        return folder;
    }
}
