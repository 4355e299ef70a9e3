package in.brasavan.mobile;

/**
 * One city from the server: its name and id.
 */
public class C03_City_List {

    private String cityname;
    /**
     * cid here is the city's own id, not the company id that screens pass in the "cid" extra.
     */
    private String cid;

    public C03_City_List(String cityname, String cid) {
        this.cityname = cityname;
        this.cid = cid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getcid() {
        return cid;
    }
}
