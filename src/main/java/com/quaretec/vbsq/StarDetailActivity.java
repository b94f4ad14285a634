/*
 * Lists the audios of one favorites folder as a reorderable list, plays one on tap, and offers an
 * edit mode for deleting several audios at once, plus a bottom-sheet menu to rename, delete or
 * manage the folder. The folder passed to start is only used for its id: reloadAudios reads the
 * stored copy again, sorts its audios by sortIndex and rebuilds both the adapter data and the
 * parallel selected array. The adapter's convert reads editMode, playingIndex and selected on
 * every rebind, so each handler changes that state and then calls notifyDataSetChanged.
 * AudioPlayer reports the end of playback through onCompletion and onError, which both clear
 * playingIndex.
 */
package com.quaretec.vbsq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vy.JlspUtil;
import com.android.vy.RewardVideo;
import com.blankj.utilcode.util.ToastUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.hjq.bar.TitleBar;
import com.krossovochkin.bottomsheetmenu.BottomSheetMenu;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import io.objectbox.Box;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.AudioPlayer;
import caldara.app.applist.CipherUtil;
import caldara.app.applist.ClickListener;
import caldara.app.applist.InputDialog;
import caldara.app.applist.ItemChildClickListener;
import caldara.app.applist.ItemDragListener;
import caldara.app.applist.LongClickListener;
import caldara.app.applist.TitleBarClickListener;

public class StarDetailActivity extends BaseBSQActivity
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, //播放监听
        BottomSheetMenu.BottomSheetMenuListener,//底部菜单
        ClickListener, LongClickListener, ItemChildClickListener, ItemDragListener {


    /**
     * Puts the folder into the intent as a serializable extra; onCreate reads it back with the
     * same decoded key, so the two keys must stay identical.
     */
    public static void start(Activity context, StarFolderVO folder) {
        Intent intent = new Intent(context, StarDetailActivity.class);
        intent.putExtra(CipherUtil.decode("rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D"), folder);
        BaseUtils.startActivity(intent);
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    Box<StarFolderVO> folderDao;
    /**
     * Replaced on every reloadAudios by the copy read from the store by id, so the intent's copy
     * only supplies the id.
     */
    StarFolderVO folder;
    Box<AudioVO> audioDao;
    AudioAdapter adapter;
    @BindView(R.id.btn_add_2_folder)
    FancyButton btnAdd2Folder;
    @BindView(R.id.vg_bottom)
    RelativeLayout vgBottom;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.vg_select_all)
    LinearLayout vgSelectAll;

    private AudioPlayer audioPlayer;
    /**
     * -1 means nothing is playing; otherwise it is an adapter position that convert compares
     * against to show the pause icon.
     */
    int playingIndex = -1;//正在播放的索引
    private boolean editMode;

    /**
     * One flag per audio, at the same index as the adapter data. It is recreated all false on
     * every reload and when edit mode ends, so its length follows the audio count of the last
     * reload.
     */
    boolean[] selected;
    private RewardVideo rewardVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_detail);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        audioDao = MyApplication.boxStoreOf(this).boxFor(AudioVO.class);
        folderDao = MyApplication.boxStoreOf(this).boxFor(StarFolderVO.class);
        folder = (StarFolderVO) getIntent().getSerializableExtra(CipherUtil.decode("rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D"));
        // No initial list is passed; reloadAudios fills getData() once the adapter is attached.
        adapter = new AudioAdapter(R.layout.item_audio_in_starfolder, null);
        // A one-column grid behaves as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        View footer = LayoutInflater.from(this).inflate(R.layout.footer_audios, null);
        adapter.addFooterView(footer);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Dragging is always enabled; onItemDragEnd saves the resulting order.
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setOnItemDragListener(this);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_folder, null);
        adapter.setEmptyView(emptyView);

        audioPlayer = new AudioPlayer(this, this);
        rewardVideo = JlspUtil.getJlPlay(this);
        // Must run after the adapter is set, because it writes into the adapter's data, and before
        // setTitle, because it replaces folder with the stored copy.
        reloadAudios();
        titleBar.setTitle(folder.getName());
        titleBar.setOnTitleBarListener(new TitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // The activity is the menu listener, so onCreateBottomSheetMenu chooses which menu
                // resource is inflated.
                new BottomSheetMenu.Builder(StarDetailActivity.this, StarDetailActivity.this).show();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });

    }

    private void reloadAudios() {
        folder = folderDao.get(folder.getId());
        // Sorts the folder's list in place. The subtraction orders ascending: for sortIndex 3 and
        // 1 it returns 2, which puts the audio with index 1 first.
        Collections.sort(folder.getAudios(), new Comparator<AudioVO>() {
            @Override
            public int compare(AudioVO o1, AudioVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        // Any earlier selection is dropped, for example after a deletion.
        selected = new boolean[folder.getAudios().size()];

        // The adapter's own list is cleared and refilled instead of being replaced, then every row
        // is rebound.
        adapter.getData().clear();
        adapter.getData().addAll(folder.getAudios());

        adapter.notifyDataSetChanged();
    }

    public class AudioAdapter extends BaseQuickAdapter<AudioVO, BaseViewHolder> implements DraggableModule {

        public AudioAdapter(int layoutResId, List<AudioVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AudioVO vo) {
            holder.setText(R.id.tv_audio_name, vo.getName());

            holder.setText(R.id.tv_album_name, vo.getAlbum_name());
            // In edit mode the row's checkbox shows selected at the holder's adapter position, and
            // the play and star buttons are hidden.
            if (editMode) {
                holder.setVisible(R.id.cb, true);
                holder.setVisible(R.id.btn_play, false);
                holder.setVisible(R.id.btn_star, false);
                ((CheckBox) holder.getView(R.id.cb)).setChecked(selected[holder.getAdapterPosition()]);
            } else {
                holder.setVisible(R.id.cb, false);
                holder.setVisible(R.id.btn_play, true);
                holder.setVisible(R.id.btn_star, true);
                // Both branches set an icon because rows are recycled, so a reused view would
                // otherwise keep a stale pause icon.
                if (holder.getAdapterPosition() == playingIndex) {
                    holder.setImageResource(R.id.btn_play, R.drawable.icon_pause);
                } else {
                    holder.setImageResource(R.id.btn_play, R.drawable.icon_play);
                }
            }

        }
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        // Entering edit mode keeps the current flags, which lets a long-pressed row stay checked.
        // Leaving it clears all flags and resets the select-all label and checkbox.
        editMode = !editMode;
        if (editMode) {
            vgBottom.setVisibility(View.VISIBLE);
        } else {
            selected = new boolean[folder.getAudios().size()];
            vgBottom.setVisibility(View.GONE);
            tvSelectAll.setText("全  选");
            cbSelectAll.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While editing, back leaves edit mode instead of closing the screen.
        if (editMode) {
            toggleEditMode();
        } else {
            finish();
        }
    }

    @OnClick({R.id.btn_add_2_folder
            , R.id.vg_select_all
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_2_folder:
                // In this screen the button under the list deletes the checked audios.
                deleteSelected();
                break;
            case R.id.vg_select_all:
                toggleSelectAll();
                break;

        }
    }

    /**
     * Collects the adapter entries whose flags are set and asks for confirmation, showing their
     * count. On confirm it removes those AudioVO entities from the box and reloads, which also
     * clears selected. An empty selection only shows a toast.
     */
    private void deleteSelected() {
        List<AudioVO> selectedAudios = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                selectedAudios.add(adapter.getData().get(i));
            }
        }
        if (selectedAudios.size() == 0) {
            ToastUtils.showShort("请先选择要删除的语音");
            return;
        }

        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确认删除").setContentText(CipherUtil.decode("HuS0hoIjLmFFQ%2BfAjr2AevHNXOuvDg%2FM96ZclepgUzQ01UVnyQ%3D") + selectedAudios.size() + "条语音？")
                .setCancelText("取消")
                .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                audioDao = MyApplication.boxStoreOf(StarDetailActivity.this).boxFor(AudioVO.class);
                audioDao.remove(selectedAudios);
                ToastUtils.showShort("删除成功");
                sDialog.cancel();
                // Edit mode stays on after the reload, with every flag now false.
                reloadAudios();
            }
        }).show();
    }

    /**
     * Reads the checkbox before changing anything. If it is unchecked, every flag is set; if it is
     * checked, the array is replaced by an all-false one of the same length. updateSelectAllState
     * then brings the checkbox in line.
     */
    private void toggleSelectAll() {
        if (!cbSelectAll.isChecked()) {
            for (int i = 0; i < selected.length; i++) {
                selected[i] = true;
            }
        } else {
            selected = new boolean[selected.length];
        }
        updateSelectAllState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing the index makes convert show the play icon on every row again.
        playingIndex = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playingIndex = -1;
        // The rebind and the toast are posted to the UI thread, whereas onCompletion rebinds
        // directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("播放失败");
            }
        });

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int position) {
        // The long-pressed row is selected before edit mode turns on, so it shows up checked; in
        // edit mode it is only added to the selection.
        selected[position] = true;
        if (editMode) {
            updateSelectAllState();
            adapter.notifyDataSetChanged();
        } else {
            toggleEditMode();
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onDestroy() {
        audioPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        AudioVO audioVO = (AudioVO) adapter1.getData().get(position);
        if (editMode) {
            // In edit mode a tap only flips that row's flag; nothing is played.
            selected[position] = !selected[position];
            updateSelectAllState();
        } else {
            // A tap on the row that is playing stops it; a tap on any other row starts that row,
            // which replaces the current one.
            if (audioPlayer.isPlaying() && position == playingIndex) {
                audioPlayer.stop();
                playingIndex = -1;
            } else {
                // The limit is 5 when no app config is cached, otherwise the config's
                // max_play_count, and it is read again on every tap.
                int max = (AppDataCache.getAppConfig((Context) StarDetailActivity.this.getActivity()) == null ? 5 : AppDataCache.getAppConfig((Context) StarDetailActivity.this.getActivity()).getMax_play_count());
                // VIP users play without the counter being checked or incremented.
                if (OrderBeanV2.hasViP()) {
                    audioPlayer.play(audioVO.getUrl());
                    playingIndex = position;
                } else if (AdSwitchUtils.Sws.Ys2.flag && !JlspUtil.isUnlock("max_play_count_key", max)) {
                    JlspUtil.popJlPlay(getActivity(), rewardVideo);
                } else {
                    audioPlayer.play(audioVO.getUrl());
                    playingIndex = position;
                    JlspUtil.addCount("max_play_count_key");
                }
            }
        }
        // Rebinds every row so the play icons and checkboxes reflect the new state.
        adapter1.notifyDataSetChanged();
    }

    /**
     * Counts the set flags and switches the select-all bar accordingly, for example 3 of 3 checks
     * it and 2 of 3 unchecks it. An empty array counts as all selected, because 0 >= 0. The count
     * is shown as a toast on every call.
     */
    private void updateSelectAllState() {
        int selectedCount = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                selectedCount++;
            }
        }
        if (selectedCount >= selected.length) {
            tvSelectAll.setText("全不选");
            cbSelectAll.setChecked(true);
        } else {
            tvSelectAll.setText("全  选");
            cbSelectAll.setChecked(false);
        }

        ToastUtils.showShort("已选：" + selectedCount);
    }


    /**
     * When this runs the adapter list is already in its new order. Writing positions 0 to n-1 into
     * sortIndex and saving every entry means the next reloadAudios sort reproduces this order.
     */
    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int from) {
        List<AudioVO> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSortIndex(i);
        }
        audioDao.put(data);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int from) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {

    }

    @Override
    public void onCreateBottomSheetMenu(MenuInflater inflater, Menu menu) {
        // System folders get their own menu resource.
        inflater.inflate(folder.isSystemFolder() ? R.menu.menu_star_detail_bottom_system_folder : R.menu.menu_star_detail_bottom, menu);

    }

    @Override
    public void onBottomSheetMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rename:
                showRenameDialog();
                break;
            case R.id.action_del_folder:
                deleteFolder();
                break;
            case R.id.action_manager:
                // Management mode is refused for an empty folder.
                if (folder.getAudios().size() == 0) {
                    ToastUtils.showShort("收藏夹还是空的呢~");
                    return;
                }
                toggleEditMode();
                break;
        }
    }

    /**
     * An empty name shows a toast and leaves the dialog open. Otherwise it renames the in-memory
     * folder, saves it, closes the dialog and updates the title.
     */
    private void showRenameDialog() {
        new InputDialog(this, CipherUtil.decode("e7yh17lfKmhgbvSWQphG4r6H%2BqpdDXXQMGQkkI53OrGhwnpEdY%3D"), "请输入收藏夹新名称"
                , "确定", "取消", new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(InputDialog inputDialog, String text) {
                if (text.length() == 0) {
                    ToastUtils.showShort("请输入收藏夹新名称");
                    return;
                }
                folder.setName(text);
                Box<StarFolderVO> dao = MyApplication.boxStoreOf(StarDetailActivity.this).boxFor(StarFolderVO.class);
                dao.put(folder);
                inputDialog.dismiss();
                ToastUtils.showShort("修改成功");
                titleBar.setTitle(text);
            }
        }).show();

    }

    /**
     * On confirm it removes every AudioVO currently in the adapter, then the folder itself, and
     * closes the screen.
     */
    private void deleteFolder() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("删除本收藏夹").setContentText(CipherUtil.decode("ztFIHprPyazSopvqVp37KblEQLRZ8oZ3RP8q2D%2B%2FOL6M4yfYFYcC0S54ivFpitU4hVZtY20%2FO6fp3H6AUwyaSczt25llg%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                MyApplication.boxStoreOf(StarDetailActivity.this).boxFor(AudioVO.class).remove(adapter.getData());
                MyApplication.boxStoreOf(StarDetailActivity.this).boxFor(StarFolderVO.class).remove(folder);
                ToastUtils.showShort("删除成功");
                sDialog.cancel();
                finish();
            }
        }).show();
    }
}
