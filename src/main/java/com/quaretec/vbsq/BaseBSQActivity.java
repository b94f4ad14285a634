/*
 * Base activity that caches three flags read from AppDataCache: the pay switch from the app
 * config, the VIP status and the play-allowed status. They are read in onCreate and again on every
 * onResume, so subclasses see the values as of the last resume.
 */
package com.quaretec.vbsq;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.patch.oldmanmodel.XBaseAppCompatActivity;

import caldara.app.applist.AppDataCache;

@SuppressLint("Registered")
public class BaseBSQActivity extends XBaseAppCompatActivity {

    /**
     * 付费开关
     */
    boolean paySwitchEnabled;

    /**
     * 是否VIP用户
     */
    boolean isMember;
    boolean isNightMode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatus();
    }


    public void refreshStatus() {
        paySwitchEnabled = AppDataCache.getAppConfig(this.getActivity()).isPaySwitch();
        isMember = AppDataCache.isVip(this.getActivity());
        isNightMode = AppDataCache.isPlayAllowed(this.getActivity());
    }
}
