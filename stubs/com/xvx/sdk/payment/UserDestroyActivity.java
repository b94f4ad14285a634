// Stand-in for com.xvx.sdk.payment.UserDestroyActivity from the maker's closed billing SDK, which
// cannot be had: the account log-off screen; with no account service there is no account to remove.
package com.xvx.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class UserDestroyActivity extends AppCompatActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserDestroyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注销账号");
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView info = new TextView(this);
        info.setText("注销账号后，该账号的会员权益和所有数据将被清除且无法恢复。");
        Button logoff = new Button(this);
        logoff.setText("确认注销");
        logoff.setOnClickListener(v -> {
            Toast.makeText(this, "当前没有已登录的账号", Toast.LENGTH_SHORT).show();
            finish();
        });
        root.addView(info, new LinearLayout.LayoutParams(-1, -2));
        root.addView(logoff, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }
}
