/*
 * Tests the mobile section against src/test/data, which the rule serves afresh for each test. The
 * tests check that failed requests close the progress dialogs and that offline search shows the
 * message. They check that companies sit three to a grid row, narrow by search and open
 * A02_MobileName with the company's extras. They check that a company lists only its own mobiles
 * and opens details with the product and company ids. They check that the details screen fills its
 * specs, hides stores without a price and swipes its gallery, and that an unknown product shows an
 * alert.
 */
package in.brasavan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mobile section: A01_MobileComapny, A02_MobileName and A03_MobileDetails. */
@RunWith(RobolectricTestRunner.class)
public class MobileSectionTest {

    @Rule
    public ExternalResource server = Screens.serving("src/test/data");

    @Test
    public void aFailedRequestClosesTheProgressDialogAndOfflineSearchIsHarmless() throws Exception {
        // A01 is opened with no extras and A03 with a product and company id.
        Screens.failEveryRequest(Screens.intent(A01_MobileComapny.class),
                Screens.intent(A03_MobileDetails.class, "pid", "101", "cid", "1"));
        Screens.searchOffline(A01_MobileComapny.class);
    }

    @Test
    public void companiesFillAThreeColumnGridNarrowBySearchAndOpenTheirMobiles() throws Exception {
        A01_MobileComapny screen = Screens.start(A01_MobileComapny.class, new Intent());
        Screens.waitFor("the companies", () -> Screens.texts(screen).contains("Motorola"));
        // A row is the text view's grandparent. Samsung, Nokia and Xiaomi share one and Motorola
        // sits in another, which is how the three columns show.
        View row = (View) Screens.find(screen, "Samsung").getParent().getParent();
        assertSame(row, Screens.find(screen, "Nokia").getParent().getParent());
        assertSame(row, Screens.find(screen, "Xiaomi").getParent().getParent());
        assertNotSame(row, Screens.find(screen, "Motorola").getParent().getParent());

        // "OK" matches inside "Nokia" only, so the match ignores case.
        Screens.search(screen, "OK");
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.contains("Nokia"));
        assertFalse(texts.contains("Samsung") || texts.contains("Motorola"));

        Screens.tap(screen, "Nokia");
        Intent opened = Screens.nextStarted();
        assertEquals(A02_MobileName.class.getName(), opened.getComponent().getClassName());
        // The extras A02_MobileName receives: id "2", the customer care number, the name in lower
        // case, and an image address ending in nokia.jpeg.
        assertEquals("2", opened.getStringExtra("cid"));
        assertEquals("1800 222", opened.getStringExtra("customer"));
        assertEquals("nokia", opened.getStringExtra("cname"));
        assertTrue(opened.getStringExtra("cimg").endsWith("/nokia.jpeg"));
    }

    @Test
    public void aCompanyListsOnlyItsMobilesAndOpensTheirDetails() throws Exception {
        A02_MobileName screen = Screens.start(A02_MobileName.class, new Intent().putExtra("cid", "1")
                .putExtra("customer", "1800 111").putExtra("cname", "samsung").putExtra("cimg", "x"));
        // Each mobile shows its name and price on two lines. find and tap match a single line, so
        // "Galaxy A51" alone is enough to tap.
        Screens.waitFor("the mobiles", () -> Screens.texts(screen).contains("Galaxy M31\n₹15999"));
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.containsAll(List.of("Samsung", "Customer Care : 1800 111", "Galaxy A51\n₹23999")));
        // Checks over the joined texts that no mobile of another company appears.
        assertFalse(texts.toString().contains("Nokia 5.3"));

        Screens.tap(screen, "Galaxy A51");
        Intent opened = Screens.nextStarted();
        assertEquals(A03_MobileDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("pid"));
        assertEquals("1", opened.getStringExtra("cid"));
    }

    @Test
    public void detailsShowSpecsStoresPricesAndAGalleryThatSwipes() throws Exception {
        A03_MobileDetails screen = Screens.start(A03_MobileDetails.class, new Intent().putExtra("pid", "101").putExtra("cid", "1"));
        // All three must hold: the name is set, a price is appended after the Flipkart label, and
        // two gallery dots are counted.
        Screens.waitFor("the details, prices and gallery", () -> screen.pname.getText().length() > 0
                && screen.flipcart.getText().length() > "Flipkart".length() && screen.dotscount == 2);
        assertEquals("Galaxy M31", screen.pname.getText().toString());
        assertEquals("₹15999", screen.pprice.getText().toString());
        assertEquals("exynos 9611", screen.pprocessor.getText().toString());
        assertEquals("6000 mah", screen.battey.getText().toString());

        // ebay is "-" and snapdeal "0": their rows are hidden; the others stay, with their prices.
        assertEquals(View.GONE, screen.lvebay.getVisibility());
        assertEquals(View.GONE, screen.lvsnapdeal.getVisibility());
        assertEquals(View.VISIBLE, screen.lvflip.getVisibility());
        // A shown store reads its label, then "[  ₹ ", the price and " ] ".
        assertEquals("Flipkart[  ₹ 15499 ] ", screen.flipcart.getText().toString());
        assertEquals("Amazon[  ₹ 15999 ] ", screen.amazon.getText().toString());
        assertEquals("Paytm", screen.paytm.getText().toString()); // no price for paytm

        // Two pictures in the adapter, one page view attached to the pager, and one dot per
        // picture.
        assertEquals(2, screen.a03ViewPagerAdapter.getCount());
        assertEquals(1, screen.viewPager.getChildCount());
        assertEquals(2, screen.sliderDotspanel.getChildCount());
        // Before the swipe the first dot shows notactive. After one left swipe it shows active_dot
        // and the second shows notactive.
        assertEquals(R.drawable.notactive, shownDrawable(screen.dots[0]));
        swipeLeft(screen.viewPager);
        assertEquals(R.drawable.active_dot, shownDrawable(screen.dots[0]));
        assertEquals(R.drawable.notactive, shownDrawable(screen.dots[1]));
    }

    @Test
    public void aMobileWithoutDetailsShowsTheAlert() throws Exception {
        A03_MobileDetails screen = Screens.start(A03_MobileDetails.class, new Intent().putExtra("pid", "999").putExtra("cid", "1"));
        // The alert appears only after the answer arrives, so the test polls for it.
        Screens.waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There Is Not Detail", shadowOf(alert).getMessage().toString());
        assertEquals(View.GONE, screen.mobiledetaillv.getVisibility());
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was made from, so the dots
     * can be compared with R.drawable ids.
     */
    private static int shownDrawable(ImageView dot) {
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    private static void swipeLeft(View view) {
        // Down at x 300, moved to 150 after 50 ms and up at 50 after 100 ms, all at y 50. That is
        // a 250-pixel drag to the left, and all three events share one down time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 50, 0));
    }
}
