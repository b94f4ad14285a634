/*
 * Fragment that inflates the ring search layout and hands its view to a RingListHelper, which does
 * the searching and playing. Hiding the fragment calls stop() on the helper, and destruction calls
 * release(), guarded for a helper that was never created because onCreateView did not run.
 */
package com.ls.vv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaretec.vbsq.R;
import com.nil.sdk.ui.BaseFragmentV4;

import caldara.app.applist.RingListHelper;

/**
 * The search tab: searches the rings of the content service by keyword and plays them.
 */
public class RingSearchFg extends BaseFragmentV4 {
    RingListHelper presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ring_search, container, false);
        presenter = new RingListHelper(getActivity(), view, null);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            presenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
