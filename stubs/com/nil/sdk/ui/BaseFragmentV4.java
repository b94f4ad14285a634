// Stand-in for com.nil.sdk.ui.BaseFragmentV4 from the maker's closed SDK (com.nil), which cannot be
// had: an androidx Fragment with runOnUiThread.
package com.nil.sdk.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class BaseFragmentV4 extends Fragment {
    /** Runs r now when on the main thread, otherwise posts it to the main thread. */
    public void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
