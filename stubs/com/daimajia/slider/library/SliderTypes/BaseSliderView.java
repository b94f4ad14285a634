// Stand-in for com.daimajia.slider.library.SliderTypes.BaseSliderView (AndroidImageSlider), which is
// not served by Maven Central: one slide of a SliderLayout, loading its image with Picasso.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class BaseSliderView {
    public enum ScaleType { Fit }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private String description;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener listener;
    private Bundle bundle;
    private Picasso picasso;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        this.scaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() { return bundle; }

    public void setPicasso(Picasso picasso) { this.picasso = picasso; }

    public Context getContext() { return context; }

    public String getDescription() { return description; }

    public String getUrl() { return url; }

    /** The view shown as this slide's page. */
    public abstract View getView();

    /** Clicks on v reach the listener with this slide; the image url is loaded into target. */
    protected void bindEventAndShow(View v, ImageView target) {
        v.setOnClickListener(view -> {
            if (listener != null) listener.onSliderClick(this);
        });
        // Unlike the library, this stub hides no loading bar in v, notifies no image-load listener
        // and sets no error placeholder; it only queues the Picasso load.
        if (target == null || TextUtils.isEmpty(url)) return;
        RequestCreator request = (picasso != null ? picasso : Picasso.get()).load(url);
        if (scaleType == ScaleType.Fit) request.fit();
        request.into(target);
    }
}
