/*
 * Hosts a bottom-navigation screen whose tabs are built in onCreate, according to whether the
 * device is online, and switched by showFragment. Each TabInfo carries an icon, a title and a
 * fragment. onCreate adds one bar item per tab, clears fragments restored into the container, then
 * selects tab 0 so the first fragment is attached. Fragments enter the container only when first
 * selected and are then hidden and shown rather than replaced, with currentFragment tracking the
 * visible one. The options menu leads, once a storage permission is granted, to a ring list for
 * the download directory.
 */
package com.xh.ww;

import android.app.ui.PermissionTransferUI;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.quaretec.vbsq.R;
import com.ls.vv.RingListUI;
import com.ls.vv.RingSearchFg;
import com.ls.vv.XfRingChannelFg;
import com.ls.vv.XfRingHomeFg;
import com.nil.sdk.ui.BaseUtils;
import com.patch.oldmanmodel.XBaseAppCompatActivity;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

import caldara.app.applist.AppConfig;
import caldara.app.applist.BottomNavItem;
import caldara.app.applist.LogUtil;
import caldara.app.applist.NetworkUtil;
import caldara.app.applist.PermissionHelper;
import caldara.app.applist.RingCachePaths;
import caldara.app.applist.TabInfo;

public class RsMainActivity extends XBaseAppCompatActivity {
    private static final String TAG = RsMainActivity.class.getSimpleName();
    BottomNavigationBar bottomNavigationBar;
    /**
     * Parallel to tabs by index; a slot stays null until that tab is first shown, then holds the
     * fragment that was added to the container.
     */
    Fragment[] fragments;
    /**
     * The fragment now shown, null before the first selection; showFragment hides it before
     * showing the next.
     */
    Fragment currentFragment;
    List<TabInfo> tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG,"onCreate...");
        setContentView(R.layout.activity_main_rs);
        setElevation();
        hideActionBar();
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        tabs = new ArrayList<>();
        // Online, the home fragment and a channel fragment take two tabs; offline, the channel
        // fragment sits alone under the home title. The list therefore has four tabs online and
        // three offline, and the search and about tabs sit one position earlier offline.
        if (NetworkUtil.isOnline(this)){
            tabs.add(new TabInfo((AppConfig.isSimpleMode()? R.drawable.xvx_icon_transparent: R.drawable.qh_tab_1)
                    , "首页",new XfRingHomeFg()));
            tabs.add(new TabInfo((AppConfig.isSimpleMode()? R.drawable.xvx_icon_transparent: R.drawable.qh_tab_7)
                    , "分类",new XfRingChannelFg()));
        }else{
            tabs.add(new TabInfo((AppConfig.isSimpleMode()? R.drawable.xvx_icon_transparent: R.drawable.qh_tab_1)
                    , "首页",new XfRingChannelFg()));
        }
        tabs.add(new TabInfo((AppConfig.isSimpleMode()? R.drawable.xvx_icon_transparent: R.drawable.qh_tab_6)
                , "搜索",new RingSearchFg()));
        tabs.add(new TabInfo((AppConfig.isSimpleMode()? R.drawable.xvx_icon_transparent: R.drawable.qh_tab_5)
                , "我的",new AboutFragment()));

        for (TabInfo ti: tabs) {
            bottomNavigationBar.addItem(new BottomNavItem(ti.icon,ti.title));
        }
        // Sized after the list is final, so each bar position maps to exactly one slot.
        this.fragments = new Fragment[tabs.size()];
        // Tab fragments that the fragment manager restored after a recreation are removed, so the
        // slots above are the only tab fragments in the container.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frag_container) {
                restored.remove(fragment);
            }
        }
        // commitNow applies the removal at once, before selectTab(0) adds the first fragment
        // below.
        restored.commitNow();
        bottomNavigationBar.initialise();
        // A position indexes tabs and fragments alike because bar items were added in list order.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);
                setTitle(tabs.get(position).title);
                //兼顾在切换后还是有效
                try {//部分 API 可能失效
                    // getSupportActionBar can return null, so a failure here is only printed and
                    // the tab switch above still stands.
                    getSupportActionBar().setTitle(tabs.get(position).title);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onTabUnselected(int position) {

            }
            @Override
            public void onTabReselected(int position) {

            }
        });
        // Runs after the listener is set, so the first tab's fragment is added through
        // showFragment.
        this.selectTab(0);
    }

    @Override
    public void onResume() {
        PayUtils.onResume(this);
        super.onResume();
    }

    public void selectTab(int pos){
        bottomNavigationBar.selectTab(pos);
    }
    private void showFragment(int pos){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null){
            transaction.hide(currentFragment);
        }
        // stopRing is called on the outgoing home fragment in the same step that hides it.
        if (currentFragment instanceof XfRingHomeFg){
            ((XfRingHomeFg) currentFragment).stopRing();
        }
        // A first visit adds the tab's fragment; later visits only show it, so each fragment keeps
        // its state across switches. Example: selecting 2, then 0, then 2 adds fragment 2 once and
        // only shows it the second time.
        if (this.fragments[pos] == null) {
            this.fragments[pos] = tabs.get(pos).fragment;
            transaction.add(R.id.frag_container,this.fragments[pos]);
        } else {
            transaction.show(this.fragments[pos]);
        }
        this.currentFragment = this.fragments[pos];
        // commitAllowingStateLoss lets a switch go through even after the state is saved; such a
        // switch is not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.local_menu_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, whatever its id.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.local_menu_download) {//查看已下载的铃声
            // The list opens only from onGranted, so MANAGE_EXTERNAL_STORAGE must be granted
            // before the download list appears.
            PermissionTransferUI.start(getActivity()
                            , new PermissionTransferUI.PtVO().setTitle("已下载").setImgLogoID(R.drawable.icon_download)
                                    .setContent("\n\n\n\n缺少存储权限，查看已下载铃声功能暂不可使用~\n\n\n\n")
                                    .setAskMsgTemplate("温馨提醒：查看已下载铃声功能需要存储权限用于读取本地缓存的铃声，然后进行加载铃声列表，因此需要您授权${per_list}哦~")
                                    .setCancel("返回").setOk("启用"), new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted(List<String> grantedPermissions) {
                            openDownloadList(getActivity());
                        }
                    });
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
    public void openDownloadList(Context ctx){
        // The extra joins a label and the download directory's absolute path with "##"; the list
        // screen receives it under type_key, alongside menu_key 100.
        String typeKey = "下载管理##"+ RingCachePaths.getDownloadDir(ctx).getAbsolutePath();
        Intent i = new Intent(ctx, RingListUI.class);
        i.putExtra("type_key", typeKey);
        i.putExtra("menu_key", 100);
        BaseUtils.startActivity(i);
    }
}
