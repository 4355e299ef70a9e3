// Stand-in for the Design Library's BottomNavigationView: a horizontal bar with one tappable
// entry per item of the menu given by app:menu, the checked item shown highlighted;
// only what this app calls.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final int BAR_COLOR = Color.WHITE;
    private static final int TEXT_COLOR = Color.rgb(0x44, 0x44, 0x44);
    private static final int CHECKED_BAR_COLOR = Color.rgb(0x3F, 0x51, 0xB5);
    private static final int CHECKED_TEXT_COLOR = Color.WHITE;

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(BAR_COLOR);
        menu = new PopupMenu(context, this).getMenu();

        int menuRes = 0;
        int attr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            menuRes = a.getResourceId(0, 0);
            a.recycle();
        }
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        if (menu.size() > 0 && checkedItem() == null) {
            menu.getItem(0).setChecked(true);
        }
        buildEntries();
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void buildEntries() {
        int padding = dp(12);
        int side = dp(2);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView entry = new TextView(getContext());
            entry.setText(item.getTitle());
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(side, padding, side, padding);
            entry.setClickable(true);
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEntryTapped(item);
                }
            });
            addView(entry, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshEntries();
    }

    private void onEntryTapped(MenuItem item) {
        boolean selected = listener != null && listener.onNavigationItemSelected(item);
        if (selected || item.isChecked()) {
            checkOnly(item);
        }
        refreshEntries();
    }

    private void checkOnly(MenuItem chosen) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != chosen && item.isChecked()) {
                item.setChecked(false);
            }
        }
        // Checked last, so an exclusive group ends with only this item checked.
        chosen.setChecked(true);
    }

    private MenuItem checkedItem() {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private void refreshEntries() {
        for (int i = 0; i < getChildCount() && i < menu.size(); i++) {
            TextView entry = (TextView) getChildAt(i);
            boolean checked = menu.getItem(i).isChecked();
            entry.setBackgroundColor(checked ? CHECKED_BAR_COLOR : BAR_COLOR);
            entry.setTextColor(checked ? CHECKED_TEXT_COLOR : TEXT_COLOR);
            entry.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
