package in.brasavan.mobile;

/**
 * The state screen of the second-hand section: C02_StateName, opening D03_CityName.
 */
public class D02_StateName extends C02_StateName {
    {
        // This runs before onCreate, so the adapter built there opens D03_CityName.
        cityScreen = D03_CityName.class;
    }
}
