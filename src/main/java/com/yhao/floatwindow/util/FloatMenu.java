/*
 * Drives a draggable floating menu window registered under the tag FLOAT_MENU. The menu switches
 * between a main page listing sorted star folders and a sub page listing one folder's audios. show
 * builds the window once; createView fills it, wiring every header control to one shared click
 * listener and loading the list through FloatMainAdapter, and showSubFolder swaps a
 * FloatSubAdapter into the same RecyclerView. setMode toggles the header controls and records the
 * page in the mode field, which the display callback reads to decide whether to rebuild the main
 * page. The close control hands over to the FLOAT_BALL window, and the menu hides itself on
 * display while that ball is showing.
 */
package com.yhao.floatwindow.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quaretec.vbsq.MainActivity;
import com.quaretec.vbsq.R;
import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.nil.sdk.ui.BaseUtils;

import java.util.List;
import java.util.Random;

import caldara.app.applist.FloatCallbacks;
import caldara.app.applist.FloatConfig;
import caldara.app.applist.FloatWindow;
import caldara.app.applist.FloatWindowHelper;
import caldara.app.applist.FloatWindowRegistry;
import caldara.app.applist.ItemChildClickListener;
import caldara.app.applist.LifecycleCallback;
import caldara.app.applist.ViewCallback;

@SuppressLint("DefaultLocale")
public class FloatMenu {

    /**
     * Lazily created single instance; every page shares its mode and currentFolder state.
     */
    private static FloatMenu instance;
    private final String tag = FloatWindowHelper.class.getSimpleName();

    // 模式
    private final int modeMain = 0;
    private final int modeSub = 1;
    /**
     * Starts on the main page. Afterwards only setMode writes this field, and only when the menu
     * window exists.
     */
    private int mode = modeMain;

    private FloatMenu() {
    }

    /**
     * Creates the instance on first call and returns that same object on later calls.
     */
    public static FloatMenu getInstance() {
        if (null == instance) {
            instance = new FloatMenu();
        }
        return instance;
    }

    /**
     * Builds and registers the menu window only when no FLOAT_MENU window exists yet, so repeated
     * calls leave an existing one untouched. A null context does nothing. Position, params and
     * callback all come from a FloatConfig created for the same tag.
     */
    public void show(Context context) {
        if (null == context) return;

        if (null == FloatWindowRegistry.get("FLOAT_MENU")) {
            View view = createView(context);
            FloatConfig cf = FloatConfig.create(context, "FLOAT_MENU");
            FloatWindowRegistry.builder(context)
                    .setView(view)
                    .setX(cf.x)
                    .setY(cf.y)
                    .setParams(cf.params)
                    .setCallback(cf.callback)
                    .setGravity(2, 0, 0)
                    .setViewCallback(viewCallback)
                    .setLifecycleCallback(lifecycleCallback)
                    .setDragEnable(true)
                    .setTag("FLOAT_MENU")
                    .build();
        }
    }

    /**
     * Keeps every default from the lifecycle adapter, since nothing is overridden.
     */
    private LifecycleCallback lifecycleCallback = new FloatCallbacks.LifecycleAdapter() {
    };

    /**
     * Uses the registered window's own view when there is one, so calls from showMain rebind that
     * view in place; otherwise it inflates a fresh float_menu layout. Either way it reattaches the
     * shared click listener, refreshes the star name and the system folder count, and replaces the
     * list with a new main adapter.
     */
    public View createView(Context context) {
        View view;
        FloatWindow floatWindow = FloatWindowRegistry.get("FLOAT_MENU");
        if (floatWindow != null) {
            view = floatWindow.getView();
        } else {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.float_menu, null);
        }
        TextView tvExit = view.findViewById(R.id.tvExit);
        TextView tvClose = view.findViewById(R.id.tvClose);
        TextView tvSetting = view.findViewById(R.id.tvSetting);
        ImageView ivBack = view.findViewById(R.id.ivBack);
        TextView tvBack = view.findViewById(R.id.tvBack);
        TextView tvMyStar = view.findViewById(R.id.tvMyStar);
        TextView tvMyStarNums = view.findViewById(R.id.tvMyStarNums);

        tvExit.setOnClickListener(clickListener);
        tvClose.setOnClickListener(clickListener);
        tvSetting.setOnClickListener(clickListener);
        tvBack.setOnClickListener(clickListener);
        ivBack.setOnClickListener(clickListener);
        tvMyStar.setOnClickListener(clickListener);
        tvMyStarNums.setOnClickListener(clickListener);

        tvMyStar.setText(FloatWindowHelper.getMyVoiceName(context));
        tvMyStarNums.setText(FloatWindowHelper.formatCount(FloatWindowHelper.getSystemFolderAudioCount()));

        RecyclerView recyclerView = view.findViewById(R.id.rvList);
        // The child click listener below captures this list, so a tapped position indexes the same
        // list the adapter displays.
        List<StarFolderVO> folderList = FloatWindowHelper.getSortedFolders();
        FloatMainAdapter mainAdapter = new FloatMainAdapter(R.layout.float_main_item, folderList);
        mainAdapter.setAnimationEnable(true);
        // Only taps on a row's name or count view reach the child click listener.
        mainAdapter.addChildClickViewIds(R.id.tvName, R.id.tvNums);
        GridLayoutManager mainManager = new GridLayoutManager(view.getContext(), 1);
        mainManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mainManager);
        recyclerView.setAdapter(mainAdapter);
        ItemChildClickListener childClickListener = new ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StarFolderVO folder = folderList.get(position);
                showSubFolder(folder);
            }
        };
        mainAdapter.setOnItemChildClickListener(childClickListener);
        mainAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Holds the last folder opened by showSubFolder.
     */
    private StarFolderVO currentFolder = null;

    /**
     * Rebuilds the main list, then restores the main header. If no window is registered,
     * createView still inflates a detached view, and setMode returns without changing anything.
     */
    public void showMain(Context context) {
        createView(context);
        setMode(modeMain);
    }

    /**
     * Sets the back label to the folder's name and replaces the list with an adapter over the
     * folder's sorted audios. Nothing changes, mode included, when the window or the folder is
     * missing. The mode is switched before the list is swapped.
     */
    public void showSubFolder(StarFolderVO folder) {
        FloatWindow floatWindow = FloatWindowRegistry.get("FLOAT_MENU");
        if (floatWindow == null || folder == null) return;
        setMode(modeSub);
        String name = folder.getName();
        View view = floatWindow.getView();
        TextView tvBack = view.findViewById(R.id.tvBack);
        tvBack.setText(name);
        List<AudioVO> list = FloatWindowHelper.getSortedAudios(folder);
        RecyclerView rvList = view.findViewById(R.id.rvList);
        FloatSubAdapter adapter = new FloatSubAdapter(R.layout.float_sub_item, list);
        adapter.setAnimationEnable(true);
        adapter.addChildClickViewIds(R.id.tvName);
        GridLayoutManager subManager = new GridLayoutManager(view.getContext(), 1);
        subManager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(subManager);
        rvList.setAdapter(adapter);
        ItemChildClickListener childClickListener = new ItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row's name plays the url of the audio at that position.
                String url = list.get(position).getUrl();
                FloatWindowHelper.playVoice(url);
            }
        };
        adapter.setOnItemChildClickListener(childClickListener);
        adapter.notifyDataSetChanged();

        currentFolder = folder;
    }

    /**
     * One listener serves every header control and branches on the clicked view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int vid = v.getId();
            if (vid == R.id.tvExit) {
                FloatWindowRegistry.remove("FLOAT_MENU");
            } else if (vid == R.id.tvClose) {
                // Close hides the menu and shows the ball in its place. The ball is attached first
                // when none is registered, because the show call below looks it up by tag.
                FloatWindowRegistry.get("FLOAT_MENU").hide();
                if (null == FloatWindowRegistry.get("FLOAT_BALL")) {
                    FloatWindowHelper.attachFloatBall(v.getContext());
                }
                FloatWindowRegistry.get("FLOAT_BALL").show();
            } else if (vid == R.id.tvSetting) {
                // Opens MainActivity in this app's own package.
                BaseUtils.startActivity(v.getContext().getPackageName(), MainActivity.class.getName());
            } else if (vid == R.id.tvBack || vid == R.id.ivBack) {
                // Both the arrow and the label return to the main page.
                showMain(v.getContext());
            } else if (vid == R.id.tvMyStar || vid == R.id.tvMyStarNums) {
                // The star name and the star count both open the system folder as a sub page.
                StarFolderVO folder = FloatWindowHelper.getSystemFolder();
                showSubFolder(folder);
            }
        }
    };

    private ViewCallback viewCallback = new FloatCallbacks.ViewCallbackAdapter() {
        @Override
        public void onCreateView(int x, int y, String tag, Object extra) {
            FloatWindow floatWindow = FloatWindowRegistry.get("FLOAT_MENU");
            if (floatWindow != null) {
                FloatConfig cf = FloatConfig.create(floatWindow, "FLOAT_MENU", x, y);
                floatWindow.setParams(cf.params);
                floatWindow.setCallback(cf.callback);
            }
        }

        @Override
        public void onDisplay(String tag, Object extra) {
            try {
                if (!FloatWindowHelper.canDrawOverlay()) {
                    FloatWindowRegistry.get("FLOAT_MENU").hide();
                    return;
                }
                FloatWindow floatWindowBall = FloatWindowRegistry.get("FLOAT_BALL");
                if (null != floatWindowBall) {
                    if (floatWindowBall.isShowing()) {
                        FloatWindowRegistry.get("FLOAT_MENU").hide();
                    } else if(mode ==modeMain){
                        showMain(floatWindowBall.getView().getContext());
                    } else if(mode ==modeSub) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Any mode at or below modeMain shows Exit and the star row. modeSub shows the back arrow and
     * label instead; for example, setMode(1) hides tvExit and shows tvBack. A value above modeSub
     * changes no visibility but is still stored.
     */
    public void setMode(int mode) {
        FloatWindow floatWindow = FloatWindowRegistry.get("FLOAT_MENU");
        if (floatWindow == null) return;
        try {
            View view = floatWindow.getView();
            TextView tvExit = view.findViewById(R.id.tvExit);
            TextView tvClose = view.findViewById(R.id.tvClose);
            TextView tvSetting = view.findViewById(R.id.tvSetting);
            ImageView ivBack = view.findViewById(R.id.ivBack);
            TextView tvBack = view.findViewById(R.id.tvBack);
            TextView tvMyStar = view.findViewById(R.id.tvMyStar);
            TextView tvMyStarNums = view.findViewById(R.id.tvMyStarNums);

            if (mode <= modeMain) {
                tvExit.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                tvBack.setVisibility(View.GONE);
                tvMyStar.setVisibility(View.VISIBLE);
                tvMyStarNums.setVisibility(View.VISIBLE);
            } else if (mode == modeSub) {
                tvExit.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvBack.setVisibility(View.VISIBLE);
                tvMyStar.setVisibility(View.GONE);
                tvMyStarNums.setVisibility(View.GONE);
            }

            // Reached only after the views were found and updated without an exception.
            this.mode = mode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one row per star folder, showing the folder's name and its audio count.
     */
    public class FloatMainAdapter extends BaseQuickAdapter<StarFolderVO, BaseViewHolder> {

        public FloatMainAdapter(int layoutResId, @Nullable List<StarFolderVO> data) {
            super(layoutResId, data);
        }

        protected void bindMainItem(BaseViewHolder holder, StarFolderVO item) {
            holder.setText(R.id.tvName, item.getName());
            // The count is the size of the folder's audio list, so a folder holding 3 audios
            // passes 3 to formatCount.
            holder.setText(R.id.tvNums, FloatWindowHelper.formatCount(item.getAudios().size()));
        }

        /**
         * Called for each visible row; delegates to bindMainItem.
         */
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, StarFolderVO o) {
            bindMainItem(baseViewHolder, o);
        }
    }

    /**
     * Binds one row per audio in the opened folder.
     */
    public class FloatSubAdapter extends BaseQuickAdapter<AudioVO, BaseViewHolder> {

        public FloatSubAdapter(int layoutResId, @Nullable List<AudioVO> data) {
            super(layoutResId, data);
        }

        protected void bindSubItem(BaseViewHolder holder, AudioVO item) {
            holder.setText(R.id.tvName, item.getName());
            holder.setText(R.id.tvTime, new Random().nextInt(50) + 1 + "s");
        }

        /**
         * Called for each visible row; delegates to bindSubItem.
         */
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, AudioVO audioVO) {
            bindSubItem(baseViewHolder, audioVO);
        }
    }
}
