/*
 * Binds views from StarDetailActivity's layout to its fields and sends clicks on the add-to-folder
 * button and the select-all group to its onViewClicked. unbind undoes all of this. Every lookup is
 * required, so the constructor fails if the layout lacks any of these ids. unbind may run only
 * once, because the first call clears target.
 */
package com.quaretec.vbsq;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;

import mehdi.sakout.fancybuttons.FancyButton;

public class StarDetailActivity_ViewBinding implements Unbinder {
  private StarDetailActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still reach the view to remove its
   * listener after that field is nulled.
   */
  private View viewBtnAdd2Folder;

  private View viewVgSelectAll;

  @UiThread
  public StarDetailActivity_ViewBinding(final StarDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_2_folder, "field 'btnAdd2Folder' and method 'onViewClicked'");
    target.btnAdd2Folder = Utils.castView(view, R.id.btn_add_2_folder, "field 'btnAdd2Folder'", FancyButton.class);
    viewBtnAdd2Folder = view;
    // The debouncing listener ignores a second click posted right after the first. The clicked
    // view is passed on so onViewClicked can tell its two sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.vg_select_all, "field 'vgSelectAll' and method 'onViewClicked'");
    target.vgSelectAll = Utils.castView(view, R.id.vg_select_all, "field 'vgSelectAll'", LinearLayout.class);
    viewVgSelectAll = view;
    // Same handler as the add-to-folder button; the activity tells the two apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vgBottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vgBottom'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailActivity target = this.target;
    // A repeated call throws instead of doing nothing, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnAdd2Folder = null;
    target.tvSelectAll = null;
    target.cbSelectAll = null;
    target.vgSelectAll = null;
    target.vgBottom = null;
    target.titleBar = null;

    // Removing the listeners lets the views drop the anonymous listeners, which capture the
    // activity.
    viewBtnAdd2Folder.setOnClickListener(null);
    viewBtnAdd2Folder = null;
    viewVgSelectAll.setOnClickListener(null);
    viewVgSelectAll = null;
  }
}
