// Stand-in for the Support Library's PagerAdapter: supplies the pages of a ViewPager;
// only what this app calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page for the position to the container and returns it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page made by instantiateItem from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
