/*
 * Robolectric tests of behaviour the screens share, driven through Screens against the test
 * ApiServer. Each test starts the server itself, from src/test/data or from the rule's temporary
 * folder, and stopServer shuts it after every test and clears Screens.server. The tests cover
 * dashboard navigation, the no-data title for an empty table, the offline message with no request
 * sent, the report that a server failure produces, the Home and up menu items, and whether
 * reopening every loading screen adds Volley dispatcher threads.
 */
package in.brasavan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.volley.NetworkDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A00_BaseClass and A00_Dashboard, through the screens and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseClassTest {

    /**
     * Gives each test a fresh empty folder. One test writes a header-only table into it and
     * another serves it with no tables at all.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void dashboardOpensEachSectionFromItsNavigationItem() throws Exception {
        Screens.startServer(Paths.get("src/test/data"));
        A00_Dashboard dashboard = Screens.start(A00_Dashboard.class, new Intent());
        // items[i] must open sections[i]. nextStarted takes the next queued started intent, so
        // each assertion sees only what that tap opened.
        String[] items = {"Mobile", "Dealer", "Service Center", "Second Hand"};
        Class<?>[] sections = {A01_MobileComapny.class, B01_Dealer.class, C01_ServiceCenterCompany.class, D01_SecondHandMobile.class};
        for (int i = 0; i < items.length; i++) {
            Screens.tap(dashboard, items[i]);
            assertEquals(sections[i].getName(), Screens.nextStarted().getComponent().getClassName());
        }
        // Home starts no activity, so the queue is empty and nextStarted gives null.
        Screens.tap(dashboard, "Home");
        assertEquals(null, Screens.nextStarted());
    }

    @Test
    public void emptyAnswerShowsTheNoDataTitle() throws Exception {
        // The company table's four tab-separated column names with no data rows, so the answer
        // holds zero rows.
        Files.writeString(data.getRoot().toPath().resolve("company.tsv"), "company_id\tcompany_slug\tcustomer_care\tproduct_type_id\n");
        Screens.startServer(data.getRoot().toPath());
        A01_MobileComapny screen = Screens.start(A01_MobileComapny.class, new Intent());
        Screens.waitFor("the no-data title", () -> screen.nodata.getVisibility() == View.VISIBLE);
        assertEquals("There Is No Mobile Company", screen.nodata.getText().toString());
    }

    @Test
    public void withoutNetworkTheScreenShowsTheMessageAndSendsNothing() throws Exception {
        Screens.startServer(Paths.get("src/test/data"));
        Screens.goOffline();
        A03_MobileDetails screen = Screens.start(A03_MobileDetails.class, new Intent().putExtra("pid", "101").putExtra("cid", "1"));
        // Waits until the server has had no new request for half a second, so a request sent late
        // would still be caught by the emptiness check below.
        Screens.settle();
        assertEquals(View.VISIBLE, screen.nointernetmsg.getVisibility());
        assertEquals("No Internet Please Turn On Mobile Data Or Wifi....", screen.nointernetmsg.getText().toString());
        assertEquals(View.GONE, screen.mobiledetaillv.getVisibility());
        assertTrue(Screens.server.requests().isEmpty());
    }

    @Test
    public void aRequestTheServerFailsIsReportedToIt() throws Exception {
        Path empty = data.getRoot().toPath(); // no state table: the server answers 500
        Screens.startServer(empty);
        // These are the three extras that C02_StateName reads in onCreate.
        Screens.start(C02_StateName.class, new Intent().putExtra("cid", "2").putExtra("product_type_id", "1").putExtra("cname", "nokia"));
        Screens.waitFor("the error report", () -> !Screens.server.reports().isEmpty());
        String report = Screens.server.reports().get(0);
        assertTrue(report, report.startsWith("mobile app :- "));
        // The report must equal its own lower-case form, so it holds no upper-case letter.
        assertEquals(report.toLowerCase(), report);
    }

    @Test
    public void homeItemOpensTheDashboardAndTheUpArrowGoesBack() throws Exception {
        Screens.startServer(Paths.get("src/test/data"));
        C03_CityName screen = Screens.start(C03_CityName.class, new Intent().putExtra("cid", "2").putExtra("sid", "11")
                .putExtra("Product_type_id", "1").putExtra("state_name", "maharashtra").putExtra("cname", "nokia"));
        // Runs the options-menu item action_item_one as a selection would.
        shadowOf(screen).getOptionsMenu().performIdentifierAction(R.id.action_item_one, 0);
        assertEquals(A00_Dashboard.class.getName(), Screens.nextStarted().getComponent().getClassName());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reopenedScreensStartNoNewRequestThreads() throws Exception {
        Screens.startServer(Paths.get("src/test/data"));
        // Opens the same fifteen screens twice and counts NetworkDispatcher threads after each
        // round. Equal counts mean the second round started no new dispatchers.
        openEveryLoadingScreen();
        long threads = requestThreads();
        openEveryLoadingScreen();
        assertEquals(threads, requestThreads());
    }

    private static void openEveryLoadingScreen() throws Exception {
        // Ten name-value pairs, with both spellings of the product type id. Every screen is given
        // all ten.
        String[] extras = {"cid", "2", "sid", "11", "state_name", "maharashtra", "cityname", "pune", "cname", "nokia",
                "Company_id", "2", "Product_type_id", "1", "product_type_id", "1", "pid", "101", "customer", "1800"};
        for (Class<? extends Activity> screen : List.of(A01_MobileComapny.class, A02_MobileName.class, A03_MobileDetails.class,
                B01_Dealer.class, B02_StateName.class, B03_CityName.class, B04_Dealer_detail.class, C01_ServiceCenterCompany.class,
                C02_StateName.class, C03_CityName.class, C04_ServiceCenter_Detail.class, D01_SecondHandMobile.class,
                D02_StateName.class, D03_CityName.class, D04_ScondHandMobileDealer_Detail.class)) {
            Screens.follow(Screens.intent(screen, extras));
        }
        // Lets every request go out and its answer arrive before the threads are counted.
        Screens.settle();
    }

    private static long requestThreads() {
        // Volley's NetworkDispatcher extends Thread, so counting the live threads of that type
        // counts the dispatchers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
