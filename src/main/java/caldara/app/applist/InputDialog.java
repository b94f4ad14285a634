package caldara.app.applist;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks for one line of text; the confirm button hands the trimmed text to the listener, which
 * dismisses the dialog when it accepts it.
 */
public class InputDialog extends AlertDialog {
    private final EditText editText;

    public interface OnConfirmListener {
        void onConfirm(InputDialog dialog, String text);
    }

    public InputDialog(Context context, String title, String hint, String okText, String cancelText,
                       OnConfirmListener listener) {
        super(context);
        editText = new EditText(context);
        // A fixed id lets the field keep its typed text when its state is restored.
        editText.setId(android.R.id.edit);
        editText.setHint(hint);
        editText.setSingleLine();
        setTitle(title);
        setView(editText, 48, 16, 48, 0);
        // The buttons get null listeners here because a listener set through setButton dismisses
        // on every click. The positive one is wired in the show listener, since getButton is null
        // until the dialog is shown.
        setButton(DialogInterface.BUTTON_POSITIVE, okText, (OnClickListener) null);
        setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, (OnClickListener) null);
        setOnShowListener(dialog -> getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> listener.onConfirm(this, editText.getText().toString().trim())));
    }
}
