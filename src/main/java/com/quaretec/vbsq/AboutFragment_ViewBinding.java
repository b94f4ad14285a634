/*
 * Connects an AboutFragment to its inflated layout: the constructor looks up each required view by
 * id and stores it in the fragment's matching field, then wires every id in CLICK_IDS to the
 * fragment's onViewClicked through a debouncing listener. unbind() reverses both steps and may run
 * only once, since it clears the target first and throws on a second call. The fragment's view
 * fields are therefore non-null only between construction and unbind.
 */
package com.quaretec.vbsq;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AboutFragment's fields and sends the clicks of its items to onViewClicked(View), which
 * tells them apart by id. The clickable views are kept so unbind() can remove their listeners.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private AboutFragment target;

  /**
   * Holds the views found for CLICK_IDS at the same indexes, so unbind can detach exactly the
   * listeners set here.
   */
  private View[] clickViews;

  /**
   * Ids whose clicks all go to onViewClicked; several, such as item_float_toggle and item_vip, are
   * also bound to fields below, and each must exist in the layout or binding fails.
   */
  private static final int[] CLICK_IDS = {
      R.id.item_logoff, R.id.item_vip, R.id.item_guider, R.id.item_delay_time, R.id.item_float_Repair, R.id.item_float_toggle, R.id.item_kf_qq, R.id.item_feed_back, R.id.item_update, R.id.item_agreement_title, R.id.item_privacy_policy, R.id.item_code, R.id.item_setting, R.id.item_download};

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, so a layout change
    // that drops or retypes any of these ids breaks binding at construction.
    target.ivIc = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'ivIc'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.tv_kf_qq, "field 'tvKfQQ'", TextView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    target.itemFloatToggle = Utils.findRequiredViewAsType(source, R.id.item_float_toggle, "field 'itemFloatToggle'", RelativeLayout.class);
    target.itemDelayTime = Utils.findRequiredViewAsType(source, R.id.item_delay_time, "field 'itemDelayTime'", RelativeLayout.class);
    target.itemGuider = Utils.findRequiredViewAsType(source, R.id.item_guider, "field 'itemGuider'", RelativeLayout.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.itemCode = Utils.findRequiredViewAsType(source, R.id.item_code, "field 'itemCode'", RelativeLayout.class);
    target.itemFeedBack = Utils.findRequiredViewAsType(source, R.id.item_feed_back, "field 'itemFeedBack'", RelativeLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.itemUpdate = Utils.findRequiredViewAsType(source, R.id.item_update, "field 'itemUpdate'", RelativeLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.itemVip = Utils.findRequiredViewAsType(source, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
    target.tvFloatPermissionTips = Utils.findRequiredViewAsType(source, R.id.tv_float_permission_tips, "field 'tvFloatPermissionTips'", TextView.class);
    target.ivFloatArrow = Utils.findRequiredViewAsType(source, R.id.iv_float_arrow, "field 'ivFloatArrow'", ImageView.class);
    target.tvFloat = Utils.findRequiredViewAsType(source, R.id.tv_float, "field 'tvFloat'", TextView.class);
    target.ivFloatToggle = Utils.findRequiredViewAsType(source, R.id.iv_float_toggle, "field 'ivFloatToggle'", ImageView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivDelay = Utils.findRequiredViewAsType(source, R.id.iv_delay, "field 'ivDelay'", ImageView.class);
    target.tvCurDelay = Utils.findRequiredViewAsType(source, R.id.tv_cur_delay, "field 'tvCurDelay'", TextView.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.itemLogoff = Utils.findRequiredViewAsType(source, R.id.item_logoff, "field 'itemLogoff'", RelativeLayout.class);
    target.tv_app_filings = Utils.findRequiredViewAsType(source, R.id.tv_app_filings, "field 'tv_app_filings'", TextView.class);

    // Sized from CLICK_IDS, so adding an id there extends both the wiring and the cleanup with no
    // other change.
    clickViews = new View[CLICK_IDS.length];
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // The debouncing listener drops a click that follows another too quickly, so a double tap
      // reaches onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the fragment; the local copy is what
    // the lines below use.
    this.target = null;

    target.ivIc = null;
    target.tvVersion = null;
    target.ivUpdate = null;
    target.tvKfQQ = null;
    target.ivFeedback = null;
    target.itemFloatToggle = null;
    target.itemDelayTime = null;
    target.itemGuider = null;
    target.ivAbout = null;
    target.itemCode = null;
    target.itemFeedBack = null;
    target.tvFeedback = null;
    target.itemUpdate = null;
    target.ivVip = null;
    target.itemVip = null;
    target.tvFloatPermissionTips = null;
    target.ivFloatArrow = null;
    target.tvFloat = null;
    target.ivFloatToggle = null;
    target.ivSwitch = null;
    target.ivDelay = null;
    target.tvCurDelay = null;
    target.tvDelay = null;
    target.ivWarning = null;
    target.ivBg = null;
    target.itemLogoff = null;
    target.tv_app_filings = null;

    // Each listener captures the fragment, so removing it lets views that outlive this binding
    // drop that reference.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
