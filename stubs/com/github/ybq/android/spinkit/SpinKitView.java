// Stand-in for com.github.ybq.android.spinkit.SpinKitView (SpinKit), which is not served by Maven
// Central: a plain indeterminate ProgressBar as the loading indicator.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    /**
     * SpinKit style and color attributes are ignored.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
