package caldara.app.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The floating ball ("FLOAT_BALL"): a small round view that opens the floating menu when tapped.
 */
public class FloatBallManager {
    private static final String TAG = "FLOAT_BALL";
    private static FloatBallManager instance;

    private FloatBallManager() {
    }

    /**
     * Made on first use and kept for the life of the process.
     */
    public static FloatBallManager getInstance() {
        if (null == instance) {
            instance = new FloatBallManager();
        }
        return instance;
    }

    /**
     * Builds the ball once; it shows when floating windows may show and is built hidden otherwise.
     */
    public void attach(Context context) {
        // A ball already registered is left as it is, so repeated calls build it only once.
        if (null == context || null != FloatWindowRegistry.get(TAG)) {
            return;
        }
        // The application context keeps the window from holding on to the calling screen.
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        View view = LayoutInflater.from(appContext).inflate(R.layout.float_ball, null);
        view.setOnClickListener(clickListener);
        FloatConfig cf = FloatConfig.create(appContext, TAG);
        // Without overlay permission the window is registered hidden, since adding it would fail.
        FloatWindowRegistry.builder(appContext)
                .setView(view)
                .setX(cf.x)
                .setY(cf.y)
                .setParams(cf.params)
                .setCallback(cf.callback)
                .setViewCallback(viewCallback)
                .setDragEnable(true)
                .setTag(TAG)
                .setVisible(FloatWindowHelper.canDrawOverlay())
                .build();
    }

    /**
     * 点击悬浮球：收起悬浮球，展开菜单
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ball hides while the menu is open.
            FloatWindow ball = FloatWindowRegistry.get(TAG);
            if (ball != null) {
                ball.hide();
            }
            FloatWindow menu = FloatWindowRegistry.get("FLOAT_MENU");
            // The menu is built on the first tap and only shown again afterwards.
            if (menu == null) {
                FloatWindowHelper.attachFloatMenu(v.getContext());
            } else if (!menu.isShowing()) {
                menu.show();
            }
        }
    };

    private final ViewCallback viewCallback = new FloatCallbacks.ViewCallbackAdapter() {
        @Override
        public void onDisplay(String tag, Object extra) {
            // Like the menu, the ball does not stay on screen while floating windows are not allowed.
            if (!FloatWindowHelper.canDrawOverlay()) {
                ((FloatWindow) extra).hide();
            }
        }
    };
}
