/*
 * Shows a grid of ring categories read from a cached category list, and puts both a category and
 * the search screen behind a rewarded-video unlock unless the user is VIP or the matching unlock
 * key is already set. A grid click or a search tap sets either mCurCols or mSerachTip and clears
 * the other, so the single reward listener knows which unlock to record. The adapter colors
 * unlocked category labels gold. onResume and setUserVisibleHint redraw the grid so unlocks earned
 * while the ad was showing appear at once.
 */
package com.ls.vv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vy.AbstractRewardVideo;
import com.android.vy.JlspUtil;
import com.android.vy.RewardVideo;
import com.android.vy.SplashUI;
import com.quaretec.vbsq.R;
import com.ls.xf.vo.RingAssemble;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.squareup.picasso.Picasso;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import caldara.app.applist.DataCacheUtil;
import caldara.app.applist.LogUtil;
import caldara.app.applist.NetworkUtil;
import caldara.app.applist.ResourceUtil;
import caldara.app.applist.RingListHelper;
import caldara.app.applist.StringUtils;

public class XfRingChannelFg extends BaseFragmentV4 {
	/**
	 * Shared unlock key for all categories. When the C10 switch is on, setting this key once opens
	 * every category, both in the click gate and in the gold label color.
	 */
	public static final String RING_CHANNEL_KEY = "ring_channel_key";
	GridView mGvChannel;
	Context mcContext;
	ChannelAdapter mChannelAdapter;
	ArrayList<RingAssemble.Data.Cols> mColsAry;
	
	/**
	 * Built only when the Ys2 switch is on. Every path that calls popJlMore with it also requires
	 * Ys2, so it has already been created by then.
	 */
	private RewardVideo jlCategory; //分类解锁
	/**
	 * Set only by gotoSearchRing. A non-empty value tells the reward callbacks to record the
	 * search unlock instead of a category unlock.
	 */
	private String mSerachTip;
	/**
	 * Category the user last tapped. It is set to null when a search starts, so a reward earned
	 * for search does not unlock a category too.
	 */
	private RingAssemble.Data.Cols mCurCols;

	private static final String TAG = XfRingChannelFg.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.channel_fragment, container, false);
		show(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the labels so their gold or normal color matches any unlock recorded while the
		// fragment was paused.
		if (mChannelAdapter != null) {
			mChannelAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mChannelAdapter != null) {
			mChannelAdapter.notifyDataSetChanged();
		}
	}

	private void show(View view) {
		mcContext = getActivity();
		mGvChannel = view.findViewById(R.id.gvChannel);

		view.findViewById(R.id.ll_word_tag).setVisibility(View.GONE);

		//CHANNEL
		RingAssemble assemble = (RingAssemble) DataCacheUtil.get("rings_category_key");
		LogUtil.logWithTag(TAG, assemble);
		// The adapter gets a copy of this list in the same order, so the grid position passed to
		// onItemClick indexes the same category here.
		mColsAry = assemble.getData().getCols();
		mChannelAdapter = new ChannelAdapter(getActivity(), Arrays.asList(mColsAry.toArray()), R.layout.channel_grid_item,
				new int[] { R.id.itemImg, R.id.itemTitle });
		mGvChannel.setAdapter(mChannelAdapter);
		mGvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!NetworkUtil.isOnline(getActivity())) {
					BaseUtils.showNoNetworkTip(getActivity());
					return;
				}
				RingAssemble.Data.Cols cols = mColsAry.get(position);
				mCurCols = cols;
				mSerachTip = null;
				// The ad gate applies only when Ys2 is on, the user is not VIP, the category's own
				// id is locked, and the shared key does not open it. For example, with C10 on and
				// RING_CHANNEL_KEY unlocked, the middle clause is false and the category opens
				// directly.
				if (AdSwitchUtils.Sws.Ys2.flag && !OrderBeanV2.hasViP() //分类解锁
						&& (!AdSwitchUtils.Sws.C10.flag || !JlspUtil.isUnlock(RING_CHANNEL_KEY))
						&& !JlspUtil.isUnlock(mCurCols.getId())) {
					JlspUtil.popJlMore(getActivity(), jlCategory, "分类解锁", "此分类需要观看广告进行免费解锁，是否立即前往解锁？");
				} else {
					// Target format is name##xf_id$$id, the same format that gotoRingListUI
					// expects.
					String target = String.format("%s##xf_id$$%s", cols.getName(), cols.getId());
					// A category named "Pop" with id 12 gives the target "Pop##xf_id$$12".
					gotoRingListUI(target);
				}
			}
		});

		//搜索框
		view.findViewById(R.id.etRingName).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoSearchRing();
			}
		});
		view.findViewById(R.id.btnSearchRing).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoSearchRing();
			}
		});

		if (AdSwitchUtils.Sws.Ys2.flag) {
			jlCategory = new RewardVideo(getActivity(), true, new AbstractRewardVideo.XmbRewardVideoADListener() { //激励视频

				@Override
				public void onReward(Map<String, Object> map) { //解锁个体对应的类型
					// Stamps both the category's own key and the shared key with the current time.
					// As a result, a single reward also satisfies the C10 "all categories" check.
					if (mCurCols != null) {
						JlspUtil.updateCount(mCurCols.getId(), System.currentTimeMillis());
						JlspUtil.updateCount(RING_CHANNEL_KEY, System.currentTimeMillis());
					}
					if (StringUtils.isNotEmpty(mSerachTip)) {
						JlspUtil.updateCount("ring_search_key", System.currentTimeMillis());
					}
				}

				@Override
				public void onADClose() { //广告关闭时提示解锁成功
					if (mCurCols != null && JlspUtil.isUnlock(mCurCols.getId())) {
						// With C10 on, the toast is generic because every category is now open.
						// Otherwise it names the one category unlocked.
						BaseUtils.showToast((Context) getActivity(), AdSwitchUtils.Sws.C10.flag ? "分类解锁成功！" : (Object) (mCurCols.getName() + "分类解锁成功！"));
					}
					if (StringUtils.isNotEmpty(mSerachTip) && JlspUtil.isUnlock("ring_search_key")) {
						BaseUtils.showToast((Context) getActivity(), (Object) (mSerachTip + "解锁成功！"));
					}
				}

				@Override
				public void onNotReady() { //激励视频未就绪，改用开屏广告
					// If the video cannot be shown, a splash ad is started instead. The same
					// unlock keys are recorded and the toasts are shown right away, without
					// waiting for a reward.
					LogUtil.log("onNotReady, user KP as CP");
					SplashUI.startAsCP(getActivity(), true);

					//解锁成功
					if (mCurCols != null) {
						JlspUtil.updateCount(mCurCols.getId(), System.currentTimeMillis());
						JlspUtil.updateCount(RING_CHANNEL_KEY, System.currentTimeMillis());
						BaseUtils.showToast((Context) getActivity(), AdSwitchUtils.Sws.C10.flag ? "分类解锁成功！" : (Object) (mCurCols.getName() + "分类解锁成功！"));
					}
					if (StringUtils.isNotEmpty(mSerachTip)) {
						JlspUtil.updateCount("ring_search_key", System.currentTimeMillis());
						BaseUtils.showToast((Context) getActivity(), (Object) (mSerachTip + "解锁成功！"));
					}
				}

				@Override
				public void onPoppingError() { //激励视频弹出失败，改用开屏广告
					// Same fallback as onNotReady: a splash ad, then the unlock is recorded and
					// announced immediately.
					LogUtil.log("onPoppingError, user KP as CP");
					SplashUI.startAsCP(getActivity(), true);

					//解锁成功
					if (mCurCols != null) {
						JlspUtil.updateCount(mCurCols.getId(), System.currentTimeMillis());
						JlspUtil.updateCount(RING_CHANNEL_KEY, System.currentTimeMillis());
						BaseUtils.showToast((Context) getActivity(), AdSwitchUtils.Sws.C10.flag ? "分类解锁成功！" : (Object) (mCurCols.getName() + "分类解锁成功！"));
					}
					if (StringUtils.isNotEmpty(mSerachTip)) {
						JlspUtil.updateCount("ring_search_key", System.currentTimeMillis());
						BaseUtils.showToast((Context) getActivity(), (Object) (mSerachTip + "解锁成功！"));
					}
				}
			});
		}
	}

	/** 搜索铃声 */
	public void gotoSearchRing() {
		// Setting the tip and clearing mCurCols routes any reward from this gate to the search
		// unlock key only.
		mSerachTip = "全网搜索功能";
		mCurCols = null;
		if (AdSwitchUtils.Sws.Ys2.flag && !OrderBeanV2.hasViP() //搜索功能解锁
				&& !JlspUtil.isUnlock("ring_search_key")) {
			JlspUtil.popJlMore(getActivity(), jlCategory, "搜索功能解锁", "全网搜索功能需要观看广告进行免费解锁，是否立即前往解锁？");
		} else {
			//打开界面进行搜索
			BaseUtils.openActivity(getActivity(), RingSearchUI.class.getName(), false);
		}
	}

	/**
	 * 【铃声列表源-分类铃声TAG】
	 * 
	 * @param target：分类名##xf_id$$分类ID
	 */
	public void gotoRingListUI(String target) {
		try { //打点上报
			// A failure in event reporting is logged and swallowed, so navigation to the ring list
			// still happens.
			AdSwitchUtils.reportEvent(getActivity(), "ring_classify", target);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RingListHelper.open(getActivity(), target);
	}

	public static class ChannelAdapter extends BaseAdapter {
		private Context context;
		private List<Object> items;
		private int layoutRes;
		private String[] keys;
		private int[] viewIds;
		private LayoutInflater inflater;

		public ChannelAdapter(Context context, List<Object> items, int layoutRes, String[] keys, int[] viewIds) {
			this.context = context;
			this.items = items;
			this.layoutRes = layoutRes;
			this.keys = keys;
			this.viewIds = viewIds;
			// The inflater is fetched once from the given context and reused for every inflated
			// cell.
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public ChannelAdapter(Context context, List<Object> items, int layoutRes, int[] viewIds) {
			this(context, items, layoutRes, null, viewIds);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(layoutRes, parent, false);
				holder = new ViewHolder();
				// viewIds must hold at least two ids: index 0 is the image view and index 1 is the
				// title text view.
				holder.icon = convertView.findViewById(viewIds[0]);
				holder.label = convertView.findViewById(viewIds[1]);
				convertView.setTag(holder);
			} else {
				// A recycled cell reuses the holder stored in its tag, so findViewById runs only
				// once per inflated view.
				holder = (ViewHolder) convertView.getTag();
			}
			Object item = items.get(position);
			if (item != null) {
				// Only category items are drawn. Any other or null item leaves whatever the
				// recycled cell showed before.
				if (item instanceof RingAssemble.Data.Cols) {
					RingAssemble.Data.Cols cols = (RingAssemble.Data.Cols) item;
					// Picasso shows the launcher icon while the image loads and also when the load
					// fails.
					Picasso.get().load(cols.getSimg()).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.icon);
					holder.label.setText(cols.getName());
					int originColor = ResourceUtil.getColor(R.color.black_white); //原始颜色
					// Uses the same unlock test as the click gate: gold if the category's own key
					// is unlocked, or if C10 is on and the shared key is unlocked.
					int checkColor = (JlspUtil.isUnlock(cols.getId()) || (AdSwitchUtils.Sws.C10.flag && JlspUtil.isUnlock(RING_CHANNEL_KEY)))
							? ResourceUtil.getColor(R.color.colorGold) : originColor;
					holder.label.setTextColor(checkColor);
				}
			}
			return convertView;
		}

		public static class ViewHolder {
			ImageView icon;
			TextView label;
		}
	}
}
