/*
 * Keeps the app's floating ball and menu windows, and the voice playback behind them, reachable
 * through static calls. init must run first: it stores the Application, the ObjectBox store with
 * its folder box, and a shared Handler. Most other methods read those fields and do little or
 * nothing before init. Windows are looked up in FloatWindowRegistry by the tags "FLOAT_BALL" and
 * "FLOAT_MENU". Showing the ball depends on an overlay check that needs both the user's stored
 * setting and device support. Folder and audio queries go through the same box and sort by
 * sortIndex.
 */
package caldara.app.applist;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.WindowManager;

import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.quaretec.vbsq.vo.StarFolderVO_;
import com.yhao.floatwindow.util.FloatMenu;
import com.yhao.floatwindow.util.FloatService;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloatWindowHelper {
    /**
     * Null until init receives a non-null store; starFolderBox is derived from it at the same
     * time.
     */
    public static BoxStore boxStore;// 数据存储的实例管理类
    public static Box<StarFolderVO> starFolderBox; // 收藏语音组表

    public static Application application;
    /**
     * One player is shared by every playback, so starting a new voice reuses and resets it.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer(); // 悬浮窗语音播放器
    public static Handler handler;
    private final String TAG = FloatWindowHelper.class.getSimpleName();

    public static void init(Application app, BoxStore boxStore) {
        application = app;
        if (boxStore != null) {
            FloatWindowHelper.boxStore = boxStore;
            starFolderBox = boxStore.boxFor(StarFolderVO.class);
        }
        // A Handler built with no arguments binds to the calling thread's Looper, so init must run
        // on a thread that has one, normally the main thread; an existing handler is kept.
        handler = handler == null ? new Handler() : handler;
        attachFloatBall(app);
        startFloatService();
    }

    public static void startFloatService() {
        try {
            AppContext.getContext()
                    .startService(new Intent(AppContext.getContext(), FloatService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用指定TAG的悬浮窗
     *
     * @param tag 对应的TAG
     */
    public static void showFloat(String tag) {
        showFloatView(tag, false);
    }

    /**
     * 显示指定TAG的悬浮窗 如果悬浮窗还没初始化也可以按条件进行初始化并显示
     *
     * @param tag      对应的TAG
     * @param createIfMissing 是否允许悬浮窗还没初始化进行显示并初始化
     */
    public static void showFloatView(String tag, boolean createIfMissing) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        FloatWindow floatWindow = FloatWindowRegistry.get(tag);

        // Showing an already visible window is skipped, and a missing window is created only when
        // createIfMissing is true.
        if (floatWindow != null && !floatWindow.isShowing()) {
            floatWindow.show();
        } else if (floatWindow == null && createIfMissing) {
            // Whatever the tag is, the fallback attaches the float ball, using the application
            // saved by init.
            attachFloatBall(application);
        }
    }

    /**
     * 隐藏指定TAG的悬浮窗
     *
     * @param tag 对应的TAG
     */
    public static void hideFloat(String tag) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        FloatWindow floatWindow = FloatWindowRegistry.get(tag);
        if (floatWindow != null && floatWindow.isShowing()) {
            floatWindow.hide();
        }
    }

    /**
     * 是否显示悬浮窗
     *
     * @param tags 需要判断的TAG
     */
    public static boolean isShowing(String... tags) {
        // Returns true as soon as any listed tag has a visible window; empty tags are skipped, and
        // no tags or no registered windows give false.
        boolean isShowing = false;
        for (String tag : tags) {
            if (StringUtils.isEmpty(tag)) {
                continue;
            }
            FloatWindow floatWindow = FloatWindowRegistry.get(tag);
            if (floatWindow != null) {
                isShowing = floatWindow.isShowing();
                if (isShowing) {
                    break;
                }
            }
        }
        return isShowing;
    }

    /**
     * 悬浮窗是否正在显示且允许显示
     */
    public static boolean canShowFloat() {
        // True only when the ball or the menu is already visible and overlays are allowed.
        return isShowing("FLOAT_BALL", "FLOAT_MENU") && canDrawOverlay();
    }

    public static void attachFloatBall(Context ctx) {
        FloatBallManager.getInstance().attach(ctx);
    }


    public static void attachFloatMenu(Context ctx) {
        FloatMenu.getInstance().show(ctx);
    }

    /**
     * 隐藏所有悬浮窗
     */
    public static void hideAllFloat() {
        hideFloat("FLOAT_BALL");
        hideFloat("FLOAT_MENU");
    }

    public static void showFloatBall() {
        showFloatView("FLOAT_BALL", true);
    }

    /**
     * 有条件情况下显示悬浮球
     * 1. 如果当前已经已经显示了，那么什么都不做
     * 2. 校验是否允许显示，不符合条件则不显示
     */
    public static void showFloatBallIfAllowed() {
        boolean isShowing = isShowing("FLOAT_BALL", "FLOAT_MENU");

        if (isShowing || !canDrawOverlay()) {
            return;
        }
        showFloatView("FLOAT_BALL", true);
    }

    /**
     * 延迟时间显示悬浮球
     *
     * @param waitTime 等待多长时间 (单位秒)
     */
    public static void showFloatBallDelayed(float waitTime) {
        handler = handler == null ? new Handler() : handler;
        // Seconds become milliseconds, e.g. 1.5 gives 1500; negative waits run at once. The show
        // still re-checks visibility and permission when it fires.
        int millis = waitTime < 0 ? 0 : (int) (waitTime * 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFloatBallIfAllowed();
            }
        }, millis);
    }

    @SuppressLint("DefaultLocale")
    public static String formatCount(int count) {
        // Wraps the count in brackets, e.g. 5 becomes "(5)".
        return String.format("(%d)", count);
    }

    /**
     * 获取默认语音栏的数量
     */
    public static int getSystemFolderAudioCount() {
        int count = 0;
        if (starFolderBox != null) {
            // Looks up the folder flagged as the system folder and counts its audios; with no
            // store attached or no system folder the count stays 0.
            List<StarFolderVO> folders = starFolderBox.query()
                    .equal(StarFolderVO_.isSystemFolder, true)
                    .build().find();
            // 系统语音栏
            if (folders.size() > 0) {
                // If several folders carry the system flag, only the first one found is counted.
                StarFolderVO systemFolder = folders.get(0);
                count = systemFolder.getAudios().size();
            }
        }
        return count;
    }


    /**
     * 获取自定义的我制作的音频的语音栏
     */
    public static String getMyVoiceName(Context context) {
        // Returns the name saved under this preference key, or the default label when none is
        // saved.
        return (String) SpHelper.get(context, "R.string.my_voice_name", "我制作的语音库");
    }

    /**
     * 获取已经排好序的用户收藏的语音组
     */
    public static List<StarFolderVO> getSortedFolders() {
        // Stays null when init has not attached a store, so callers must handle a null list.
        List<StarFolderVO> folders = null;
        if (starFolderBox != null) {
            folders = starFolderBox.query().equal(StarFolderVO_.isSystemFolder, false).build().find();
            Collections.sort(folders, new Comparator<StarFolderVO>() {
                @Override
                public int compare(StarFolderVO o1, StarFolderVO o2) {
                    // Ascending sortIndex, e.g. indexes 3, 1, 2 come out as 1, 2, 3.
                    return o1.getSortIndex() - o2.getSortIndex();
                }
            });
        }
        return folders;
    }

    /**
     * 获取系统语音栏
     */
    public static StarFolderVO getSystemFolder() {
        StarFolderVO systemFolder = null;
        if (starFolderBox != null) {
            List<StarFolderVO> folders = starFolderBox.query()
                    .equal(StarFolderVO_.isSystemFolder, true)
                    .build().find();
            if (folders != null && folders.size() > 0) {
                systemFolder = folders.get(0);
            }
        }
        return systemFolder;
    }

    /**
     * 获取已经排好序的语音列表
     */
    public static List<AudioVO> getSortedAudios(StarFolderVO folder) {
        // A null folder yields a new empty list; otherwise the folder's own audio list is sorted
        // and returned.
        List<AudioVO> audios = folder == null ? new ArrayList<AudioVO>() : folder.getAudios();
        Collections.sort(audios, new Comparator<AudioVO>() {
            @Override
            public int compare(AudioVO o1, AudioVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        return audios;
    }




    /**
     * 播放悬浮窗语音
     */
    public static void playVoice(String audioPath) {
        // The stored delay is in seconds and is converted in playAudio.
        int delayPlayTime = AppDataCache.getDelayPlayTime(application);
        playAudio(audioPath, delayPlayTime);
    }

    /**
     * 延迟播放语音
     *
     * @param delayPlayTime 延迟时间 (单位秒)
     */
    public static void playAudio(final String audioPath, final int delayPlayTime) {
        handler = handler == null ? new Handler() : handler;
        // Negative delays are clamped to 0; the value is multiplied by 1000 when posted, so 2
        // waits 2000 ms.
        int millis = delayPlayTime < 0 ? 0 : delayPlayTime;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // reset returns the player to its idle state, which setDataSource requires,
                    // and stops any voice still playing.
                    mediaPlayer.reset();
                    AudioPlayer.setDataSource(mediaPlayer, audioPath);
                    // prepare is synchronous and runs on the handler's thread. Any failure is
                    // printed and nothing plays.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, millis * 1000);
    }

    /**
     * 是否有底部虚拟导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigation = false;
        Resources rs = context.getResources();
        // The framework resource gives the default. A missing resource leaves the answer false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigation = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // A "1" in this system property forces false and a "0" forces true. Any other value,
            // or a reflection failure, keeps the resource answer.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigation = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigation = true;
            }
        } catch (Exception e) {

        }
        return hasNavigation;

    }

    /**
     * 获取导航偏移量
     */
    public static int getStatusBarOffset(Context context) {
        int statusBarHeight = StatusBarHelper.getStatusBarHeight();
        int offset = statusBarHeight;
        // Example with status bar height 60 and navigation bar height 120 from both helpers:
        // immersive gives 60 - (60 + 120) = -120, translucent gives 60 - 60 = 0, and otherwise the
        // result is 60.
        if (StatusBarHelper.isImmersive()) {
            int navHeight = 0;
            if (hasNavigationBar(context)) {
                navHeight = SizeHelper.getNavBarHeight();
            }
            offset -= SizeHelper.getStatusBarHeight() + navHeight;
        } else if (StatusBarHelper.isTranslucent()) {
            offset -= SizeHelper.getStatusBarHeight();
        }
        return offset;
    }


    /**
     * 获取导航偏移量
     */
    public static int getNavBarAwareOffset(Context context) {
        int offset = StatusBarHelper.getFullOffset();

        // Only translucent mode subtracts the navigation bar height, and only when the device
        // reports a navigation bar.
        if (StatusBarHelper.isTranslucent()) {
            int navHeight = 0;
            if (hasNavigationBar(context)) {
                navHeight = SizeHelper.getNavBarHeight();
            }
            offset -= navHeight;
        }

        return offset;
    }

    /**
     * 是否允许APP显示悬浮窗
     */
    public static boolean canDrawOverlay() {
        boolean isAllow = false;
        // Before init stores the application, this is always false.
        if (application != null) {
            boolean isFloatEnabled = AppDataCache.isFloatEnabled(application);
            boolean isSupported = FloatSupportChecker.isSupported(application);
            isAllow = isFloatEnabled && isSupported;
        }
        return isAllow;
    }

    /**
     * 获取悬浮窗的type 来源
     * WindowManager.LayoutParams
     */
    public static String getLayoutTypeName(Context context) {
        // Reads the stored window type, or -1 when none is saved. Values not matched below,
        // including -1, keep the unknown label.
        int currentFloatWinType = (int) SpHelper.get(context, "layoutParams_type", -1);
        String typeName = "未知类型";
        switch (currentFloatWinType) {
            case WindowManager.LayoutParams.TYPE_SYSTEM_ERROR:// 系统提示。总是出现在应用程序窗口之上。
                typeName = "TYPE_SYSTEM_ERROR";
                break;
            case WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY://系统叠加警告窗口，显示在所有窗口之上。
                typeName = "TYPE_SYSTEM_OVERLAY";
                break;
            case WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                typeName = "TYPE_APPLICATION_OVERLAY";
                break;
            case WindowManager.LayoutParams.TYPE_PHONE:
                typeName = "TYPE_PHONE";
                break;
            case WindowManager.LayoutParams.TYPE_TOAST:
                typeName = "TYPE_TOAST";
                break;// 提示窗口（包括Toast）应用程序创建的消息。
        }
        return typeName;
    }


    public static void restoreFloatWindows() {
        try {
            // Re-enables floating first so later overlay checks pass. The old ball entry is
            // removed from the registry before attaching, so the attach does not find the previous
            // window.
            AppDataCache.setFloatEnabled(application, true);
            if (FloatWindowRegistry.get("FLOAT_BALL") != null) {
                FloatWindowRegistry.remove("FLOAT_BALL");
            }
            attachFloatBall(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
