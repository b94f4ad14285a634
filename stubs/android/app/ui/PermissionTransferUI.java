// Stand-in for android.app.ui.PermissionTransferUI from the maker's closed SDK, which cannot be had:
// explains why permissions are needed, asks for them and reports the outcome to the callback.
package android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import caldara.app.applist.PermissionHelper;

public class PermissionTransferUI extends AppCompatActivity {
    private static final int REQUEST_CODE = 0x5054;
    private static PermissionHelper.PermissionCallback pending;
    private String[] permissions;

    public static class PtVO implements Serializable {
        private static final long serialVersionUID = 1L;
        private String title;
        private int imgLogoID;
        private String content;
        private String askMsgTemplate;
        private String cancel = "取消";
        private String ok = "确定";

        public PtVO setTitle(String title) { this.title = title; return this; }

        public PtVO setImgLogoID(int imgLogoID) { this.imgLogoID = imgLogoID; return this; }

        public PtVO setContent(String content) { this.content = content; return this; }

        /** The ask message; "${per_list}" stands for the asked permissions' names. */
        public PtVO setAskMsgTemplate(String askMsgTemplate) { this.askMsgTemplate = askMsgTemplate; return this; }

        public PtVO setCancel(String cancel) { this.cancel = cancel; return this; }

        public PtVO setOk(String ok) { this.ok = ok; return this; }

        public String getTitle() { return title; }

        public int getImgLogoID() { return imgLogoID; }

        public String getContent() { return content; }

        public String getAskMsgTemplate() { return askMsgTemplate; }

        public String getCancel() { return cancel; }

        public String getOk() { return ok; }
    }

    /** Calls back at once when every permission is held, otherwise opens this screen to ask. */
    public static void start(Activity activity, PtVO vo, String[] permissions, PermissionHelper.PermissionCallback callback) {
        if (missing(activity, permissions).isEmpty()) {
            if (callback != null) callback.onGranted(Arrays.asList(permissions));
            return;
        }
        pending = callback;
        activity.startActivity(new Intent(activity, PermissionTransferUI.class)
                .putExtra("vo", vo).putExtra("permissions", permissions));
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) out.add(p);
        }
        return out;
    }

    @Override
    @SuppressWarnings("deprecation") // getSerializableExtra(String, Class) needs API 33
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PtVO vo = (PtVO) getIntent().getSerializableExtra("vo");
        if (vo == null) vo = new PtVO();
        permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions == null) permissions = new String[0];
        setTitle(vo.getTitle());
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        if (vo.getImgLogoID() != 0) {
            ImageView logo = new ImageView(this);
            logo.setImageResource(vo.getImgLogoID());
            root.addView(logo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        root.addView(text(vo.getTitle(), 20));
        root.addView(text(vo.getContent(), 15));
        String ask = vo.getAskMsgTemplate();
        if (ask != null) root.addView(text(ask.replace("${per_list}", names()), 14));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(vo.getCancel());
        cancel.setOnClickListener(v -> {
            deliver(false, Arrays.asList(permissions));
            finish();
        });
        Button ok = new Button(this);
        ok.setText(vo.getOk());
        ok.setOnClickListener(v -> ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView text(CharSequence s, int sp) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /** The permissions' labels from the PackageManager, or their short names. */
    private String names() {
        PackageManager pm = getPackageManager();
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            try {
                out.add(pm.getPermissionInfo(p, 0).loadLabel(pm).toString());
            } catch (PackageManager.NameNotFoundException e) {
                out.add(p.substring(p.lastIndexOf('.') + 1));
            }
        }
        return String.join("、", out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, perms, results);
        if (requestCode != REQUEST_CODE) return;
        List<String> denied = missing(this, permissions);
        if (denied.isEmpty()) deliver(true, Arrays.asList(permissions));
        else deliver(false, denied);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen without choosing (e.g. the back key) counts as a refusal.
        if (isFinishing() && permissions != null) deliver(false, missing(this, permissions));
        super.onDestroy();
    }

    private static void deliver(boolean granted, List<String> permissions) {
        PermissionHelper.PermissionCallback callback = pending;
        pending = null;
        if (callback == null) return;
        if (granted) callback.onGranted(permissions);
        else callback.onDenied(permissions);
    }
}
