package in.brasavan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The second-hand section, walked by taps: D01, D02_StateName, D03_CityName, D04_ScondHandMobileDealer_Detail. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandSectionTest {

    @Rule
    public ExternalResource server = Screens.serving("src/test/data");

    @Test
    public void aFailedRequestClosesTheProgressDialogAndOfflineSearchIsHarmless() throws Exception {
        Screens.failEveryRequest(Screens.intent(D01_SecondHandMobile.class), Screens.intent(D03_CityName.class),
                Screens.intent(D04_ScondHandMobileDealer_Detail.class, "state_name", "maharashtra", "cityname", "pune"));
        Screens.searchOffline(D01_SecondHandMobile.class, D03_CityName.class, D04_ScondHandMobileDealer_Detail.class);
    }

    @Test
    public void companyStateAndCityLeadToThatCitysSecondHandDealers() throws Exception {
        Activity companies = Screens.start(D01_SecondHandMobile.class, new Intent());
        Screens.waitFor("the companies", () -> Screens.texts(companies).contains("Xiaomi"));
        Screens.tap(companies, "Xiaomi");

        Activity states = Screens.follow(Screens.nextStarted());
        assertTrue(states instanceof D02_StateName);
        Screens.waitFor("the states", () -> Screens.texts(states).contains("Maharashtra"));
        Screens.tap(states, "Maharashtra");

        Activity cities = Screens.follow(Screens.nextStarted());
        assertTrue(cities instanceof D03_CityName);
        Screens.waitFor("the cities", () -> Screens.texts(cities).contains("Pune"));
        assertTrue(Screens.texts(cities).contains("Mumbai"));
        Screens.search(cities, "pun");
        assertFalse(Screens.texts(cities).contains("Mumbai"));
        Screens.tap(cities, "Pune");

        Activity dealers = Screens.follow(Screens.nextStarted());
        assertTrue(dealers instanceof D04_ScondHandMobileDealer_Detail);
        Screens.waitFor("the dealers", () -> Screens.texts(dealers).contains("Resale Hub"));
        assertEquals("GET /api/second_hand_dealer/11/21", Screens.server.requests().get(Screens.server.requests().size() - 1));
        List<String> texts = Screens.texts(dealers);
        assertTrue(texts.toString(), texts.containsAll(List.of("Phone Bazaar", "Camp Road - 411001", "9700000001",
                "Hub@Resale.Example", "Ad")));
        assertFalse(texts.contains("Mumbai Resale"));
        assertEquals(1, Screens.find(dealers, "Hub@Resale.Example").getUrls().length);

        Screens.search(dealers, "bazaar");
        texts = Screens.texts(dealers);
        assertTrue(texts.contains("Phone Bazaar"));
        assertFalse(texts.contains("Resale Hub"));
    }
}
