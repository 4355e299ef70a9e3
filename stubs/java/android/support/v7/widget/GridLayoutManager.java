// Stand-in for the Support Library's GridLayoutManager: tells RecyclerView to show spanCount
// items per row; only what this app calls.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
