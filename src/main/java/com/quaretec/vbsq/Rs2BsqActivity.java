/*
 * Opens the main tab screen on tab 1 instead of tab 0, and finishes directly on back.
 */
package com.quaretec.vbsq;

import android.os.Bundle;

public class Rs2BsqActivity extends MainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectTab(1);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
