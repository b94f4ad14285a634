/*
 * Shows one album passed in the intent: cover, author, listen count and a blurred backdrop, then
 * its audio list, taken from AppDataCache or else fetched over HTTP and cached. Tapping a row
 * plays or stops that audio through one AudioPlayer, with playingIndex marking the row drawn with
 * a pause icon; completion and errors reset it. Batch mode swaps the play and star buttons for
 * check boxes tracked in the selected array, which must match the adapter's data in length, and
 * both a row's star and the batch button save copies of the audios into a chosen star folder
 * through the box store.
 */
package com.quaretec.vbsq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.nil.sdk.ui.BaseUtils;
import com.quaretec.vbsq.vo.AlbumVO;
import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.AppListAdapter;
import caldara.app.applist.AudioPlayer;
import caldara.app.applist.BitmapFilter;
import caldara.app.applist.CipherUtil;
import caldara.app.applist.CircleTransform;
import caldara.app.applist.ClickListener;
import caldara.app.applist.CountFormatUtil;
import caldara.app.applist.FloatWindowHelper;
import caldara.app.applist.HttpUtil;
import caldara.app.applist.ItemChildClickListener;
import caldara.app.applist.OnRefreshListener;
import caldara.app.applist.RenderScriptBlur;
import caldara.app.applist.ResultCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 专辑详情：专辑信息、语音列表（点击播放/停止）、收藏单条或批量收藏到收藏夹。
 */
public class AlbumDetailActivity extends BaseBSQActivity
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        ClickListener, ItemChildClickListener, OnRefreshListener {

    /**
     * Passes the album as a Serializable extra read back in onCreate; starting goes through
     * BaseUtils, not the given activity.
     */
    public static void launch(Activity activity, AlbumVO album) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("album", album);
        BaseUtils.startActivity(intent);
    }

    FancyButton btnGuide;
    FancyButton btnBatchStar;
    RelativeLayout vgTop;
    ImageView ivAlbumImg;
    ImageView ivAlbumAuthorImg;
    TextView tvAlbumAuthor;
    RecyclerView rv;
    SmartRefreshLayout refreshLayout;
    RelativeLayout vgActionbar;
    TextView tvAlbumName;
    RelativeLayout vgAuthor;
    TextView tvLsnCount;
    LinearLayout btnRate;
    LinearLayout btnShare;
    ImageView btnBack;
    ImageView ivBlurBg;
    FancyButton btnAdd2Folder;
    View btnSelectAll;
    LinearLayout vgTopEnd;
    CheckBox cbSelectAll;
    RelativeLayout vgBottom;
    TextView tvSelectAll;
    SpinKitView skLoading;

    AlbumVO album;
    AudioAdapter adapter;
    private AudioPlayer audioPlayer;
    /**
     * Adapter position of the row currently playing, or -1 when nothing plays; convert draws the
     * pause icon only at this position.
     */
    int playingIndex = -1;
    /**
     * When true, rows show check boxes instead of play and star buttons, and row taps toggle
     * selection.
     */
    private boolean batchMode;
    /**
     * One flag per adapter row, indexed by position; rebuilt whenever the list is replaced or
     * batch mode toggles, so old selections never carry over.
     */
    boolean[] selected = new boolean[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        hideActionBar();
        ButterKnife.bind(this);
        album = (AlbumVO) getIntent().getSerializableExtra("album");

        tvAlbumName.setText(album.getName());
        tvAlbumAuthor.setText(album.getAuthor());
        tvLsnCount.setText(CountFormatUtil.format(album.getPlay_count(), "次收听"));
        Picasso.get().load(album.getImg_url()).placeholder(R.drawable.album_default).into(ivAlbumImg);
        Picasso.get().load(album.getAuthor_img_url()).transform(new CircleTransform()).into(ivAlbumAuthorImg);
        showBlurBackground();

        // Starts with no data; showAudios fills the adapter's own list in place.
        adapter = new AudioAdapter(R.layout.item_audio_in_starfolder, null);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Registering btn_star routes its taps to onItemChildClick instead of onItemClick.
        adapter.addChildClickViewIds(R.id.btn_star);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        audioPlayer = new AudioPlayer(this, this);
        // The cache is keyed by the album id as text; a cached list skips the network, and only
        // pull-to-refresh fetches again.
        ArrayList<AudioVO> cached = AppDataCache.getAudioList(this, album.getAlbum_id() + "");
        if (cached != null) {
            showAudios(cached);
        } else {
            loadAudios();
        }
    }

    /**
     * 背景：专辑图模糊后铺满顶部；设备没有 RenderScript 时不模糊。
     */
    private void showBlurBackground() {
        BitmapFilter filter;
        // Catching Throwable rather than Exception also covers errors raised while setting up the
        // blur; the backdrop then stays unset.
        try {
            filter = new RenderScriptBlur(this);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        Picasso.get().load(album.getImg_url()).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                return filter.blur(source);
            }

            @Override
            public String key() {
                // Picasso caches transformed images under this key, so it must differ from other
                // transformations of the same image.
                return filter.getKey();
            }
        }).into(ivBlurBg);
    }

    private void loadAudios() {
        skLoading.setVisibility(View.VISIBLE);
        // Both callbacks hand view work to runOnUiThread since they may run off the main thread;
        // parsing and caching happen before that.
        HttpUtil.get("albums/" + album.getAlbum_id() + "/audios", new ResultCallback<String>() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The body is parsed as a JSON array of AudioVO and copied into an ArrayList, the
                // type the cache stores.
                ArrayList<AudioVO> audios = new ArrayList<>(JSON.parseArray(body, AudioVO.class));
                AppDataCache.saveAudioList(AlbumDetailActivity.this, audios, album.getAlbum_id() + "");
                runOnUiThread(() -> showAudios(audios));
            }

            @Override
            public void onFailure(Call call, Exception e) {
                runOnUiThread(() -> {
                    skLoading.setVisibility(View.GONE);
                    // Passing false ends a pull-to-refresh as failed, so the refresh header does
                    // not keep spinning after an error.
                    refreshLayout.finishRefresh(false);
                    BaseUtils.showNetworkError(AlbumDetailActivity.this);
                });
            }
        });
    }

    private void showAudios(List<AudioVO> audios) {
        skLoading.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        // A new list invalidates the old positions, so the playing mark and the selection are
        // reset to match it.
        playingIndex = -1;
        selected = new boolean[audios.size()];
        // The adapter's own list is refilled rather than replaced, so the adapter keeps its
        // reference.
        adapter.getData().clear();
        adapter.getData().addAll(audios);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadAudios();
    }

    public class AudioAdapter extends BaseQuickAdapter<AudioVO, BaseViewHolder> {

        public AudioAdapter(int layoutResId, List<AudioVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AudioVO vo) {
            holder.setText(R.id.tv_audio_name, vo.getName());
            holder.setText(R.id.tv_album_name, vo.getAlbum_name());
            // Visibility and checked state are recomputed on every bind; the check reads selected
            // by adapter position, so that array must cover each row while batch mode is on.
            holder.setVisible(R.id.cb, batchMode);
            holder.setVisible(R.id.btn_play, !batchMode);
            holder.setVisible(R.id.btn_star, !batchMode);
            ((CheckBox) holder.getView(R.id.cb)).setChecked(batchMode && selected[holder.getAdapterPosition()]);
            holder.setImageResource(R.id.btn_play, holder.getAdapterPosition() == playingIndex ? R.drawable.icon_pause : R.drawable.icon_play);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // Three cases: in batch mode the tap toggles the row's selection; a tap on the row already
        // playing stops it; any other tap plays that row's url and marks it, e.g. tapping row 3
        // while row 1 plays moves playingIndex from 1 to 3.
        if (batchMode) {
            selected[position] = !selected[position];
            updateSelectAllState();
        } else if (audioPlayer.isPlaying() && position == playingIndex) {
            audioPlayer.stop();
            playingIndex = -1;
        } else {
            audioPlayer.play(adapter.getData().get(position).getUrl());
            playingIndex = position;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // A one-item list lets the star button share the folder picker with batch starring.
        List<AudioVO> one = new ArrayList<>();
        one.add(adapter.getData().get(position));
        pickFolderAndStar(one);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_share) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, album.getName() + " - " + getString(R.string.app_name));
            startActivity(Intent.createChooser(send, "分享"));
        } else if (id == R.id.btn_rate) {
            AppListAdapter.openInMarket(this, getPackageName());
        } else if (id == R.id.btn_guide) {
            // Opens the web screen with an address and title produced by CipherUtil.decode.
            JsWebUI.start(this, CipherUtil.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"),
                    CipherUtil.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
        } else if (id == R.id.btn_batch_star) {
            toggleBatchMode();
        } else if (id == R.id.vg_select_all) {
            // Inverts the current all-selected state: when every row is selected this clears them
            // all, otherwise it selects them all.
            boolean all = !cbSelectAll.isChecked();
            for (int i = 0; i < selected.length; i++) {
                selected[i] = all;
            }
            updateSelectAllState();
            adapter.notifyDataSetChanged();
        } else if (id == R.id.btn_add_2_folder) {
            List<AudioVO> chosen = new ArrayList<>();
            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    chosen.add(adapter.getData().get(i));
                }
            }
            if (chosen.isEmpty()) {
                ToastUtils.showShort("请先选择要收藏的语音");
                return;
            }
            pickFolderAndStar(chosen);
        }
    }

    private void toggleBatchMode() {
        // Entering or leaving batch mode always starts with nothing selected.
        batchMode = !batchMode;
        selected = new boolean[adapter.getData().size()];
        vgBottom.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        updateSelectAllState();
        adapter.notifyDataSetChanged();
    }

    private void updateSelectAllState() {
        // Starts false for an empty list so the box is not checked with no rows; e.g. [true,
        // false] gives false and [true, true] gives true.
        boolean all = selected.length > 0;
        for (boolean s : selected) {
            all &= s;
        }
        cbSelectAll.setChecked(all);
        tvSelectAll.setText(all ? "全不选" : "全  选");
    }

    /**
     * 选一个收藏夹，把语音（各存一份）加进去。
     */
    private void pickFolderAndStar(List<AudioVO> audios) {
        // The list is read once and the dialog's indexes map straight onto it, so names and
        // folders must stay in the same order.
        List<StarFolderVO> folders = FloatWindowHelper.getSortedFolders();
        if (folders == null || folders.isEmpty()) {
            ToastUtils.showShort("请先在收藏页新建收藏夹");
            return;
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle("收藏到")
                .setItems(names, (dialog, which) -> {
                    StarFolderVO folder = folders.get(which);
                    for (AudioVO audio : audios) {
                        // Each stored audio is a fresh copy, so starring the same audio twice or
                        // into two folders gives separate records.
                        AudioVO copy = copyOf(audio);
                        // The index is the folder's size before each add, e.g. a folder holding 4
                        // audios gives three new ones 4, 5 and 6.
                        copy.setSortIndex(folder.getAudios().size());
                        folder.getAudios().add(copy);
                    }
                    // The whole folder is saved once, after all copies are added.
                    MyApplication.boxStoreOf(this).boxFor(StarFolderVO.class).put(folder);
                    ToastUtils.showShort("已收藏到：" + folder.getName());
                    if (batchMode) {
                        toggleBatchMode();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Copies only the identifying and playback fields; sortIndex is set by the caller and every
     * other field keeps its default.
     */
    private static AudioVO copyOf(AudioVO audio) {
        AudioVO copy = new AudioVO();
        copy.setAudio_id(audio.getAudio_id());
        copy.setUrl(audio.getUrl());
        copy.setName(audio.getName());
        copy.setDecode_version(audio.getDecode_version());
        copy.setAlbum_id(audio.getAlbum_id());
        copy.setAlbum_name(audio.getAlbum_name());
        return copy;
    }

    @Override
    public void onBackPressed() {
        // Back leaves batch mode first and closes the screen only on the next press.
        if (batchMode) {
            toggleBatchMode();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        audioPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clears the playing mark once playback ends, so the row returns to its play icon.
        playingIndex = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        runOnUiThread(() -> {
            playingIndex = -1;
            adapter.notifyDataSetChanged();
            ToastUtils.showShort("播放失败");
        });
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }
}
