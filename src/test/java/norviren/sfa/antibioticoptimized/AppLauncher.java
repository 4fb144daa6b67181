/*
 * Drives MainActivity in Robolectric through its three screens in turn: Therapy on start, then
 * Dose, then About. For each screen it prints the rows or texts shown, plus any alerts raised
 * since the previous screen. It reuses MainActivityTest's static helpers but starts no server, so
 * the rows depend on whatever answers the app's requests.
 */
package norviren.sfa.antibioticoptimized;

import static norviren.sfa.antibioticoptimized.MainActivityTest.open;
import static norviren.sfa.antibioticoptimized.MainActivityTest.rows;
import static norviren.sfa.antibioticoptimized.MainActivityTest.webView;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app in Robolectric, its host here, against the backend at app_url, and prints what each
 * screen shows. Not a test: it runs only when asked, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Index into the shown-dialogs list up to which dialogs have been printed. It carries over
     * between print calls, so each alert is printed once, under the screen that raised it.
     */
    int alerts;

    @Test
    public void run() throws Exception {
        MainActivity activity = open(null, 0);
        print("Therapy", rows(activity));
        print("Dose", rows(open(activity, R.id.dose)));
        open(activity, R.id.about);
        print("About", Arrays.asList(text(activity, R.id.webview1), text(activity, R.id.webview2)));
    }

    static String text(MainActivity activity, int webView) {
        // Removes every span from "<" to the next ">", so "<html><body style=x> Hi</body></Html>"
        // becomes "Hi".
        return webView(activity, webView).replaceAll("<[^>]*>", "").trim();
    }

    void print(String screen, List<String> lines) {
        System.out.println("== " + screen);
        for (String line : lines) {
            System.out.println("  " + line);
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; alerts < shown.size(); alerts++) {
            // The "Please wait..." progress dialogs are skipped. Every other shown dialog must be
            // an AlertDialog, or the cast throws.
            if (!(shown.get(alerts) instanceof ProgressDialog)) {
                AlertDialog alert = (AlertDialog) shown.get(alerts);
                System.out.println("  alert: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage());
            }
        }
    }
}
