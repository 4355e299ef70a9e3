/*
 * Walks the dealer section by taps against src/test/data, which the rule serves afresh for each
 * test. One test checks that failed requests close the progress dialogs of B03_CityName and
 * B04_Dealer_detail, and that an offline search on three screens still shows the no-internet
 * message. The other follows company, state and city down to the dealers. It checks that each list
 * holds only the chosen parent's items, that search narrows them, and that the phone and e-mail
 * texts carry links.
 */
package in.brasavan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dealer section, walked by taps: B01_Dealer, B02_StateName, B03_CityName, B04_Dealer_detail. */
@RunWith(RobolectricTestRunner.class)
public class DealerSectionTest {

    @Rule
    public ExternalResource server = Screens.serving("src/test/data");

    @Test
    public void aFailedRequestClosesTheProgressDialogAndOfflineSearchIsHarmless() throws Exception {
        // B03 is opened with no extras and B04 with only a state and city name. failEveryRequest
        // first restarts the server on an empty folder.
        Screens.failEveryRequest(Screens.intent(B03_CityName.class),
                Screens.intent(B04_Dealer_detail.class, "state_name", "maharashtra", "cityname", "pune"));
        Screens.searchOffline(B01_Dealer.class, B03_CityName.class, B04_Dealer_detail.class);
    }

    @Test
    public void companyStateAndCityLeadToThatCitysDealers() throws Exception {
        Activity companies = Screens.start(B01_Dealer.class, new Intent());
        Screens.waitFor("the companies", () -> Screens.texts(companies).contains("Nokia"));
        Screens.tap(companies, "Nokia");

        Activity states = Screens.follow(Screens.nextStarted());
        assertTrue(states instanceof B02_StateName);
        Screens.waitFor("the states", () -> Screens.texts(states).contains("Maharashtra"));
        assertTrue(Screens.texts(states).containsAll(List.of("Nokia State List", "Gujarat", "Goa")));
        Screens.tap(states, "Maharashtra");

        B03_CityName cities = (B03_CityName) Screens.follow(Screens.nextStarted());
        Screens.waitFor("the cities", () -> Screens.texts(cities).contains("Pune"));
        assertTrue(Screens.texts(cities).contains("Mumbai"));
        assertFalse(Screens.texts(cities).contains("Surat"));
        // "PU" keeps Pune, which is tapped next, and drops Mumbai, so the match ignores case here.
        Screens.search(cities, "PU");
        assertFalse(Screens.texts(cities).contains("Mumbai"));
        Screens.tap(cities, "Pune");

        B04_Dealer_detail dealers = (B04_Dealer_detail) Screens.follow(Screens.nextStarted());
        Screens.waitFor("the dealers", () -> Screens.texts(dealers).contains("Lakshmi Mobiles"));
        List<String> texts = Screens.texts(dealers);
        assertTrue(texts.toString(), texts.containsAll(List.of("Shree Telecom", "Fc Road - 411004", "Ravi : 9811111111",
                "Authorised Lakshmi Mobiles", "Sales@Lakshmi.Example", "Ad")));
        assertFalse(texts.contains("Galaxy Point") || texts.contains("Mumbai Phones") || texts.contains("Other Type"));
        // The contact line must carry exactly one link span, and the e-mail line a mailto link to
        // the address as shown.
        assertEquals(1, Screens.find(dealers, "Ravi : 9811111111").getUrls().length);
        TextView email = Screens.find(dealers, "Sales@Lakshmi.Example");
        assertEquals("mailto:Sales@Lakshmi.Example", email.getUrls()[0].getURL());

        // Lower-case "shree" matches "Shree Telecom" and removes Lakshmi Mobiles.
        Screens.search(dealers, "shree");
        texts = Screens.texts(dealers);
        assertTrue(texts.contains("Shree Telecom"));
        assertFalse(texts.contains("Lakshmi Mobiles"));
    }
}
