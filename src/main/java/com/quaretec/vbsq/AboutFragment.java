/*
 * Builds the app's about and settings screen: it shows the version, a support contact number and a
 * delay label, and it switches the VIP and log-off rows on or off by the build channel and remote
 * flags. Taps go through onViewClicked to feedback, update, policy pages, the machine-code dialog,
 * the downloaded-ring list and the floating-window switch and repair flows. refresh() re-reads
 * floating-window and delay state into the views, and every flow that changes that state calls it
 * again. The ButterKnife bindings made in onCreateView are released in onDestroyView, so view
 * fields are only valid between the two.
 */
package com.quaretec.vbsq;

import android.Manifest;
import android.app.Activity;
import android.app.ui.FeedbackUIV2;
import android.app.ui.PermissionTransferUI;
import android.app.ui.WebHtmlActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.krossovochkin.bottomsheetmenu.BottomSheetMenu;
import com.ls.vv.RingListUI;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xmb.mta.util.XMBApi;
import com.xvx.sdk.payment.UserDestroyActivity;
import com.xvx.sdk.payment.utils.PayUtils;
import com.yhao.floatwindow.FloatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.AppListAdapter;
import caldara.app.applist.CipherUtil;
import caldara.app.applist.DataCacheUtil;
import caldara.app.applist.FloatPermissionCallbacks;
import caldara.app.applist.FloatSupportChecker;
import caldara.app.applist.FloatWindowHelper;
import caldara.app.applist.MetaDataUtils;
import caldara.app.applist.PermissionHelper;
import caldara.app.applist.RingCachePaths;
import caldara.app.applist.RingListHelper;
import caldara.app.applist.StringUtils;
import caldara.app.applist.Timestamps;
import caldara.app.applist.ToastUtils2;

public class AboutFragment extends BaseFragmentV4 implements BottomSheetMenu.BottomSheetMenuListener {

	@BindView(R.id.iv_ic)
	ImageView ivIc;

	@BindView(R.id.tv_version)
	TextView tvVersion;

	@BindView(R.id.iv_update)
	ImageView ivUpdate;

	@BindView(R.id.tv_kf_qq)
	TextView tvKfQQ;

	@BindView(R.id.iv_feedback)
	ImageView ivFeedback;

	@BindView(R.id.item_float_toggle)
	RelativeLayout itemFloatToggle;

	@BindView(R.id.item_delay_time)
	RelativeLayout itemDelayTime;

	@BindView(R.id.item_guider)
	RelativeLayout itemGuider;

	@BindView(R.id.iv_about)
	ImageView ivAbout;

	@BindView(R.id.item_code)
	RelativeLayout itemCode;

	@BindView(R.id.item_feed_back)
	RelativeLayout itemFeedBack;

	@BindView(R.id.tv_feedback)
	TextView tvFeedback;

	@BindView(R.id.item_update)
	RelativeLayout itemUpdate;

	@BindView(R.id.iv_vip)
	ImageView ivVip;

	@BindView(R.id.item_vip)
	RelativeLayout itemVip;

	@BindView(R.id.tv_float_permission_tips)
	TextView tvFloatPermissionTips;

	@BindView(R.id.iv_float_arrow)
	ImageView ivFloatArrow;

	@BindView(R.id.tv_float)
	TextView tvFloat;

	@BindView(R.id.iv_float_toggle)
	ImageView ivFloatToggle;

	@BindView(R.id.iv_switch)
	ImageView ivSwitch;

	@BindView(R.id.iv_delay)
	ImageView ivDelay;

	@BindView(R.id.tv_cur_delay)
	TextView tvCurDelay;

	@BindView(R.id.tv_delay)
	TextView tvDelay;

	@BindView(R.id.iv_warning)
	ImageView ivWarning;

	@BindView(R.id.iv_bg)
	ImageView ivBg;

	@BindView(R.id.item_logoff)
	RelativeLayout itemLogoff;

	@BindView(R.id.tv_app_filings)
	TextView tv_app_filings;  //备案信息(ICP)
	
	/**
	 * Counts long presses on the VIP row. Nothing shown resets it, so from the third press on,
	 * every long press sets the developer VIP flag again.
	 */
	private int devLongClick = 0;

	Unbinder unbinder;

	/**
	 * Fallback handed to StringUtils.getOrDefault when the remote support-number switch value is
	 * not used, both for the label and for the copy action.
	 */
	String defQQ = "100000001";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, container, false);

		// Binding must come before refresh(), which writes to the bound views. The Unbinder is
		// kept so onDestroyView can release them.
		unbinder = ButterKnife.bind(this, view);

		refresh();

		tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				BaseUtils.onVersionLongClick(getActivity());
				// Returning false leaves the long press unconsumed, so the view's normal click
				// handling may still follow.
				return false;
			}
		});

		// Wraps the chosen number in full-width parentheses, e.g. a fallback of 100000001 shows as
		// （100000001）.
		tvKfQQ.setText(String.format("（%s）",
				StringUtils.getOrDefault(AdSwitchUtils.Vs.kf_qq.value, defQQ)));

		itemVip.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				devLongClick++;

				if (devLongClick >= 3) {
					AppDataCache.setDevVip(getContext(), true);
					ToastUtils.showLong("VIP~");
				}

				return false;
			}
		});

		// Opens the filing page from a string resource, falling back to the literal URL when
		// getOrDefault rejects the resource value.
		tv_app_filings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = StringUtils.getOrDefault(getString(R.string.app_filings_url),
						"https://beian.miit.gov.cn");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				BaseUtils.startActivity(intent);
			}
		});

		return view;
	}


	/**
	 * Re-reads the version, floating-window state and delay into the views. It runs on creation
	 * and after every floating-window or repair action. The first try block stops at the first
	 * exception, so a failure in the version step also skips the switch and delay updates.
	 */
	public void refresh() {
		//version
		try {
			tvVersion.setText(getAppVersionName(getActivity()));

			//float
			boolean isFloatOn = FloatWindowHelper.canShowFloat();
			setIvSwitch(isFloatOn);
			// When the window reads as off, it is checked once more after 1200 ms, so a state that
			// turns on shortly after this call still reaches the toggle icon.
			if (!isFloatOn) {
				//延迟后再次刷新悬浮窗开关状态
				ivSwitch.postDelayed(new Runnable() {
					@Override
					public void run() {
						setIvSwitch(FloatWindowHelper.canShowFloat());
					}
				}, 1200);

			}

			//delay
			int delayTime = AppDataCache.getDelayPlayTime(getActivity());
			tvCurDelay.setText("当前：" + delayTime + "秒");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The channel comes from manifest meta-data. For the matching channel both rows follow
		// remote flag C6. Otherwise both follow isPaySwitch from the cached app config.
		boolean isHuawei = StringUtils.equals("huawei",
				MetaDataUtils.getMetaData(getActivity(), "UMENG_CHANNEL"));
		if (isHuawei) {
			//华为
			try {
				itemVip.setVisibility(AdSwitchUtils.Sws.C6.flag ? View.VISIBLE : View.GONE);
				itemLogoff.setVisibility(AdSwitchUtils.Sws.C6.flag ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Each row has its own try, so a config failure for the VIP row does not stop the
			// log-off row from being set.
			try {
				itemVip.setVisibility(AppDataCache.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				itemLogoff.setVisibility(AppDataCache.getAppConfig(getActivity()).isPaySwitch() ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound view fields must not be used. Delayed callbacks posted by refresh()
		// may still run later.
		unbinder.unbind();
	}

	@OnClick({R.id.item_logoff,
			R.id.item_vip, R.id.item_guider, R.id.item_delay_time, R.id.item_float_Repair, R.id.item_float_toggle,
			R.id.item_kf_qq, R.id.item_feed_back, R.id.item_update, R.id.item_agreement_title, R.id.item_privacy_policy, R.id.item_code,
			R.id.item_setting, R.id.item_download})
	public void onViewClicked(View view) {
		// A single handler serves every id in the annotation. Ids without a case do nothing.
		switch (view.getId()) {
			case R.id.item_logoff:
				UserDestroyActivity.start(getActivity());
				break;
			case R.id.item_setting:
				RingListHelper.openSettings(getActivity());
				break;

			case R.id.item_guider:
				JsWebUI.start(getActivity(), CipherUtil.decode(
								"mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"),
						CipherUtil.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));

				break;

			case R.id.item_kf_qq:
				String qq = StringUtils.getOrDefault(AdSwitchUtils.Vs.kf_qq.value, defQQ);

				// Copies the same number shown in the label, using the remote value or the
				// fallback.
				AppListAdapter.copyToClipboard(getActivity(), qq, false);
				ToastUtils.showLong("QQ号已经复制成功，请到手机QQ添加好友咨询");

				break;

			case R.id.item_feed_back:
				FeedbackUIV2.start(getActivity(), "用户反馈");
				break;

			case R.id.item_update:
				BaseUtils.checkUpdate(getActivity(), true);
				break;

			case R.id.item_privacy_policy:
				WebHtmlActivity.start(getActivity(),
						getString(R.string.privacy_policy_title),
						getString(R.string.xmta_assets_html_file_name_privacy_policy));
				break;

			case R.id.item_agreement_title:
				WebHtmlActivity.start(getActivity(),
						getString(R.string.user_agreement_title),
						getString(R.string.xmta_assets_html_file_name_user_agreement));
				break;

			case R.id.item_code:
				doCode();
				break;

			case R.id.item_vip:
				onVIPItemClick();
				break;

			case R.id.item_delay_time:
				// This fragment is the menu listener, so the sheet's items come back to
				// onBottomSheetMenuItemSelected.
				new BottomSheetMenu.Builder(getActivity(), this)
						.show();
				break;

			case R.id.item_float_toggle:
				clickFloatSwitch();
				break;

			case R.id.item_float_Repair:
				clickFloatRepair();//点击修复
				break;

			case R.id.item_download:
				// Shows an explanation page before asking for all-files storage access.
				// ${per_list} in the template is filled in by PermissionTransferUI. The list opens
				// only in onGranted, and nothing happens on refusal.
				PermissionTransferUI.start(getActivity(),
						new PermissionTransferUI.PtVO()
								.setTitle("已下载")
								.setImgLogoID(R.drawable.icon_download)
								.setContent("\n\n\n\n缺少存储权限，查看已下载铃声功能暂不可使用~\n\n\n\n")
								.setAskMsgTemplate("温馨提醒：查看已下载铃声功能需要存储权限用于读取本地缓存的铃声，然后进行加载铃声列表，因此需要您授权${per_list}哦~")
								.setCancel("返回")
								.setOk("启用")
						, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE},
						new PermissionHelper.PermissionCallback() {
							@Override
							public void onGranted(List<String> permissions) {
								gotoDownloadedUI(getActivity());
							}
						});
				break;
		}
	}

	/**
	 * Opens the ring list on the download folder. The list reads its source from the type_key
	 * extra, which is the menu name and the folder path joined by "##". For a folder /data/r it is
	 * 下载管理##/data/r. menu_key is fixed at 100.
	 */
	public void gotoDownloadedUI(Context context) {
		//已下载
		String menuName = "下载管理";
		String typeKey = menuName + "##" + RingCachePaths.getDownloadDir(context).getAbsolutePath();

		Intent intent = new Intent(context, RingListUI.class);
		intent.putExtra("type_key", typeKey);
		intent.putExtra("menu_key", 100);

		BaseUtils.startActivity(intent);
	}

	/**
	 * Builds the header of the diagnostic report: app name, package, build date, current time as
	 * yyyy/MM/dd HH:mm:ss, Android release and device model, one per line. It ends with an empty
	 * line so the next fields are set apart.
	 */
	private String getMsgHead(Context context) {
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
		String buildDate = MetaDataUtils.getBuildDate(context);

		String msgHead = "应用名称: " + context.getResources().getString(R.string.app_name) + " \n";
		msgHead += "应用包名: " + context.getPackageName() + " \n";
		msgHead += "编译日期: " + buildDate + " \n";
		msgHead += "当前日期: " + sdf.format(new Date()) + " \n";
		msgHead += "系统版本: Android " + Build.VERSION.RELEASE + " \n";
		msgHead += "手机型号: " + getDeviceModelName() + " \n \n";
		return msgHead;
	}

	/**
	 * 获取设备型号的可读名称
	 */
	private static String getDeviceModelName() {
		// The startsWith test is case-sensitive. Manufacturer "acme" with model "acme X1" gives
		// "Acme X1", model "X1" gives "Acme X1", and model "Acme X1" with manufacturer "acme"
		// gives "acme Acme X1".
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Returns "" for null or empty input. Only the first char is uppercased, e.g. "pixel" becomes
	 * "Pixel" and "Pixel" is returned unchanged.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	private void doCode() {
		// The dialog text and the copy action each call getMachineCode, so the copied value is
		// read again at the moment of confirming.
		new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
				.setTitleText("机器码")
				.setContentText("联系客服时请告之你的机器码以方便帮你解决问题:\n" + DataCacheUtil.getMachineCode())
				.setCancelText("取消")
				.setConfirmText("复制机器码")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setPrimaryClip(ClipData.newPlainText("text", DataCacheUtil.getMachineCode()));
						ToastUtils.showLong("机器码已经复制");
						sDialog.dismiss();
					}
				}).show();

	}

	private void onVIPItemClick() {
		PayUtils.gotoPersonalDataUI(getActivity());
	}

	/**
	 * Sends the user to the system overlay-permission screen for the package named by
	 * Timestamps.getPackageName(), with request code 100.
	 */
	public void requestPermission() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		intent.setData(Uri.parse("package:" + Timestamps.getPackageName()));
		startActivityForResult(intent, 100);//100为requestCode
	}

	/**
	 * Toggles the floating window. If it can show, the disabled state is saved, every window is
	 * hidden and the views are refreshed. If not, overlay permission is requested first when
	 * missing; a grant shows the ball and a refusal hides everything. With permission already
	 * held, the enabled state is saved and the ball is shown at once. Each path ends in refresh()
	 * so the toggle icon matches.
	 */
	private void clickFloatSwitch() {
		if (FloatWindowHelper.canShowFloat()) {
			//关闭
			AppDataCache.setFloatEnabled(getActivity(), false);
			FloatWindowHelper.hideAllFloat();
			refresh();
		} else {
			//打开
			//是否授权
			if (!FloatSupportChecker.hasOverlayPermission(getContext())) {
				FloatActivity.request(getActivity(),
						new FloatPermissionCallbacks.Callback() {
							@Override
							public void onGranted() {
								super.onGranted();

								//显示出来
								FloatWindowHelper.showFloatBall();
								refresh();
							}

							@Override
							public void onDenied() {
								super.onDenied();

								FloatWindowHelper.hideAllFloat();
								refresh();
							}
						});
			} else {
				//开关记录
				AppDataCache.setFloatEnabled(getActivity(), true);

				FloatWindowHelper.showFloatBall();
				refresh();
			}
		}
	}

	/**
	 * Saves the delay first and then updates the label in the same "当前：N秒" form that refresh()
	 * uses.
	 */
	private void setDelay(int s) {
		AppDataCache.setDelayPlayTime(getActivity(), s);

		tvCurDelay.setText("当前：" + s + "秒");
	}

	/**
	 * Returns "" when the package lookup throws. The caught exception is dropped without logging.
	 */
	public String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	@Override
	public void onCreateBottomSheetMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.menu_delay_play_setting, menu);
	}

	@Override
	public void onBottomSheetMenuItemSelected(MenuItem item) {
		// The six menu ids map to delays of 0 to 5 seconds. Any other id changes nothing.
		switch (item.getItemId()) {
			case R.id.action_delay_normal:
				setDelay(0);
				break;
			case R.id.action_delay_1:
				setDelay(1);
				break;
			case R.id.action_delay_2:
				setDelay(2);
				break;
			case R.id.action_delay_3:
				setDelay(3);
				break;
			case R.id.action_delay_4:
				setDelay(4);
				break;
			case R.id.action_delay_5:
				setDelay(5);
				break;
		}
	}

	/**
	 * When open, both background and image show the open icon. When closed, the background shows
	 * the closed icon and the image is set to transparent so it does not cover it.
	 */
	public void setIvSwitch(boolean isOpen) {
		try {
			ivSwitch.setBackgroundResource(isOpen ? R.drawable.icon_toggle_open : R.drawable.icon_toggle_close);
			ivSwitch.setImageResource(!isOpen ? R.color.transparent : R.drawable.icon_toggle_open);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//点击修复
	private void clickFloatRepair() {
		// Without overlay permission it runs the same request-and-refresh flow as the switch. With
		// permission it gathers a diagnostic text and offers to repair or to report it.
		Activity activity = getActivity();
		boolean hasOverlayPermission = FloatSupportChecker.hasOverlayPermission(activity);
		if (hasOverlayPermission) {
			// Reads the saved switch flag, not canShowFloat(), so the report shows what the user
			// chose.
			boolean floatCanShow = AppDataCache.isFloatEnabled(activity);
			StringBuffer msgS = new StringBuffer();
			msgS.append(getMsgHead(activity));
			msgS.append("悬浮窗类型: " + FloatWindowHelper.getLayoutTypeName(activity) + "\n");
			msgS.append("悬浮窗权限: " + (hasOverlayPermission ? "已授权" : "未授权") + "\n");
			msgS.append("悬浮窗开关: " + (floatCanShow ? "已开启" : "已关闭") + "\n");
			// Kept as a final local so the report callback can send exactly the text the dialog
			// showed.
			String msg = msgS.toString();

			String tips = msg + "\n" +
					"温馨提醒：若尝试多次修复未成功，请前往自带的手机管家（ViVo的[i管家]/Oppo和华为的[手机管家]/小米的[安全中心]等）找到本APP，" +
					"开启[悬浮窗]或[信任此应用]权限后再试。最终还未成功，可以点击下方的【申请兼容】，兼容好会第一时间通知您哦~";

			ToastUtils2.showConfirmDialog(activity,
					"悬浮窗没显示？", tips, "立即修复", "取消", "申请兼容", new ToastUtils2.ConfirmCallback() {
						@Override
						public void sure() {
							// Restores the windows before refresh(), so the toggle reflects the
							// restored state. The following dialog offers to close the app and
							// open MainActivity again.
							FloatWindowHelper.restoreFloatWindows();

							refresh();

							SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
									.setTitleText("修复成功")
									.setContentText("特别注意：部分机型重启应用才能正常显示悬浮窗，确认立即重启？")
									.setCancelText("关闭")
									.setConfirmText("立即重启")
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											//关闭应用
											BaseUtils.closeApp(activity);
											BaseUtils.openActivity(MainActivity.class);
										}
									});
							dialog.show();
						}

						@Override
						public void cancel() {
							//申请兼容
							XMBApi.reportBigData("悬浮窗兼容申请", msg);

							BaseUtils.showToast(activity, "兼容申请已成功发送，程序员正在努力修复中，敬请期待！");
						}
					}, 12.0F);
		} else {
			//不能显示？去获取权限
			FloatActivity.request(getActivity(),
					new FloatPermissionCallbacks.Callback() {
						@Override
						public void onGranted() {
							super.onGranted();

							//显示出来
							FloatWindowHelper.showFloatBall();
							refresh();
						}

						@Override
						public void onDenied() {
							super.onDenied();

							FloatWindowHelper.hideAllFloat();
							refresh();
						}
					});
		}

	}
}
