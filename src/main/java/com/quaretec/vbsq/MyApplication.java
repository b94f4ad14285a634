/*
 * Keeps one ObjectBox store for the process and hands it to activities through boxStoreOf.
 * onCreate opens the store first, because seeding the default folders and FloatWindowHelper.init
 * both use it. It then applies the O8 switch and starts SplashUI whenever the app returns to the
 * foreground. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.quaretec.vbsq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.vy.SplashUI;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.quaretec.vbsq.vo.StarFolderVO_;
import com.nil.crash.utils.CrashApp;
import com.nil.vvv.utils.AdSwitchUtils;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.CipherUtil;
import caldara.app.applist.FloatWindowHelper;
import caldara.app.applist.ForegroundHelper;
import caldara.app.applist.MetaDataUtils;
import caldara.app.applist.MyObjectBox;

public class MyApplication extends CrashApp {

    private BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        boxStore = MyObjectBox.builder().androidContext(this).build();
        initSystemFolders();

        FloatWindowHelper.init(this, boxStore);

        // When the O8 flag is off, the dev VIP setting is cleared and all floating windows are
        // hidden.
        if (!AdSwitchUtils.Sws.O8.flag) {
            AppDataCache.setDevVip(this, false);
            FloatWindowHelper.hideAllFloat();
        }

        ForegroundHelper.init(this).setListener(new ForegroundHelper.ForegroundListener() {
            @Override
            public void onForeground(Application application, Activity activity) {
                SplashUI.start(activity,true);
            }
        });
        if (MetaDataUtils.isEnabled()){
            SplashUI.preInitGdt(this);
        }
    }

    /**
     * Runs on every launch but only inserts when a kind of folder is missing: one system folder if
     * none exists, and one non-system folder if none exists.
     */
    private void initSystemFolders() {
        Box<StarFolderVO> starFolderBox = boxStore.boxFor(StarFolderVO.class);
        if (starFolderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().size() == 0) {
            StarFolderVO folder = new StarFolderVO();
            folder.setSystemFolder(true);
            folder.setName(getString(R.string.folder_name_of_voice_change));
            starFolderBox.put(folder);
        }

        if (starFolderBox.query().equal(StarFolderVO_.isSystemFolder, false).build().find().size() == 0) {
            StarFolderVO folder = new StarFolderVO();
            // Only this default folder gets a sort index; the system folder above keeps whatever
            // StarFolderVO starts with.
            folder.setSortIndex(AppDataCache.nextSortIndex(this));
            folder.setName(CipherUtil.decode("oxeUuVJ%2Bzu1gbqtR4NJTN3pKUUCfg%3D%3D"));
            starFolderBox.put(folder);
        }
    }


    /**
     * Throws ClassCastException if the activity's application is not a MyApplication.
     */
    public static BoxStore boxStoreOf(Activity activity) {
        return ((MyApplication) (activity.getApplication())).getBoxStore();
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
