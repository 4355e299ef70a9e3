package in.brasavan.mobile;

/**
 * One service centre from the server: a second-hand dealer's five values, plus slug, title and
 * contact person, every value kept as the string the JSON gave.
 */
public class C04_ServiceCenterDetail_List extends D04_SecondHandMobileDetail_List {

    private String bslug, btitle, bcontact_person;

    public C04_ServiceCenterDetail_List(String bname, String bslug, String badd, String pincode, String bcontact,
                                        String bemail, String btitle, String bcontact_person) {
        // The parent takes name, address, pincode, contact and email in that order; slug, title
        // and contact person stay here.
        super(bname, badd, pincode, bcontact, bemail);
        this.bslug = bslug;
        this.btitle = btitle;
        this.bcontact_person = bcontact_person;
    }

    public String getBcontact_person() {
        return bcontact_person;
    }

    public String getBtitle() {
        return btitle;
    }
}
