/*
 * Fills a ListView with rings and plays one at a time through AudioPlayer, tracking the playing
 * row so the adapter shows a pause icon on it. The constructor wires the list and the optional
 * search button, then loads the first source. Every source ends in show, which stops playback,
 * replaces the rows and toggles the empty text. Network sources go through HttpUtil.get and return
 * to the UI thread before touching views. The end of playback and playback errors arrive through
 * the MediaPlayer listeners and reset the playing row.
 */
package caldara.app.applist;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ls.vv.RingListUI;
import com.ls.xf.vo.RingAssemble;
import com.nil.sdk.ui.BaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists rings in a screen's ring list and plays them: a tap plays a ring, a second tap stops it.
 * The rings come from a list key ("name##xf_id$$id": a category of the content service;
 * "下载管理##folder": the audio files of a folder), from the cached home columns (hot rings), or
 * from a keyword search when the screen has a search box.
 */
public class RingListHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * A list key that selects the second cached home column, instead of a fetch or a folder.
     */
    private static final String HOT_RINGS = "hot";

    private final Activity activity;
    /**
     * Rows shown by the adapter; show replaces them all at once, and they are indexed by list
     * position.
     */
    private final List<RingAssemble.Data.Cols.Wks> rings = new ArrayList<>();
    private final RingAdapter adapter = new RingAdapter();
    private final TextView tvEmpty;
    private final AudioPlayer audioPlayer;
    /**
     * Position of the playing row, or -1 when nothing plays.
     */
    private int playingIndex = -1;

    /**
     * The ring list screen: lists what its "type_key" extra names.
     */
    public RingListHelper(Activity activity, Activity screen) {
        // The decor view is the root, so views are looked up in the whole window; a missing extra
        // gives a null key and nothing loads.
        this(activity, screen.getWindow().getDecorView(), screen.getIntent().getStringExtra("type_key"));
    }

    /**
     * The home tab: lists the hot rings.
     */
    public RingListHelper(Activity activity, View root) {
        this(activity, root, HOT_RINGS);
    }

    public RingListHelper(Activity activity, View root, String typeKey) {
        this.activity = activity;
        this.audioPlayer = new AudioPlayer(activity, this);
        tvEmpty = root.findViewById(R.id.tv_ring_empty);
        ListView listView = root.findViewById(R.id.lv_ring);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onRingClick(position));
        View btnSearch = root.findViewById(R.id.btn_search);
        // Search exists only in layouts that have the search button, and the key field must then
        // exist as well.
        if (btnSearch != null) {
            EditText etKey = root.findViewById(R.id.et_search_key);
            btnSearch.setOnClickListener(v -> search(etKey.getText().toString().trim()));
        }
        // With a null key the list stays empty until a search fills it.
        if (typeKey != null) {
            load(typeKey);
        }
    }

    public static void open(Activity activity, String target) {
        Intent intent = new Intent(activity, RingListUI.class);
        intent.putExtra("type_key", target);
        activity.startActivity(intent);
    }

    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
    }

    private void load(String typeKey) {
        // Hot rings need at least two columns in the cached home data; with fewer columns or no
        // cache, the list shows its empty state.
        if (HOT_RINGS.equals(typeKey)) {
            RingAssemble home = (RingAssemble) DataCacheUtil.get("rings_home_key");
            show(home == null || home.getData().getCols().size() < 2 ? null : home.getData().getCols().get(1).getWks());
        } else if (typeKey.contains("xf_id$$")) {
            // The id is everything after "xf_id$$"; e.g. "Pop##xf_id$$42" requests
            // "rings/list?id=42". This check comes before the "##" branch because such keys also
            // contain "##".
            fetch("rings/list?id=" + Uri.encode(typeKey.substring(typeKey.indexOf("xf_id$$") + "xf_id$$".length())));
        } else if (typeKey.contains("##")) {
            // Here the text after the first "##" is a folder path; e.g. "name##/a/b" lists the
            // audio files in /a/b.
            show(folderRings(new File(typeKey.substring(typeKey.indexOf("##") + 2))));
        }
    }

    /**
     * Lists the rings of the content service matching the keyword; an empty keyword is refused.
     */
    public void search(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            BaseUtils.showToast(activity, "请输入要搜索的铃声名称");
            return;
        }
        // The keyword is URL-encoded so that spaces and non-ASCII characters survive in the query
        // string.
        fetch("rings/search?key=" + Uri.encode(keyword));
    }

    private void fetch(String path) {
        // The empty view shows a loading text while the request runs; show replaces it with the
        // result.
        tvEmpty.setText("加载中…");
        tvEmpty.setVisibility(View.VISIBLE);
        HttpUtil.get(path, new ResultCallback<String>() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                RingAssemble assemble = JSON.parseObject(body, RingAssemble.class);
                // Only the first column of the response is listed; parsing runs on the OkHttp
                // thread, and views are touched only inside runOnUiThread.
                activity.runOnUiThread(() -> show(assemble.getData().getCols().get(0).getWks()));
            }

            @Override
            public void onFailure(Call call, Exception e) {
                activity.runOnUiThread(() -> {
                    // A failure clears the list to its empty state before the network error notice
                    // appears.
                    show(null);
                    BaseUtils.showNetworkError(activity);
                });
            }
        });
    }

    private static List<RingAssemble.Data.Cols.Wks> folderRings(File dir) {
        List<RingAssemble.Data.Cols.Wks> list = new ArrayList<>();
        // Keeps only files with one of these audio extensions, in any case; e.g. "Ring.MP3" is
        // kept and "ring.txt" is not. listFiles returns null for a missing or unreadable folder,
        // which gives an empty list.
        File[] files = dir.listFiles((d, name) -> name.matches("(?i).+\\.(mp3|wav|m4a|ogg|aac|amr)"));
        if (files != null) {
            for (File file : files) {
                RingAssemble.Data.Cols.Wks ring = new RingAssemble.Data.Cols.Wks();
                // For a local file, the file name serves as both id and name, and play receives
                // the absolute path as the URL.
                ring.setId(file.getName());
                ring.setName(file.getName());
                ring.setUrl(file.getAbsolutePath());
                list.add(ring);
            }
        }
        return list;
    }

    private void show(List<RingAssemble.Data.Cols.Wks> list) {
        // Stopping first keeps playingIndex from pointing at a row of the old list.
        stop();
        rings.clear();
        if (list != null) {
            rings.addAll(list);
        }
        tvEmpty.setText("暂无铃声");
        tvEmpty.setVisibility(rings.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void onRingClick(int position) {
        // A second tap on the playing row stops it. A tap on another row, or on this row after its
        // ring has finished, starts that ring.
        if (position == playingIndex && audioPlayer.isPlaying()) {
            stop();
            return;
        }
        // The previous row's pause icon clears on the redraw, because only the new position
        // matches playingIndex.
        audioPlayer.play(rings.get(position).getUrl());
        playingIndex = position;
        adapter.notifyDataSetChanged();
    }

    public void stop() {
        audioPlayer.stop();
        playingIndex = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike stop, it does not redraw the list.
     */
    public void release() {
        playingIndex = -1;
        audioPlayer.release();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playingIndex = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The error may arrive off the UI thread, so the reset and the toast are posted. Returning
        // true marks the error as handled, so MediaPlayer does not also call onCompletion.
        activity.runOnUiThread(() -> {
            playingIndex = -1;
            adapter.notifyDataSetChanged();
            BaseUtils.showToast(activity, "播放失败");
        });
        return true;
    }

    private class RingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rings.size();
        }

        @Override
        public Object getItem(int position) {
            return rings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows carry no numeric id, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so all three child views are set on every bind and no values
            // are left over from another ring.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ring_item, parent, false);
            }
            RingAssemble.Data.Cols.Wks ring = rings.get(position);
            ((TextView) convertView.findViewById(R.id.tv_ring_name)).setText(ring.getName());
            ((TextView) convertView.findViewById(R.id.tv_ring_singer)).setText(StringUtils.getOrDefault(ring.getSinger(), ""));
            ((ImageView) convertView.findViewById(R.id.iv_ring_play))
                    .setImageResource(position == playingIndex ? R.drawable.icon_pause : R.drawable.icon_play);
            return convertView;
        }
    }
}
