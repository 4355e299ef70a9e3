package in.brasavan.mobile;

/**
 * The state screen of the dealer section: C02_StateName, opening B03_CityName.
 */
public class B02_StateName extends C02_StateName {
    {
        // An instance initialiser runs at construction, before onCreate, so cityScreen is set
        // before C02_StateName uses it.
        cityScreen = B03_CityName.class;
    }
}
