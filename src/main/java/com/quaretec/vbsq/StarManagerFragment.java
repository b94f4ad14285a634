/*
 * Shows the user's favourite folders in a draggable list, plus a count for the system "my voice"
 * folder, all read from an ObjectBox box of StarFolderVO. onCreateView binds the views and builds
 * the adapter. refresh runs on resume and whenever the fragment is shown again, and re-queries
 * both parts so that changes made elsewhere appear. Tapping a folder opens StarDetailActivity, and
 * a long press asks before deleting the folder with its audios. Dragging rewrites every folder's
 * sort index and saves them all, and the add button passes a name typed into a dialog to
 * FolderCreator.
 */
package com.quaretec.vbsq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.quaretec.vbsq.vo.StarFolderVO_;
import com.nil.sdk.ui.BaseFragmentV4;

import io.objectbox.Box;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import caldara.app.applist.ClickListener;
import caldara.app.applist.CipherUtil;
import caldara.app.applist.FolderCreator;
import caldara.app.applist.LongClickListener;
import caldara.app.applist.ItemDragListener;
import caldara.app.applist.InputDialog;

public class StarManagerFragment extends BaseFragmentV4 implements ClickListener, LongClickListener, ItemDragListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_add_folder)
    ImageView btnAddFolder;
    @BindView(R.id.tv_count_diy)
    TextView tvCountDiy;
    @BindView(R.id.vg_add)
    RelativeLayout vgAdd;
    /**
     * Holds both the system folder and user folders, which are told apart by isSystemFolder.
     */
    Box<StarFolderVO> folderVOBox;
    FolderAdapter adapter;
    LayoutInflater inflater;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_star_manager, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Stored for init, which inflates the empty-folder layout with it.
        this.inflater = inflater;
        // init must run after bind, because it uses rv.
        init();
        return view;
    }

    private void refresh() {

        initMyVoice();
        initStarFolder();
    }

    private void initStarFolder() {

        // Only user folders go into the list; the system folder has its own row with its count.
        List<StarFolderVO> folderVOS = folderVOBox.query()
                .equal(StarFolderVO_.isSystemFolder, false)
                .build().find();

        // Sorts ascending by sortIndex, the order saved by onItemDragEnd; stored indices 2, 0, 1
        // are shown as 0, 1, 2.
        Collections.sort(folderVOS, new Comparator<StarFolderVO>() {
            @Override
            public int compare(StarFolderVO o1, StarFolderVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });

        // The adapter's own list is refilled in place and then every row is redrawn.
        adapter.getData().clear();
        adapter.getData().addAll(folderVOS);
        adapter.notifyDataSetChanged();
    }

    private void init() {

        folderVOBox = MyApplication.boxStoreOf(getActivity()).boxFor(StarFolderVO.class);

        // The adapter starts with no data; rows arrive with the first refresh in onResume.
        adapter = new FolderAdapter(R.layout.item_star_folder, null);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        View emptyView = inflater.inflate(R.layout.empty_folder, null);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Drag reordering relies on the adapter implementing DraggableModule, which FolderAdapter
        // does.
        adapter.getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().setOnItemDragListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        StarFolderVO vo = (StarFolderVO) adapter.getData().get(position);

        StarDetailActivity.start(getActivity(), vo);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {


        StarFolderVO vo = (StarFolderVO) adapter.getData().get(position);

        // Nothing is removed unless the confirm button is pressed.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("删除收藏夹")
                .setContentText(CipherUtil.decode("xUbExC6LsvsFYU1RJ4DRnxNpOLn4n9oZevNUVHb2Y0PiaNoLmXjW%2BQ75wP2kWmH4AOWoTCO8Wtbuzyc059h68I9c72n6Q%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // The folder's audios are removed before the folder itself, while vo still
                        // lists them.
                        MyApplication.boxStoreOf(getActivity()).boxFor(AudioVO.class).remove(vo.getAudios());

                        folderVOBox.remove(vo);
                        ToastUtils.showShort("删除成功");
                        sweetAlertDialog.cancel();

                        // Re-queries so the list and the system folder count both reflect the
                        // removal.
                        refresh();
                    }
                })
                .show();
        // Returning true consumes the long press, so it does not also count as a click.
        return true;
    }

    public class FolderAdapter extends BaseQuickAdapter<StarFolderVO, BaseViewHolder> implements DraggableModule {

        public FolderAdapter(int resLayout, List<StarFolderVO> data) {
            super(resLayout, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, StarFolderVO item) {

            helper.setText(R.id.tv_folder_name, item.getName());
            // The count is the size of the folder's audio list, followed by the 条 suffix.
            helper.setText(R.id.tv_folder_count, item.getAudios().size() + "条");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_add_folder)
    public void onBtnAddFolderClick() {

        new InputDialog(getContext(), CipherUtil.decode("nlsYhbC1q4koM4f4au%2FmQV%2BqVXq0g%3D%3D"), "请输入收藏夹名称", "确定", "取消", new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(InputDialog dialog, String text) {
                // An empty name only shows a toast and returns, which leaves the dialog open for
                // another try.
                if (text.length() == 0) {

                    ToastUtils.showShort(CipherUtil.decode("6Dmb4Y3DOY7b0Z91pngdWOpdO%2FUVk8Ab9ezDtIUihtj4GvnVbw%3D"));
                    return;
                }

                FolderCreator.create(getActivity(), text);

                ToastUtils.showShort(CipherUtil.decode("U877ItOE2d0M17%2FhvMDUvebRsnRPZ4dsNABNueBxdOqTLihOhE%3D"));

                // Re-queries so the new folder is listed by the time the dialog closes.
                refresh();

                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {

            refresh();
        }
    }

    @OnClick(R.id.btn_my_voice_folder)
    public void onViewClicked() {

        // Expects at least one system folder in the box; only the first one found is used.
        StarFolderVO folderVO = folderVOBox.query()
                .equal(StarFolderVO_.isSystemFolder, true)
                .build()
                .find()
                .get(0);

        // The folder object handed to StarDetailActivity carries MY_VOICE_ALBUM_ID as its id.
        folderVO.setId(StarFolderVO.MY_VOICE_ALBUM_ID);

        StarDetailActivity.start(getActivity(), folderVO);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {


    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        //更新排序
        List<StarFolderVO> folders = adapter.getData();

        // Here the adapter's list is in display order, so each folder's position becomes its
        // sortIndex. For example, moving the last of three folders to the top gives it 0 and
        // shifts the other two to 1 and 2.
        for (int i = 0, max = folders.size(); i < max; i++) {

            folders.get(i).setSortIndex(i);
        }

        // All folders are saved in one put, so the next initStarFolder reloads them in this order.
        folderVOBox.put(folders);
    }

    private void initMyVoice() {

        List<StarFolderVO> folders = folderVOBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find();

        // Like onViewClicked, this relies on at least one system folder being present.
        int myVoiceCount =folders.get(0).getAudios().size();
        tvCountDiy.setText(myVoiceCount + "条");
    }
}
