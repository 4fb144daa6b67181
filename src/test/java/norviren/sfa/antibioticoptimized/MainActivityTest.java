package norviren.sfa.antibioticoptimized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens each screen through MainActivity and its buttons, against a server on app_url's port.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Read by the server's handler thread on each request, so a test must put its entries before
     * opening the screen that fetches them.
     */
    Map<String, String> pages = new HashMap<>();
    HttpServer server;

    @Before
    public void serve() throws Exception {
        // A backlog of 0 lets the system choose its default. The fixed port must be free, or
        // create throws.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            String page = pages.get(exchange.getRequestURI().getPath());
            byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the exchange that no body follows a 404. A 200 declares the
            // exact byte count of the UTF-8 page.
            exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 closes the port at once, so the next test's serve can bind it again.
        server.stop(0);
    }

    /** Clicks a button of MainActivity, or starts it with 0, and waits until "Please wait..." closes. */
    static MainActivity open(MainActivity activity, int button) throws InterruptedException {
        if (button == 0) {
            // setup runs create, start and resume, so onCreate's Therapy fragment has begun
            // loading by the time it returns.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else {
            activity.findViewById(button).performClick();
        }
        // Runs queued main-looper work, such as the fragment commit, before polling.
        idle();
        // The answer comes back on another thread, so this polls up to 200 times every 25 ms,
        // about five seconds. After that it returns with the dialog still open. A ProgressDialog
        // must have been shown by then.
        for (int i = 0; i < 200 && pleaseWait().isShowing(); i++) {
            Thread.sleep(25);
            idle();
        }
        return activity;
    }

    static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates children only when laid out. A 1000 by 20000 px layout binds
        // every row of these short lists, but rows past that height would not be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "Please wait..." dialog of the screen opened last. */
    static ProgressDialog pleaseWait() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog and has no lower bound. At least one
        // ProgressDialog must have been shown, or the index drops below zero and get throws.
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i) instanceof ProgressDialog) {
                return (ProgressDialog) shown.get(i);
            }
        }
    }

    static String webView(MainActivity activity, int id) {
        // Robolectric records the HTML last passed to loadData, which is what the About screen's
        // texts are compared against.
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadData().data;
    }

    @Test
    public void therapyListsCategoriesInOrder() throws Exception {
        pages.put("/view_all_category.php", "{\"success\":\"1\",\"user\":[{\"category_id\":\"1\",\"category_name\":\"Sepsis\"},{\"category_id\":\"2\",\"category_name\":\"Meningitis\"}]}");
        assertEquals(List.of("Sepsis", "Meningitis"), rows(open(null, 0)));
    }

    @Test
    public void doseListsAntibioticsInOrder() throws Exception {
        pages.put("/view_all_category.php", "{\"success\":\"1\",\"user\":[{\"category_id\":\"1\",\"category_name\":\"Sepsis\"}]}");
        pages.put("/view_all_dose.php", "{\"success\":\"1\",\"user\":[{\"Dose_id\":\"7\",\"antibiotics_name\":\"Amikacin\"},{\"Dose_id\":\"8\",\"antibiotics_name\":\"Cefazolin\"}]}");
        // Dose is reached only through MainActivity's button, so Therapy opens first, and its
        // category page is served for that first screen to load.
        assertEquals(List.of("Amikacin", "Cefazolin"), rows(open(open(null, 0), R.id.dose)));
    }

    @Test
    public void aboutLoadsBothTexts() throws Exception {
        MainActivity activity = open(open(null, 0), R.id.about);
        // (?s) lets .* cross the line breaks inside the loaded HTML.
        assertTrue(webView(activity, R.id.webview1).matches("(?s)<html><body style=.*> This application is developed by .*</body></Html>"));
        assertTrue(webView(activity, R.id.webview2).matches("(?s)<html><body style=.*> This application is not an official application .*</body></Html>"));
    }

    /** Checks that "Please wait..." is closed and the alert shown, then clicks its OK. */
    static AlertDialog clickOk(String title, String message) {
        assertFalse(pleaseWait().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(alert).getTitle());
        assertEquals(message, shadowOf(alert).getMessage());
        // Idling after the click lets the dismissal and any finish called by the OK listener be
        // processed before the caller checks them.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return alert;
    }

    @Test
    public void noRecordsShowsSorryAndItsOkFinishes() throws Exception {
        // success "0" yields the Sorry alert whose OK also finishes the activity.
        pages.put("/view_all_category.php", "{\"success\":\"0\"}");
        MainActivity activity = open(null, 0);
        clickOk("Sorry!!!!!", "No Record found.");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noServerShowsError() throws Exception {
        // With nothing listening on the port, the request fails and the Error alert appears. Its
        // OK only closes the dialog and leaves the activity running.
        server.stop(0);
        MainActivity activity = open(null, 0);
        assertFalse(clickOk("Error", "Check Your Internet Connection.").isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void answerWithoutSuccessOnlyClosesPleaseWait() throws Exception {
        pages.put("/view_all_category.php", "{\"user\":[]}");
        open(null, 0);
        assertFalse(pleaseWait().isShowing());
        // Only the progress dialog was ever shown: an answer with no success field raises no
        // alert.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
