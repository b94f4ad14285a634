package caldara.app.applist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Toasts and simple message dialogs.
 */
public class ToastUtils2 {

    /** Callback of showConfirmDialog: sure() for the positive button, cancel() for the neutral one. */
    public abstract static class ConfirmCallback {
        /**
         * Required; runs when the positive button is pressed.
         */
        public abstract void sure();

        /**
         * Empty by default, so callers override it only when the neutral button matters.
         */
        public void cancel() {
        }
    }

    /** A message dialog with one button that closes it. */
    public static void showDialog(Context context, String title, String message, String buttonText) {
        // A null context shows nothing instead of failing.
        if (context == null) {
            return;
        }
        // A null listener still closes the dialog when the button is pressed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    public static void showMessage(Context context, String message) {
        if (context != null) {
            // LENGTH_LONG keeps the message up longer than a short toast.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A dialog whose positive button calls callback.sure(), whose neutral button calls
     * callback.cancel() and whose negative button only closes it. A null button text leaves that
     * button out; the message is shown at messageTextSizeSp.
     */
    public static void showConfirmDialog(Activity activity, String title, String message,
                                         String sureText, String cancelText, String neutralText,
                                         final ConfirmCallback callback, float messageTextSizeSp) {
        // A finishing activity can no longer show a window, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null callback leaves both buttons only closing the dialog.
                        if (callback != null) {
                            callback.sure();
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                })
                .show();
        // the message view exists only once the dialog is shown
        TextView messageView = dialog.findViewById(android.R.id.message);
        // Zero or a negative size keeps the theme's message size.
        if (messageView != null && messageTextSizeSp > 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSizeSp);
        }
    }
}
