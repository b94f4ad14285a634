/*
 * Robolectric tests for the favourites tab of MainActivity, which lists folders, and for
 * StarDetailActivity, which lists one folder's audios. Folders and audios are written to the
 * ObjectBox boxes before each screen opens, and the tests then check both the rows on screen and
 * the stored records after adding, renaming, reordering and deleting. drag() runs the adapter's
 * drag module directly, and input() fills and confirms the name dialog. Folder screens receive
 * their folder as a Serializable extra under FOLDER_KEY.
 */
package com.quaretec.vbsq;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.nil.vvv.utils.AdSwitchUtils;
import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The favourites tab (folders) and a folder's screen (its audios). */
@RunWith(AppTestRunner.class)
public class FavouritesTest {
    /**
     * The extra name under which a StarFolderVO is passed to StarDetailActivity; the tests both
     * read it from started intents and write it when opening the screen.
     */
    private static final String FOLDER_KEY = "rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D";
    @Rule
    public Ui.Host host = new Ui.Host();

    /** Drags row from onto row to through the adapter's drag module, as its touch helper does. */
    private static void drag(RecyclerView rv, int from, int to) {
        Ui.row(rv, 0);
        RecyclerView.ViewHolder source = rv.findViewHolderForAdapterPosition(from);
        BaseDraggableModule module = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getDraggableModule();
        // The start, moving and end calls act only when the adapter has dragging enabled, so a
        // disabled module fails here rather than later.
        assertTrue(module.isDragEnabled());
        module.onItemDragStart(source);
        module.onItemDragMoving(source, rv.findViewHolderForAdapterPosition(to));
        module.onItemDragEnd(source);
    }

    /**
     * Types into the dialog's android.R.id.edit field and presses its positive button, whatever
     * that dialog does with the text.
     */
    private static void input(String text) {
        AlertDialog d = (AlertDialog) Ui.dialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText(text);
        Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void foldersAreListedAddedReorderedDeletedAndOpened() {
        Ui.addAudios(Ui.folder(true), "mine", 0);
        StarFolderVO first = Ui.addAudios(Ui.folder(false), "x", 0);
        MainActivity a = Ui.main(2);
        TestSupport.settle(300);
        RecyclerView rv = a.findViewById(R.id.rv);
        // The counts are shown as "N条": one audio in the system folder and one in the listed
        // folder.
        assertEquals("1条|", Ui.texts(a.findViewById(R.id.tv_count_diy)));
        assertEquals(first.getName() + "|1条|", Ui.texts(Ui.row(rv, 0)));

        Ui.click(a.findViewById(R.id.btn_add_folder));
        // An empty name keeps the dialog open and stores no folder, so the box still holds two.
        input("");
        assertTrue(Ui.dialog().isShowing());
        assertEquals(2, Ui.box(StarFolderVO.class).getAll().size());
        // A valid name closes the dialog and appends the new folder as row 1, with no audios.
        input("工作");
        assertFalse(Ui.dialog().isShowing());
        assertEquals("工作|0条|", Ui.texts(Ui.row(rv, 1)));

        // Dragging the new folder above the first moves the first one to sort index 1, and that
        // index is saved to the box.
        drag(rv, 1, 0);
        assertEquals(1, Ui.box(StarFolderVO.class).get(first.getId()).getSortIndex());
        // Leaving the tab and returning reloads the list, which keeps the dragged order.
        a.selectTab(1);
        a.selectTab(2);
        TestSupport.settle(300);
        assertEquals("工作|0条|", Ui.texts(Ui.row(rv, 0)));

        // Tapping a folder passes the folder itself to StarDetailActivity under FOLDER_KEY.
        Ui.click(Ui.row(rv, 0));
        Intent open = Ui.next();
        assertEquals(StarDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("工作", ((StarFolderVO) open.getSerializableExtra(FOLDER_KEY)).getName());
        // After confirming, the folder is deleted from the box, only one AudioVO remains stored
        // and the list keeps one row.
        Ui.row(rv, 1).performLongClick();
        Ui.confirm();
        assertNull(Ui.box(StarFolderVO.class).get(first.getId()));
        assertEquals(1, Ui.box(AudioVO.class).getAll().size());
        assertEquals(1, rv.getAdapter().getItemCount());
        Ui.click(a.findViewById(R.id.btn_my_voice_folder));
        assertTrue(((StarFolderVO) Ui.next().getSerializableExtra(FOLDER_KEY)).isSystemFolder());
    }

    private static StarDetailActivity open(StarFolderVO folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarDetailActivity.class).putExtra(FOLDER_KEY, folder);
        StarDetailActivity a = Robolectric.buildActivity(StarDetailActivity.class, intent).setup().get();
        TestSupport.settle(100);
        return a;
    }

    @Test
    public void folderAudiosPlayWithinTheLimitAreEditedDeletedAndReordered() {
        // The rows follow the number given with each name, not the order of insertion: "a", given
        // 0, is row 0.
        StarDetailActivity a = open(Ui.addAudios(Ui.folder(false), "c", 2, "a", 0, "b", 1));
        RecyclerView rv = a.rv;
        assertEquals("a|", Ui.texts(Ui.row(rv, 0)).substring(0, 2));
        Ui.click(Ui.row(rv, 0));
        // Tapping a row toggles it between playing (pause icon) and stopped (play icon).
        assertEquals(R.drawable.icon_pause, Ui.icon(rv, 0));
        Ui.click(Ui.row(rv, 0));
        assertEquals(R.drawable.icon_play, Ui.icon(rv, 0));
        AdSwitchUtils.Sws.Ys2.flag = true; // a reward video unlocks playing beyond 5 plays a day
        // Rows 1, 0, 1, 0 are tapped, so with the first tap that makes five plays in all and row 0
        // ends playing; the sixth, on row 2, is refused with the used-up dialog.
        for (int i = 1; i < 5; i++) Ui.click(Ui.row(rv, i % 2));
        assertEquals(R.drawable.icon_pause, Ui.icon(rv, 0));
        Ui.click(Ui.row(rv, 2));
        assertEquals(R.drawable.icon_play, Ui.icon(rv, 2));
        assertTrue(Ui.dialogTexts().contains("免费次数已用完"));
        // VIP removes the daily limit, so the same tap now plays.
        OrderBeanV2.setViP(true);
        Ui.click(Ui.row(rv, 2));
        assertEquals(R.drawable.icon_pause, Ui.icon(rv, 2));

        // Dragging c to the top saves sort index 0 on the record that is now first.
        drag(rv, 2, 0);
        assertEquals(0, Ui.box(AudioVO.class).get(a.adapter.getData().get(0).getId()).getSortIndex());
        assertEquals("c|", Ui.texts(Ui.row(rv, 0)).substring(0, 2));

        // A long press enters selection mode, selecting that row; tapping another row makes the
        // count 2.
        Ui.row(rv, 1).performLongClick();
        assertEquals(View.VISIBLE, a.vgBottom.getVisibility());
        Ui.click(Ui.row(rv, 2));
        assertEquals("已选：2", Ui.toast());
        // Confirming deletes both selected audios: the adapter is left with one audio row and the
        // footer, and the folder stores one audio.
        Ui.click(a.btnAdd2Folder);
        Ui.confirm();
        assertEquals(2, rv.getAdapter().getItemCount()); // one row, the footer
        assertEquals(1, Ui.folder(false).getAudios().size());
        // With nothing selected, the same button only shows a toast.
        Ui.click(a.btnAdd2Folder);
        assertEquals("请先选择要删除的语音", Ui.toast());
        Ui.click(a.vgSelectAll);
        assertEquals("全不选", a.tvSelectAll.getText().toString());
        // The first back press leaves selection mode and hides the bottom bar; only the second one
        // finishes the screen.
        a.onBackPressed();
        assertEquals(View.GONE, a.vgBottom.getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingAFolderReleasesItsPlayer() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer created from here on, including the screen's own
        // player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarDetailActivity.class)
                .putExtra(FOLDER_KEY, Ui.addAudios(Ui.folder(false), "a", 0));
        ActivityController<StarDetailActivity> c = Robolectric.buildActivity(StarDetailActivity.class, intent).setup();
        TestSupport.settle(100);
        Ui.click(Ui.row(c.get().rv, 0));
        assertEquals(R.drawable.icon_pause, Ui.icon(c.get().rv, 0));
        // A MediaPlayer enters the END state only through release(), so some player must have been
        // released once the screen is destroyed.
        c.pause().stop().destroy();
        assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void folderMenuRenamesManagesAndDeletes() {
        StarFolderVO folder = Ui.folder(false);
        StarDetailActivity a = open(folder);
        // Managing an empty folder shows only a toast.
        Ui.clickText(a.titleBar, "更多");
        Ui.pick("管理语音");
        assertEquals("收藏夹还是空的呢~", Ui.toast());
        Ui.clickText(a.titleBar, "更多");
        Ui.pick("重命名收藏夹");
        // An empty name is refused with a toast; a valid one updates both the title bar and the
        // stored folder.
        input("");
        assertEquals("请输入收藏夹新名称", Ui.toast());
        input("新名字");
        assertEquals("新名字", a.titleBar.getTitle().toString());
        assertEquals("新名字", Ui.box(StarFolderVO.class).get(folder.getId()).getName());
        Ui.clickText(a.titleBar, "更多");
        Ui.pick("删除收藏夹");
        // Confirming the deletion removes the folder from the box and finishes the screen.
        Ui.confirm();
        assertNull(Ui.box(StarFolderVO.class).get(folder.getId()));
        assertTrue(a.isFinishing());
    }
}
