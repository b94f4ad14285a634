/*
 * Binds ChangeFragment's views from an inflated layout and releases them in unbind. The
 * constructor finds each required view by id and stores it on the fragment. For clickable views it
 * also keeps the raw View in a private field, so unbind can later remove the listener. The play
 * button calls the no-argument onClickPlay, the effect buttons call onClickPlay with the clicked
 * view, and the save button calls onSaveClicked. unbind may run at most once; it nulls every
 * fragment field, then detaches and drops each listener.
 */
package com.quaretec.vbsq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and a null value here means the bindings were
   * already cleared.
   */
  private ChangeFragment target;

  /**
   * These private View fields hold the same views that get click listeners, so unbind can detach
   * them without going through the fragment's fields.
   */
  private View btnPlayView;

  private View btnChange2ChildView;

  private View btnChange2BoyView;

  private View btnChange2FastView;

  private View btnChange2OriView;

  private View btnChange2GirlView;

  private View btnChange2BotView;

  private View btnChange2SlowView;

  private View btnChange2TomView;

  private View btnSaveFileView;

  @UiThread
  public ChangeFragment_ViewBinding(final ChangeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. findRequiredView fails if the id is
    // absent, and castView fails if the view is not an ImageView, so a layout mismatch shows up
    // here rather than later as a null or cast error.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickPlay'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The play button uses the overload without a view, unlike the effect buttons below.
        target.onClickPlay();
      }
    });
    // Display-only views with no listeners are looked up and cast in one call.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // This binding attaches no change listeners to the three seek bars.
    target.seekBarPitch = Utils.findRequiredViewAsType(source, R.id.seekBar_pitch, "field 'seekBarPitch'", SeekBar.class);
    target.seekBarRate = Utils.findRequiredViewAsType(source, R.id.seekBar_rate, "field 'seekBarRate'", SeekBar.class);
    target.seekBarTempo = Utils.findRequiredViewAsType(source, R.id.seekBar_tempo, "field 'seekBarTempo'", SeekBar.class);
    target.tvPitch = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'tvPitch'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvTempo = Utils.findRequiredViewAsType(source, R.id.tv_tempo, "field 'tvTempo'", TextView.class);
    // Each effect button is a LinearLayout routed to onClickPlay(View), with the clicked view
    // passed through as its argument, so this one method receives clicks from all eight effect
    // buttons.
    view = Utils.findRequiredView(source, R.id.btnChange2Child, "field 'btnChange2Child' and method 'onClickPlay'");
    target.btnChange2Child = Utils.castView(view, R.id.btnChange2Child, "field 'btnChange2Child'", LinearLayout.class);
    btnChange2ChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Boy, "field 'btnChange2Boy' and method 'onClickPlay'");
    target.btnChange2Boy = Utils.castView(view, R.id.btnChange2Boy, "field 'btnChange2Boy'", LinearLayout.class);
    btnChange2BoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Fast, "field 'btnChange2Fast' and method 'onClickPlay'");
    target.btnChange2Fast = Utils.castView(view, R.id.btnChange2Fast, "field 'btnChange2Fast'", LinearLayout.class);
    btnChange2FastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Ori, "field 'btnChange2Ori' and method 'onClickPlay'");
    target.btnChange2Ori = Utils.castView(view, R.id.btnChange2Ori, "field 'btnChange2Ori'", LinearLayout.class);
    btnChange2OriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Girl, "field 'btnChange2Girl' and method 'onClickPlay'");
    target.btnChange2Girl = Utils.castView(view, R.id.btnChange2Girl, "field 'btnChange2Girl'", LinearLayout.class);
    btnChange2GirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Bot, "field 'btnChange2Bot' and method 'onClickPlay'");
    target.btnChange2Bot = Utils.castView(view, R.id.btnChange2Bot, "field 'btnChange2Bot'", LinearLayout.class);
    btnChange2BotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Slow, "field 'btnChange2Slow' and method 'onClickPlay'");
    target.btnChange2Slow = Utils.castView(view, R.id.btnChange2Slow, "field 'btnChange2Slow'", LinearLayout.class);
    btnChange2SlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    // ivRecord and btnRecord are bound as fields only; this binding gives them no click listener.
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", RelativeLayout.class);
    // btnChange2Tom is bound after the record views but wired the same way as the other effect
    // buttons.
    view = Utils.findRequiredView(source, R.id.btnChange2Tom, "field 'btnChange2Tom' and method 'onClickPlay'");
    target.btnChange2Tom = Utils.castView(view, R.id.btnChange2Tom, "field 'btnChange2Tom'", LinearLayout.class);
    btnChange2TomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay(v);
      }
    });
    // Kept as a plain View, so no cast check is made and a view of any type with this id is
    // accepted.
    target.showWhenRecord = Utils.findRequiredView(source, R.id.showWhenRecord, "field 'showWhenRecord'");
    // The save button is stored on the fragment as a plain View and also in btnSaveFileView; it
    // calls onSaveClicked with no argument.
    view = Utils.findRequiredView(source, R.id.btn_save_file, "field 'btn_save_file' and method 'onSaveClicked'");
    target.btn_save_file = view;
    btnSaveFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClicked();
      }
    });
    // The three lock icons are bound without listeners.
    target.ivVipLock1 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_1, "field 'ivVipLock1'", ImageView.class);
    target.ivVipLock2 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_2, "field 'ivVipLock2'", ImageView.class);
    target.ivVipLock3 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_3, "field 'ivVipLock3'", ImageView.class);
  }

  /**
   * Runs at most once per binding; it first nulls all 23 fragment fields, then removes the
   * listeners from the 10 clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeFragment target = this.target;
    // A second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeat call is rejected even if a later step throws.
    this.target = null;

    target.btnPlay = null;
    target.tvDuration = null;
    target.seekBarPitch = null;
    target.seekBarRate = null;
    target.seekBarTempo = null;
    target.tvPitch = null;
    target.tvRate = null;
    target.tvTempo = null;
    target.btnChange2Child = null;
    target.btnChange2Boy = null;
    target.btnChange2Fast = null;
    target.btnChange2Ori = null;
    target.btnChange2Girl = null;
    target.btnChange2Bot = null;
    target.btnChange2Slow = null;
    target.ivRecord = null;
    target.btnRecord = null;
    target.btnChange2Tom = null;
    target.showWhenRecord = null;
    target.btn_save_file = null;
    target.ivVipLock1 = null;
    target.ivVipLock2 = null;
    target.ivVipLock3 = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer call into it after unbinding.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnChange2ChildView.setOnClickListener(null);
    btnChange2ChildView = null;
    btnChange2BoyView.setOnClickListener(null);
    btnChange2BoyView = null;
    btnChange2FastView.setOnClickListener(null);
    btnChange2FastView = null;
    btnChange2OriView.setOnClickListener(null);
    btnChange2OriView = null;
    btnChange2GirlView.setOnClickListener(null);
    btnChange2GirlView = null;
    btnChange2BotView.setOnClickListener(null);
    btnChange2BotView = null;
    btnChange2SlowView.setOnClickListener(null);
    btnChange2SlowView = null;
    btnChange2TomView.setOnClickListener(null);
    btnChange2TomView = null;
    btnSaveFileView.setOnClickListener(null);
    btnSaveFileView = null;
  }
}
