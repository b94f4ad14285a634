/*
 * Runs a five-tab screen on a bottom navigation bar, switching fragments in one container.
 * onCreate builds the tab list, adds a bar item per tab, removes tab fragments restored into the
 * container, then selects tab 0. Selection reaches showFragment through the bar's listener. Each
 * tab's fragment is added on its first selection and afterwards only hidden and shown, so tabs
 * keep their state. currentFragment is shared by the listener, showFragment and onResume, which
 * refresh an AboutFragment whenever it becomes or stays visible.
 */
package com.quaretec.vbsq;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ls.vv.XfRingChannelFg;
import com.patch.oldmanmodel.XBaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import caldara.app.applist.BottomNavItem;
import caldara.app.applist.FloatWindowHelper;
import caldara.app.applist.SizeHelper;
import caldara.app.applist.StatusBarUtils;
import caldara.app.applist.TabInfo;
import caldara.app.applist.ThemeUtils;

public class MainActivity extends XBaseAppCompatActivity {

    private BottomNavigationBar bottomNavigationBar;
    Fragment[] fragments;
    private Fragment currentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.colorPrimary);
        SizeHelper.setFullScreen(getActivity(), false);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        hideActionBar();

        // Passes the application's box store; boxStoreOf casts the application, so this only works
        // when it is a MyApplication.
        FloatWindowHelper.init(getApplication(), MyApplication.boxStoreOf(this));

        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        // List order sets each tab's position, which indexes fragments and is what selectTab
        // takes. When transparent icons are on, every tab shows the same drawable.
        tabs = new ArrayList<>();
        tabs.add(new TabInfo(ThemeUtils.useTransparentIcons() ? R.drawable.xvx_icon_transparent : R.drawable.tab_index, "首页", new XfRingChannelFg()));
        tabs.add(new TabInfo(ThemeUtils.useTransparentIcons() ? R.drawable.xvx_icon_transparent : R.drawable.tab_voice, "语音", new AlbumListFragment()));
        tabs.add(new TabInfo(ThemeUtils.useTransparentIcons() ? R.drawable.xvx_icon_transparent : R.drawable.tab_lib, "收藏", new StarManagerFragment()));
        tabs.add(new TabInfo(ThemeUtils.useTransparentIcons() ? R.drawable.xvx_icon_transparent : R.drawable.tab_change, "变声", new ChangeFragment()));
        tabs.add(new TabInfo(ThemeUtils.useTransparentIcons() ? R.drawable.xvx_icon_transparent : R.drawable.tab_about, "我的", new AboutFragment()));

        for (TabInfo tab : tabs) {
            bottomNavigationBar.addItem(new BottomNavItem(tab.icon, tab.title));
        }
        // Parallel to tabs: a null slot means that tab's fragment has not been added to the
        // container yet.
        fragments = new Fragment[tabs.size()];
        // Tab fragments that the fragment manager restored after a recreation are removed, so the
        // slots above are the only tab fragments in the container.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frag_container) {
                restored.remove(fragment);
            }
        }
        // commitNow finishes the removal synchronously, before selectTab(0) below adds the first
        // tab fragment.
        restored.commitNow();

        bottomNavigationBar.initialise();

        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);
                if (currentFragment instanceof AboutFragment) {
                    ((AboutFragment) currentFragment).refresh();
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // Goes through the listener above, so showFragment(0) adds the first tab's fragment.
        selectTab(0);
    }

    public void selectTab(int position) {
        bottomNavigationBar.selectTab(position);
    }

    List<TabInfo> tabs;

    /**
     * Example: selecting 0 adds tab 0; selecting 2 hides tab 0 and adds tab 2; selecting 0 again
     * hides tab 2 and shows tab 0. position must be a valid index into tabs.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragments[position] == null) {
            fragments[position] = tabs.get(position).fragment;
            transaction.add(R.id.frag_container, fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        currentFragment = fragments[position];
        // Allowing state loss keeps a switch made after state saving from throwing, at the cost of
        // that transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        FloatWindowHelper.showFloatBallDelayed(1.0F);
        // Refreshes only while the About tab is the one shown.
        if (currentFragment instanceof AboutFragment) {
            ((AboutFragment) currentFragment).refresh();
        }
    }

}
