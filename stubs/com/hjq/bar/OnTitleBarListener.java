// Stand-in for com.hjq.bar.OnTitleBarListener (TitleBar), which is not served by Maven Central:
// the click callbacks of TitleBar.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
