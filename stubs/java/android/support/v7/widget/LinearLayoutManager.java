// Stand-in for the Support Library's LinearLayoutManager: tells RecyclerView to show one item
// per row; only what this app calls.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
