/*
 * Feeds a list of Model_Slider items to the auto image slider. The slider calls getCount for the
 * page count and onCreateViewHolder to inflate an item_slider page. It then calls
 * onBindViewHolder, which hands that page's image view and a URL to IX_Application.callImage. The
 * constructor initializes the shared Universal Image Loader before any page is bound.
 */
package com.SybeDor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SybeDor.Helper.Const;
import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Models.Model_Slider;
import com.SybeDor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class Adapter_Slider extends SliderViewAdapter<Adapter_Slider.SliderAdapterViewHolder> {

    /**
     * Static, so one value is shared by every instance. It is -1 until the first bind, then the
     * position bound most recently.
     */
    public static int pos = -1;
    Activity activity;
    private final ArrayList<Model_Slider> mSliderItems;

    public Adapter_Slider(Activity activity, ArrayList<Model_Slider> sliderDataArrayList) {
        this.mSliderItems = sliderDataArrayList;
        // Sets up the ImageLoader singleton with a default configuration built from the activity,
        // so it is ready before the first page is bound.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        this.activity = activity;
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        // With a null parent, the layout params declared on the item's root element are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, null);
        return new SliderAdapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, final int position) {
        Model_Slider sliderItem = mSliderItems.get(position);
        pos = position;
        // The URL is Const.slider_url with the item's title appended directly, with no separator
        // added.
        IX_Application.callImage(viewHolder.imageViewBackground, Const.slider_url + sliderItem.getTitle(), activity);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {


        ImageView imageViewBackground;
        ImageView tvClickId;
        View itemView;

        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.myimage);
            tvClickId = itemView.findViewById(R.id.tvClickId);
            this.itemView = itemView;
        }
    }
}
