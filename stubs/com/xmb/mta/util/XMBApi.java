// Stand-in for com.xmb.mta.util.XMBApi from the maker's closed analytics SDK, which cannot be had:
// reports are logged.
package com.xmb.mta.util;

import android.util.Log;

public final class XMBApi {
    private XMBApi() {
    }

    public static void reportBigData(String title, String msg) {
        Log.i("XMBApi", "report " + title + ": " + msg);
    }
}
