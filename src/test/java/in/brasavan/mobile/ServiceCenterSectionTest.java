package in.brasavan.mobile;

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

/** The service-centre section, walked by taps: C01, C02_StateName, C03_CityName, C04_ServiceCenter_Detail. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterSectionTest {

    @Rule
    public ExternalResource server = Screens.serving("src/test/data");

    @Test
    public void aFailedRequestClosesTheProgressDialogAndOfflineSearchIsHarmless() throws Exception {
        Screens.failEveryRequest(Screens.intent(C01_ServiceCenterCompany.class), Screens.intent(C03_CityName.class),
                Screens.intent(C04_ServiceCenter_Detail.class, "state_name", "maharashtra", "cityname", "pune"));
        Screens.searchOffline(C01_ServiceCenterCompany.class, C03_CityName.class, C04_ServiceCenter_Detail.class);
    }

    @Test
    public void companyStateAndCityLeadToThatCitysServiceCentres() throws Exception {
        Activity companies = Screens.start(C01_ServiceCenterCompany.class, new Intent());
        Screens.waitFor("the companies", () -> Screens.texts(companies).contains("Nokia"));
        Screens.search(companies, "nok");
        assertFalse(Screens.texts(companies).contains("Samsung"));
        Screens.tap(companies, "Nokia");

        Activity states = Screens.follow(Screens.nextStarted());
        assertTrue(states instanceof C02_StateName);
        Screens.waitFor("the states", () -> Screens.texts(states).contains("Maharashtra"));
        Screens.tap(states, "Goa");
        Activity noCities = Screens.follow(Screens.nextStarted());
        Screens.waitFor("the no-data title", () -> Screens.texts(noCities).contains("There Is No City"));
        Screens.tap(states, "Maharashtra");

        Activity cities = Screens.follow(Screens.nextStarted());
        assertTrue(cities instanceof C03_CityName);
        Screens.waitFor("the cities", () -> Screens.texts(cities).contains("Pune"));
        assertFalse(Screens.texts(cities).contains("Surat"));
        Screens.tap(cities, "Pune");

        Activity centres = Screens.follow(Screens.nextStarted());
        assertTrue(centres instanceof C04_ServiceCenter_Detail);
        Screens.waitFor("the service centres", () -> Screens.texts(centres).contains("Nokia Care Fc Road"));
        List<String> texts = Screens.texts(centres);
        assertTrue(texts.toString(), texts.containsAll(List.of("Maharashtra Service Center [ Nokia ] ", "Nokia Care Camp",
                "Fc Road - 411004", "Ravi : 9866666666", "Authorised Nokia Care Fc Road", "Fc@Care.Example", "Ad")));
        assertFalse(texts.contains("Samsung Care") || texts.contains("Nokia Care Mumbai"));
        assertTrue(Screens.find(centres, "Ravi : 9866666666").getUrls().length == 1);

        Screens.search(centres, "camp");
        texts = Screens.texts(centres);
        assertTrue(texts.contains("Nokia Care Camp"));
        assertFalse(texts.contains("Nokia Care Fc Road"));
    }
}
