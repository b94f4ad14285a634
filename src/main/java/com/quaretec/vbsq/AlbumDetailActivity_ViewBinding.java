/*
 * Looks up the album detail screen's views in an inflated layout, stores them in the fields of an
 * AlbumDetailActivity, and later clears them again. The constructor fetches each required view by
 * id and casts it to the field's type. Seven clickable views also get a debouncing listener, and
 * every one of them forwards to the same target.onViewClicked(View). Their View references are
 * kept here so that unbind(), which must run after the constructor and only once, can remove those
 * listeners and null every field it set.
 */
package com.quaretec.vbsq;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements Butter Knife's Unbinder, so the object that created this binding holds it and calls
 * unbind() when the activity's views must be released.
 */
public class AlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" marker: it is non-null from construction until unbind() clears
   * it.
   */
  private AlbumDetailActivity target;

  /**
   * These seven references exist only so unbind() can detach the click listeners; they are not
   * copied into the activity.
   */
  private View btnBackView;

  private View btnAdd2FolderView;

  private View btnRateView;

  private View selectAllView;

  private View btnGuideView;

  private View btnBatchStarView;

  private View btnShareView;

  @UiThread
  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    // Stored before any lookup, so the anonymous listeners below capture the final parameter while
    // unbind() works from this field.
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string is
    // what names the field and method in that error, so a missing view fails at bind time rather
    // than later as a null.
    view = Utils.findRequiredView(source, R.id.btn_guide, "field 'btnGuide' and method 'onViewClicked'");
    target.btnGuide = Utils.castView(view, R.id.btn_guide, "field 'btnGuide'", FancyButton.class);
    btnGuideView = view;
    // The debouncing listener drops repeat taps that arrive before its reset runs; every button
    // shares one handler, so onViewClicked must tell the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch_star, "field 'btnBatchStar' and method 'onViewClicked'");
    target.btnBatchStar = Utils.castView(view, R.id.btn_batch_star, "field 'btnBatchStar'", FancyButton.class);
    btnBatchStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and cast in one call, which also throws on a wrong
    // type as well as on a missing id.
    target.vgTop = Utils.findRequiredViewAsType(source, R.id.vg_top, "field 'vgTop'", RelativeLayout.class);
    target.ivAlbumImg = Utils.findRequiredViewAsType(source, R.id.iv_album_img, "field 'ivAlbumImg'", ImageView.class);
    target.ivAlbumAuthorImg = Utils.findRequiredViewAsType(source, R.id.iv_album_author_img, "field 'ivAlbumAuthorImg'", ImageView.class);
    target.tvAlbumAuthor = Utils.findRequiredViewAsType(source, R.id.tv_album_author, "field 'tvAlbumAuthor'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.vgActionbar = Utils.findRequiredViewAsType(source, R.id.vg_actionbar, "field 'vgActionbar'", RelativeLayout.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.vgAuthor = Utils.findRequiredViewAsType(source, R.id.vg_author, "field 'vgAuthor'", RelativeLayout.class);
    target.tvLsnCount = Utils.findRequiredViewAsType(source, R.id.tv_lsn_count, "field 'tvLsnCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'onViewClicked'");
    target.btnRate = Utils.castView(view, R.id.btn_rate, "field 'btnRate'", LinearLayout.class);
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", LinearLayout.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_2_folder, "field 'btnAdd2Folder' and method 'onViewClicked'");
    target.btnAdd2Folder = Utils.castView(view, R.id.btn_add_2_folder, "field 'btnAdd2Folder'", FancyButton.class);
    btnAdd2FolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The vg_select_all container is stored as a plain View under the field btnSelectAll, so a tap
    // anywhere on that row reaches onViewClicked and not only a tap on the checkbox.
    view = Utils.findRequiredView(source, R.id.vg_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = view;
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vgTopEnd = Utils.findRequiredViewAsType(source, R.id.vg_top_end, "field 'vgTopEnd'", LinearLayout.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    target.vgBottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vgBottom'", RelativeLayout.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    // The layout id loading is bound to the field skLoading, so renaming either side must keep
    // this pairing.
    target.skLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'skLoading'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // A second unbind() finds target already null and throws instead of failing with a
    // NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so an exception partway through still leaves this binding marked as unbound.
    this.target = null;

    // Nulling every field lets the activity release its view tree; code that touches these fields
    // after unbind sees null.
    target.btnGuide = null;
    target.btnBatchStar = null;
    target.vgTop = null;
    target.ivAlbumImg = null;
    target.ivAlbumAuthorImg = null;
    target.tvAlbumAuthor = null;
    target.rv = null;
    target.refreshLayout = null;
    target.vgActionbar = null;
    target.tvAlbumName = null;
    target.vgAuthor = null;
    target.tvLsnCount = null;
    target.btnRate = null;
    target.btnShare = null;
    target.btnBack = null;
    target.ivBlurBg = null;
    target.btnAdd2Folder = null;
    target.btnSelectAll = null;
    target.vgTopEnd = null;
    target.cbSelectAll = null;
    target.vgBottom = null;
    target.tvSelectAll = null;
    target.skLoading = null;

    // Each listener is an anonymous class that captured the activity, so removing it from a view
    // that outlives this binding stops that view from keeping the activity alive.
    btnGuideView.setOnClickListener(null);
    btnGuideView = null;
    btnBatchStarView.setOnClickListener(null);
    btnBatchStarView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAdd2FolderView.setOnClickListener(null);
    btnAdd2FolderView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
