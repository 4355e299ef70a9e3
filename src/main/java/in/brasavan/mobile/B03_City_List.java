package in.brasavan.mobile;

/**
 * A city of the dealer section; the same row as C03_City_List.
 */
public class B03_City_List extends C03_City_List {

    /**
     * City name comes first, then its id.
     */
    public B03_City_List(String cityname, String cid) {
        super(cityname, cid);
    }
}
