package caldara.app.applist;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.xvx.sdk.payment.utils.PayUtils;

public class AppStateUtil {
    /**
     * Whether the screen can no longer act on a click: gone, finishing or destroyed.
     */
    public static boolean isInBlockedState(Activity activity) {
        // Checked in this order, so a null activity is never dereferenced.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Tells that the content needs VIP and offers the VIP page.
     */
    public static void showVipDialog(Activity activity) {
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("VIP专享")
                .setContentText("该内容需要开通VIP后才能使用")
                .setCancelText("取消")
                .setConfirmText("开通VIP")
                .setConfirmClickListener(dialog -> {
                    // Dismissed before leaving, so the dialog is not left showing over the screen
                    // being left.
                    dialog.dismiss();
                    PayUtils.gotoPersonalDataUI(activity);
                })
                .show();
    }
}
