/*
 * Supplies the resources, colours, text sizes and left padding a title bar is styled with, plus a
 * flag for a light status bar.
 */
package caldara.app.applist;

/**
 * Colours, sizes and resources of a title bar.
 */
public interface TitleBarConfig {
    int getBackgroundRes();

    int getBackIcon();

    int getBackgroundColor();

    int getTitleTextColor();

    int getRightTextColor();

    int getLeftTextColor();

    float getTitleTextSize();

    float getRightTextSize();

    float getLeftTextSize();

    int getLeftPadding();

    int getTitleBackgroundRes();

    int getDividerColor();

    boolean isLightStatusBar();
}
