/*
 * Supplies a ViewPager with one ImageView page per entry in the slider list. A page is created
 * when the pager asks for it and removed from the container when the pager drops it.
 */
package in.brasavan.mobile;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Gallery pages of a mobile: one image page per entry, loaded with Picasso.
 */
public class A03_ViewPagerAdapter extends PagerAdapter {

    private List<A03_SliderList> sliderImg;
    private Context context;

    public A03_ViewPagerAdapter(List<A03_SliderList> sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView itself, as instantiateItem returns it, so an
        // identity check is enough to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Picasso.with(context).load(sliderImg.get(position).getSliderImageUrl())
                .placeholder(R.drawable.loader).error(R.drawable.notfound).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
