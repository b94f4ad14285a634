/*
 * Supplies a fixed look for the title bar: a white selectable background, a black back icon, grey
 * text colours and sizes for the three text areas, a divider colour and a light status bar.
 */
package caldara.app.applist;

import android.graphics.Color;

/**
 * 标题栏的样式
 */
public class TitleBarStyle implements TitleBarConfig {

    @Override
    public int getBackgroundRes() {
        // The same drawable is returned by getTitleBackgroundRes, so the bar and its title share
        // one background.
        return com.hjq.bar.R.drawable.bar_selector_selectable_white;
    }

    @Override
    public int getBackIcon() {
        return com.hjq.bar.R.mipmap.bar_icon_back_black;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    ///////////////////////////////////////////////////////////////////////////
    // title样式定制
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getTitleTextColor() {
        // Opaque ARGB values: the title is darkest, the right text is mid grey and the left text
        // is lightest.
        return 0xff222222;
    }

    @Override
    public int getRightTextColor() {

        return 0xff666666;
    }

    @Override
    public int getLeftTextColor() {
        return 0xffa4a4a4;
    }

    @Override
    public float getTitleTextSize() {
        return 14;
    }

    @Override
    public float getRightTextSize() {
        return 16;
    }

    @Override
    public float getLeftTextSize() {
        return 14;
    }

    @Override
    public int getLeftPadding() {
        return 0;
    }

    @Override
    public int getTitleBackgroundRes() {
        return com.hjq.bar.R.drawable.bar_selector_selectable_white;
    }

    @Override
    public int getDividerColor() {
        return 0xffececec;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }
}
