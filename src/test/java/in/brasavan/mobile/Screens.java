package in.brasavan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** The host's part for the tests and the start: the server stand-in, screens, taps and what is shown. */
public class Screens {

    /**
     * One server at a time, shared by every helper. startServer replaces this reference without
     * stopping the old server.
     */
    static ApiServer server;

    /** Starts the server stand-in on the port of the app's api_url setting, serving dataDir. */
    static ApiServer startServer(Path dataDir) throws Exception {
        // The port must match the app's api_url, or the app's requests go elsewhere. api_url needs
        // an explicit port, since getPort returns -1 without one.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
        server = new ApiServer(dataDir, port);
        server.start();
        return server;
    }

    /** Serves dataDir with the server stand-in around each test. */
    static ExternalResource serving(String dataDir) {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                startServer(Paths.get(dataDir));
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    static void stopServer() {
        if (server != null) {
            server.stop();
            // Cleared so that a second stop, from a rule or from @After, does nothing.
            server = null;
        }
    }

    /** An intent that opens the screen, with the extras given as name, value, name, value... */
    static Intent intent(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in pairs; an odd count throws on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, resume and visible, so views are laid out and the options menu
        // exists.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Uses the wall clock because the server answers on real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            pass(20);
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition met on the last pass
            // still succeeds.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
        }
    }

    /** Runs the main looper until the server has had no new request for half a second. */
    static void settle() {
        // Starts at -1 so the first count always counts as a change and restarts the quiet timer.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        // Returns without failing after 15 s, even if requests keep arriving.
        long end = quietSince + 15_000;
        while (System.currentTimeMillis() < end) {
            pass(50);
            // Needs a running server; with none, this throws NullPointerException.
            int now = server.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
        }
    }

    /** The texts of the shown text views of the screen, action bar included, in order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The shown text view with exactly this text, or with this text as one of its lines. */
    static TextView find(Activity activity, String text) {
        TextView found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows \"" + text + "\" in " + texts(activity), found);
        return found;
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Wrapping both sides in newlines matches whole lines only: "Galaxy A51" finds "Galaxy
        // A51\n₹23999", but "Galaxy" finds nothing.
        if (view instanceof TextView && ("\n" + ((TextView) view).getText() + "\n").contains("\n" + text + "\n")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Searches depth first, so the first match in view order wins.
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows the text, or its nearest clickable parent. */
    static void tap(Activity activity, String text) {
        View view = find(activity, text);
        // Climbs to the nearest clickable ancestor, such as the row around a label, stopping at
        // the root.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted, so a started activity is recorded before nextStarted is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the last tap started, or null. */
    static Intent nextStarted() {
        // Each call removes the intent it returns; a second call gives the next one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an implicit intent throws NullPointerException here.
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Takes the device's network away, as a phone without mobile data or Wi-Fi. */
    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes CheckInternet report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Opens each screen without network and types in its search box: it shows the no-internet message. */
    @SafeVarargs
    static void searchOffline(Class<? extends Activity>... screens) {
        goOffline();
        for (Class<? extends Activity> screen : screens) {
            // Opened with no extras, so the screen must cope with all of them missing.
            Activity activity = start(screen, new Intent());
            search(activity, "a");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.nointernetmsg).getVisibility());
        }
    }

    /** Serves no tables, so that every request fails, then opens each screen: its progress dialogs close. */
    static void failEveryRequest(Intent... screens) throws Exception {
        // Restarts on an empty folder, so every table request fails.
        stopServer();
        startServer(Files.createTempDirectory("no-tables"));
        for (Intent screen : screens) {
            follow(screen);
            waitFor("the progress dialogs of " + screen.getComponent().getShortClassName() + " to close",
                    () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
    }

    /** Types the text into the screen's search box. */
    static void search(Activity activity, String text) {
        // Needs the options menu, which setup already created.
        SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        // Types the query without submitting it, so filtering must follow text changes.
        searchView.setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes what the screen shows to target/screens/NAME.png. */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The root must be laid out first; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the time pass on the device's clock as it passes for the server, running what falls due. */
    private static void pass(long millis) {
        try {
            // The real sleep lets server threads answer, and idleFor advances the looper's clock
            // by the same amount, so posted delays come due.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the looper still advances.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
