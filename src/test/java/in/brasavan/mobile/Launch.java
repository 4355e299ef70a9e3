package in.brasavan.mobile;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: serves stubs/server/data, launches the launcher
 * activity, then taps each label of -Dtaps (split on |), printing the screen's texts and writing a
 * screenshot to target/screens/ at the start and after each tap.
 * Run as: mvn -q test -Dtest=Launch -Dtaps="Mobile|Samsung"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Serves stubs/server/data, not the test tables.
     */
    @Rule
    public ExternalResource server = Screens.serving("stubs/server/data");

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Asks the package manager for the launch intent, so whichever activity the manifest marks
        // as launcher is the one started.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity screen = Screens.follow(launcher);
        show(screen, 0);
        String taps = System.getProperty("taps", "");
        int step = 0;
        // An empty -Dtaps gives no taps. split takes a regex, so the pipe is escaped.
        for (String label : taps.isEmpty() ? new String[0] : taps.split("\\|")) {
            Screens.tap(screen, label);
            Intent started = Screens.nextStarted();
            // A tap that starts nothing keeps the current screen, which is still shown under the
            // next step number.
            if (started != null) {
                screen = Screens.follow(started);
            }
            show(screen, ++step);
        }
    }

    private static void show(Activity screen, int step) throws Exception {
        // Waits first, so that loaded lists appear in both the printout and the screenshot.
        Screens.settle();
        String name = step + "-" + screen.getClass().getSimpleName();
        // Newlines are replaced so that each screen prints on one line.
        System.out.println("== " + name + ": " + String.join(" | ", Screens.texts(screen)).replace('\n', ' '));
        Screens.screenshot(screen, name);
    }
}
