/*
 * Builds one slide's view for the slider. It inflates the banner layout and puts the slide's
 * description in the text view, then gives the view and its image view to the base class's
 * bindEventAndShow.
 */
package caldara.app.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A banner slide: its image with the description below it.
 */
public class BannerSliderView extends BaseSliderView {
    public BannerSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // This is inflated without a parent, so the root layout params of banner_slide are not
        // applied at this point.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.banner_slide, null);
        ((TextView) v.findViewById(R.id.tv_banner_desc)).setText(getDescription());
        bindEventAndShow(v, (ImageView) v.findViewById(R.id.iv_banner_img));
        return v;
    }
}
