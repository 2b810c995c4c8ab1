/*
 * Feeds a ViewPager. Each page is an ImageView made on demand from the drawable id at its index,
 * added to the pager, and removed again when the pager drops it.
 */
package com.alvano.alvano;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One tutorial page per drawable id, each showing its image.
 */
public class TutorialAdapter extends PagerAdapter {

    private Context mContext;
    private Integer[] mImages;

    public TutorialAdapter(Context context, Integer[] images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(mImages[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
