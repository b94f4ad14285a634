/*
 * Activity form of the ring search screen: it sets the same layout, shows an up arrow with a fixed
 * title and lets a RingListHelper bound to this activity drive the list. onDestroy releases the
 * helper before the superclass tears down, and the home item finishes the activity.
 */
package com.ls.vv;

import android.os.Bundle;
import android.view.MenuItem;

import com.quaretec.vbsq.R;
import com.patch.oldmanmodel.XBaseAppCompatActivity;

import caldara.app.applist.RingListHelper;

/**
 * Searches the rings of the content service by keyword and plays them.
 */
public class RingSearchUI extends XBaseAppCompatActivity {
    RingListHelper presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_search);
        setDisplayHomeAsUpEnabled(true);
        setTitle("铃声搜索");
        presenter = new RingListHelper(this, this);
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
