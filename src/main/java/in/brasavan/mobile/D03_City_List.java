package in.brasavan.mobile;

/**
 * A city of the second-hand section; the same row as C03_City_List.
 */
public class D03_City_List extends C03_City_List {

    /**
     * Adds no fields and builds exactly as C03_City_List does.
     */
    public D03_City_List(String cityname, String cid) {
        super(cityname, cid);
    }
}
