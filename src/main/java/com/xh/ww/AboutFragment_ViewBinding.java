/*
 * Connects AboutFragment's annotated fields and onViewClicked to views in an inflated layout, and
 * later undoes that link. The constructor looks up each required view, assigns the field-bound
 * ones onto the fragment and attaches debouncing click listeners that forward to onViewClicked,
 * keeping a reference to every view given a listener. unbind clears the fragment fields and those
 * listeners, and may run once per binding.
 */
package com.xh.ww;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretec.vbsq.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, where it doubles as the already-unbound marker.
   */
  private AboutFragment target;

  /**
   * These six references are kept only so unbind can remove each click listener.
   */
  private View gotoBsqView;
  private View vipView;
  private View logoffView;
  private View personalInfoListView;
  private View thirdInfoListView;
  private View careView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.item_goto_bsq, "field 'itemGotoBSQ' and method 'onViewClicked'");
    target.itemGotoBSQ = Utils.castView(view, R.id.item_goto_bsq, "field 'itemGotoBSQ'", RelativeLayout.class);
    gotoBsqView = view;
    // The debouncing listener ignores a second click arriving in quick succession, so a double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onViewClicked'");
    target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logoff, "field 'itemLogoff' and method 'onViewClicked'");
    target.itemLogoff = Utils.castView(view, R.id.item_logoff, "field 'itemLogoff'", RelativeLayout.class);
    logoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two rows are only assigned as fields; their clicks, where any, are wired in
    // AboutFragment.init, so no listener is stored for them here.
    target.item_kf_qq = Utils.findRequiredViewAsType(source, R.id.item_kf_qq, "field 'item_kf_qq'", RelativeLayout.class);
    target.tv_app_filings = Utils.findRequiredViewAsType(source, R.id.tv_app_filings, "field 'tv_app_filings'", TextView.class);
    // This view and the next two get listeners but no fragment field.
    view = Utils.findRequiredView(source, R.id.item_personal_info_list_title, "method 'onViewClicked'");
    personalInfoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_third_info_list_title, "method 'onViewClicked'");
    thirdInfoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_care, "method 'onViewClicked'");
    careView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind call fails here instead of reaching the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGotoBSQ = null;
    target.itemVip = null;
    target.itemLogoff = null;
    target.item_kf_qq = null;
    target.tv_app_filings = null;

    // Removing the listeners drops the link from each view back to the fragment held by the
    // anonymous listeners.
    gotoBsqView.setOnClickListener(null);
    gotoBsqView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    logoffView.setOnClickListener(null);
    logoffView = null;
    personalInfoListView.setOnClickListener(null);
    personalInfoListView = null;
    thirdInfoListView.setOnClickListener(null);
    thirdInfoListView = null;
    careView.setOnClickListener(null);
    careView = null;
  }
}
