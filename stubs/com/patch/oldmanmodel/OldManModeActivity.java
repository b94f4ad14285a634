// Stand-in for com.patch.oldmanmodel.OldManModeActivity from the maker's closed SDK, which cannot be
// had: the care-mode screen, a switch kept in SharedPreferences "old_man_mode" / "enabled".
package com.patch.oldmanmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class OldManModeActivity extends XBaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关怀模式");
        SharedPreferences prefs = getSharedPreferences("old_man_mode", Context.MODE_PRIVATE);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        Switch toggle = new Switch(this);
        toggle.setText("开启关怀模式");
        toggle.setChecked(prefs.getBoolean("enabled", false));
        toggle.setOnCheckedChangeListener((b, on) -> prefs.edit().putBoolean("enabled", on).apply());
        TextView info = new TextView(this);
        info.setText("开启或关闭关怀模式，设置保存在本机。");
        root.addView(toggle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(info, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
