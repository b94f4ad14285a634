/*
 * Home tab: builds an auto-cycling banner slider from the first column of cached home data, and
 * opens a ring list when a banner is tapped. A RingListHelper is bound to the fragment's view and
 * released when the view is rebuilt or the fragment is destroyed. Auto-cycling stops in onPause
 * and restarts in onResume.
 */
package com.ls.vv;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.quaretec.vbsq.R;
import com.ls.xf.vo.RingAssemble;
import com.nil.sdk.ui.BaseFragmentV4;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import caldara.app.applist.AppStateUtil;
import caldara.app.applist.BannerSliderView;
import caldara.app.applist.DataCacheUtil;
import caldara.app.applist.NetworkUtil;
import caldara.app.applist.RingListHelper;

public class XfRingHomeFg extends BaseFragmentV4 implements BaseSliderView.OnSliderClickListener {
	SliderLayout slider;
	RingListHelper mRingListHelper;

	ArrayList<RingAssemble.Data.Cols.ColsInfo> mCols = new ArrayList<>(); //Banner
	ArrayList<RingAssemble.Data.Cols.Wks> mWks = new ArrayList<>(); //热门

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View loView = inflater.inflate(R.layout.home_fragment, container, false);
		initData(loView);
		show(loView);
		return loView;
	}

	@SuppressLint("InflateParams")
	private void show(View view) {
		try {
			slider = view.findViewById(R.id.slider);
			// When offline, the whole top area is removed and hidden, and the method returns
			// before any slide is added.
			if (!NetworkUtil.isOnline(getActivity())) {
				RelativeLayout vgTop = view.findViewById(R.id.vg_top);
				vgTop.removeAllViews();
				vgTop.setVisibility(View.GONE);
				return;
			}
			RingAssemble assemble = (RingAssemble) DataCacheUtil.get("rings_home_key");
			if (assemble != null) {
				// Column 0 supplies the banners and column 1 the hot list. Any exception from
				// missing columns is caught below, leaving whatever slides were already added.
				mCols = assemble.getData().getCols().get(0).getCols();
				mWks = assemble.getData().getCols().get(1).getWks(); //热门
			}
			//初始化Banner相应的网络控件
			int size = mCols.size();
			for (int i = 0; i < size; i++) {
				BannerSliderView bannerSliderView = new BannerSliderView(getActivity());
				bannerSliderView.setPicasso(Picasso.get());
				bannerSliderView.description(String.format("%s.%s", mCols.get(i).getId(), mCols.get(i).getName())).image(mCols.get(i).getSimg())
						.setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
				bannerSliderView.bundle(new Bundle());
				// Each slide carries its index as a string, for example "2" for the third banner.
				// onSliderClick parses it back to index into mCols.
				bannerSliderView.getBundle().putString("position", i + ""); //把属性值绑定到view上面
				slider.addSlider(bannerSliderView);
			}
			slider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
			slider.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
			// Each slide shows for 3000 ms before the slider advances.
			slider.setDuration(3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// Taps are ignored while the app reports a blocked state.
		if (AppStateUtil.isInBlockedState(getActivity()))
			return;
		try {
			int position = Integer.parseInt(slider.getBundle().getString("position"));
			// Navigation uses the banner's target id, whereas the slide caption above shows its
			// own id.
			String target = String.format("%s##xf_id$$%s", mCols.get(position).getName(), mCols.get(position).getTargetid());
			RingListHelper.open(getActivity(), target);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initData(View view) {
		// A new view replaces the helper of the old one, which is released first.
		if (mRingListHelper != null) {
			mRingListHelper.release();
		}
		mRingListHelper = new RingListHelper(getActivity(), view);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (slider != null) {
			// Auto-cycling stops here and restarts in onResume.
			slider.stopAutoCycle();
		}
	}

	@Override
	public void onDestroy() {
		// mRingListHelper is only set in initData; a fragment restored and removed before its view
		// was made has none.
		if (mRingListHelper != null) {
			mRingListHelper.release();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (slider != null) {
			slider.startAutoCycle();
		}
	}

	public void stopRing() {
		// Requires initData to have run, which happens in onCreateView.
		mRingListHelper.stop();
	}
}
