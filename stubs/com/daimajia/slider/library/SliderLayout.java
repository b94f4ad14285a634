// Stand-in for com.daimajia.slider.library.SliderLayout (AndroidImageSlider), which is not served by
// Maven Central: a ViewPager of slides with a page label, a zoom-out transformer and auto cycling.
package com.daimajia.slider.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {
    public enum PresetIndicators { Right_Bottom }

    public enum Transformer { ZoomOut }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = this::advance;
    private TextView indicator;
    private long duration = 4000;
    private boolean cycling;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return slides.size(); }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = slides.get(position).getView();
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { updateIndicator(); }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        slides.add(slider);
        pager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    /** Shows a "current/total" page label at the bottom right. */
    public void setPresetIndicator(PresetIndicators preset) {
        // The real library marks the page with a row of dots at the chosen preset. This stub shows
        // a white "current/total" text label instead, and Right_Bottom is its only preset.
        if (indicator == null) {
            indicator = new TextView(getContext());
            indicator.setTextColor(Color.WHITE);
            indicator.setBackgroundColor(0x66000000);
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int pad = Math.round(4 * getResources().getDisplayMetrics().density);
            indicator.setPadding(2 * pad, pad, 2 * pad, pad);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.setMargins(pad, pad, 2 * pad, 2 * pad);
            addView(indicator, lp);
        }
        updateIndicator();
    }

    public void setPresetTransformer(Transformer transformer) {
        pager.setPageTransformer(false, (page, position) -> {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        });
    }

    /** Period of the auto cycle in milliseconds. */
    public void setDuration(long ms) {
        duration = ms;
        if (cycling) startAutoCycle();
    }

    public void startAutoCycle() {
        handler.removeCallbacks(advance);
        cycling = true;
        handler.postDelayed(advance, duration);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoCycle();
        super.onDetachedFromWindow();
    }

    private void advance() {
        if (!cycling) return;
        // Wrapping from the last slide back to 0 with a smooth scroll runs back through every
        // page. The library's infinite pager keeps cycling forward instead.
        if (!slides.isEmpty()) pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
        handler.postDelayed(advance, duration);
    }

    private void updateIndicator() {
        if (indicator == null) return;
        indicator.setVisibility(slides.isEmpty() ? GONE : VISIBLE);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + slides.size());
    }
}
