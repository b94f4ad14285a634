/*
 * Activity that shows a ring list titled from its "type_key" extra, with a RingListHelper created
 * in onCreate and released in onDestroy. The "menu_key" extra decides whether a download menu
 * appears. Picking that item stops the helper and asks for the all-files storage permission
 * through a transfer screen. On grant it opens another copy of this activity keyed to the download
 * directory.
 */
package com.ls.vv;

import android.app.ui.PermissionTransferUI;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.quaretec.vbsq.R;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.XBaseAppCompatActivity;

import java.util.List;

import caldara.app.applist.PermissionHelper;
import caldara.app.applist.RingListHelper;
import caldara.app.applist.RingCachePaths;

public class RingListUI extends XBaseAppCompatActivity {
    RingListHelper presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_list_ui);
        setDisplayHomeAsUpEnabled(true);
        String type = getIntent().getStringExtra("type_key");
         String itemTitle   = type;
         // A key in "title##path" form, as built in openDownloadList, shows only the text before
         // the first "##"; "下载管理##<dir>" is titled "下载管理".
         if(type.contains("##")){
             itemTitle = type.split("##")[0];
         }
        setTitle(itemTitle);

        AdSwitchUtils.reportInfo(this,"NiN标题名："+type);

        presenter = new RingListHelper(this, this);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // presenter is assigned only at the end of onCreate, so the check covers a destroy that
        // happens before that point.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }


    /*菜单填充*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // A missing extra reads as 0, so only launches that pass a nonzero value, such as the 100
        // from openDownloadList, get no download item.
        int menuType = getIntent().getIntExtra("menu_key", 0);
        if (0 == menuType) {
            getMenuInflater().inflate(R.menu.local_menu_download, menu);
        }
        return true;
    }

    /*菜单点击监听*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.local_menu_download) {//已下载
            // The current list's ring stops before the permission request; the list keeps working
            // when the user comes back, and its helper is released in onDestroy.
            if (presenter != null) {
                presenter.stop();
            }
            PermissionTransferUI.start(getActivity(),
                    new PermissionTransferUI.PtVO()
                    .setTitle("已下载")
                    .setImgLogoID(R.drawable.icon_download)
                    .setContent("\n\n\n\n缺少存储权限，查看已下载铃声功能暂不可使用~\n\n\n\n")
                    .setAskMsgTemplate("温馨提醒：查看已下载铃声功能需要存储权限用于读取本地缓存的铃声，然后进行加载铃声列表，因此需要您授权${per_list}哦~")
                    .setCancel("返回").setOk("启用"),
                    new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                            new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted(List<String> grantedList) {
                                    // Only the granted path is handled here; no action is given
                                    // for a denial.
                                    openDownloadList(getActivity());
                                }
                            });

        } else if (item.getItemId() == R.id.local_menu_clear) {//清除缓存
        } else if (item.getItemId() == android.R.id.home) {//返回
            finish();
        }
        return true;
    }


    public void openDownloadList(Context context) {
        String itemTitle = "下载管理";
        // The "##" joins the title and directory path so that onCreate can split the title back
        // out.
        String typeKey   = itemTitle + "##" + RingCachePaths.getDownloadDir(context).getAbsolutePath();

        Intent intent = new Intent(context, RingListUI.class);
        intent.putExtra("type_key", typeKey);
        // Passing 100 keeps the opened list from showing the download menu, so it cannot open
        // another download list from itself.
        intent.putExtra("menu_key", 100);
        BaseUtils.startActivity(intent);
    }


}
