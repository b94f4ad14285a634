// Stand-in for com.xvx.sdk.payment.utils.PayUtils from the maker's closed billing SDK, which cannot
// be had: there is no billing service, so the member centre only says paying is not available.
package com.xvx.sdk.payment.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public final class PayUtils {
    private PayUtils() {
    }

    public static void gotoPersonalDataUI(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle("会员中心")
                .setMessage("当前账号不是VIP会员。\n此版本未接入支付服务，暂不支持开通会员。")
                .setPositiveButton("确定", null).show();
    }

    public static void onResume(Activity activity) {
        Log.i("PayUtils", "onResume " + activity + ": no billing service to query");
    }
}
