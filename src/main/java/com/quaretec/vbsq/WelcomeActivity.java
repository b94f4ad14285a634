/*
 * Splash hook that calls SplashUI.preInitGdt with the application context, then
 * AppInitializer.init.
 */
package com.quaretec.vbsq;

import com.android.vy.SplashUI;

import caldara.app.applist.AppInitializer;

public class WelcomeActivity extends android.app.ui.WelcomeActivity {
    @Override
    public void initSplash() {

        SplashUI.preInitGdt(getApplicationContext());
        AppInitializer.init();
    }
}
