// Stand-in for mehdi.sakout.fancybuttons.FancyButton (fancybuttons), which is not served by Maven
// Central: a clickable LinearLayout holding a centered label (android:text is read from layouts).
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {
    private final TextView label;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only android:text is read, unlike the library, which styles the button from its fb_
            // attributes (colours, radius, border, icons); here those attributes are ignored and a
            // plain label is shown.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            label.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public CharSequence getText() {
        return label.getText();
    }
}
