// Stand-in for the Support Library's RecyclerView: a scrolling list that makes and binds a view
// for every item of its adapter at once (one per row, or spanCount per row for a grid);
// only what this app calls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    private final LinearLayout content;
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every item is laid out at once, so there is nothing to do.
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        populate();
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        populate();
    }

    private void populate() {
        content.removeAllViews();
        if (adapter != null && layoutManager != null) {
            addItems(adapter);
        }
    }

    private <VH extends ViewHolder> void addItems(Adapter<VH> items) {
        int spanCount = layoutManager instanceof GridLayoutManager
                ? Math.max(1, ((GridLayoutManager) layoutManager).spanCount)
                : 1;
        LinearLayout row = null;
        int count = items.getItemCount();
        for (int position = 0; position < count; position++) {
            VH holder = items.onCreateViewHolder(this, 0);
            items.onBindViewHolder(holder, position);
            View itemView = holder.itemView;
            if (spanCount == 1) {
                content.addView(itemView);
                continue;
            }
            if (position % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                content.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.addView(itemView, cellParams(itemView));
        }
    }

    /** Equal-width cell that keeps the item's own height and margins. */
    private static LinearLayout.LayoutParams cellParams(View itemView) {
        ViewGroup.LayoutParams old = itemView.getLayoutParams();
        int height = old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1f);
        if (old instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) old;
            params.setMargins(margins.leftMargin, margins.topMargin,
                    margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }
}
