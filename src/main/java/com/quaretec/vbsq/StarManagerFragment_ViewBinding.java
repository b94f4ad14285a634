/*
 * Binds StarManagerFragment's count text, list, add button and add group to its fields. It wires
 * two clicks: the add-folder button to onBtnAddFolderClick, and the my-voice folder row to
 * onViewClicked, which has no matching field. unbind clears the fields and listeners and may be
 * called only once.
 */
package com.quaretec.vbsq;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StarManagerFragment_ViewBinding implements Unbinder {
  private StarManagerFragment target;

  private View viewBtnAddFolder;

  /**
   * The my-voice row's view is kept only so that unbind can detach its listener.
   */
  private View viewBtnMyVoiceFolder;

  @UiThread
  public StarManagerFragment_ViewBinding(final StarManagerFragment target, View source) {
    this.target = target;

    View view;
    target.tvCountDiy = Utils.findRequiredViewAsType(source, R.id.tv_count_diy, "field 'tvCountDiy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_folder, "field 'btnAddFolder' and method 'onBtnAddFolderClick'");
    target.btnAddFolder = Utils.castView(view, R.id.btn_add_folder, "field 'btnAddFolder'", ImageView.class);
    viewBtnAddFolder = view;
    // The debouncing listener ignores a second click posted right after the first, so one tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddFolderClick();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.vgAdd = Utils.findRequiredViewAsType(source, R.id.vg_add, "field 'vgAdd'", RelativeLayout.class);
    // For this view only a listener is attached; no fragment field is set.
    view = Utils.findRequiredView(source, R.id.btn_my_voice_folder, "method 'onViewClicked'");
    viewBtnMyVoiceFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StarManagerFragment target = this.target;
    // Guards against a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDiy = null;
    target.btnAddFolder = null;
    target.rv = null;
    target.vgAdd = null;

    // Detaching the listeners releases the fragment that they capture.
    viewBtnAddFolder.setOnClickListener(null);
    viewBtnAddFolder = null;
    viewBtnMyVoiceFolder.setOnClickListener(null);
    viewBtnMyVoiceFolder = null;
  }
}
