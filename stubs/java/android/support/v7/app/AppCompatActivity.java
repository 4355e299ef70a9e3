// Stand-in for the Support Library's AppCompatActivity: a plain Activity whose support action bar
// wraps the framework one; only what this app calls.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** Returns the framework action bar wrapped, or null when the activity has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
