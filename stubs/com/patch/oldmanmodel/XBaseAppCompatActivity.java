// Stand-in for com.patch.oldmanmodel.XBaseAppCompatActivity from the maker's closed SDK, which cannot
// be had: an AppCompatActivity with null-safe action-bar helpers.
package com.patch.oldmanmodel;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class XBaseAppCompatActivity extends AppCompatActivity {
    public Activity getActivity() {
        return this;
    }

    public void hideActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.hide();
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Removes the action bar's shadow (elevation 0). */
    public void setElevation() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setElevation(0);
    }
}
