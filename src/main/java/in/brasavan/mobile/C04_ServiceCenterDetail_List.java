package in.brasavan.mobile;

/**
 * One service centre from the server, every value kept as the string the JSON gave.
 */
public class C04_ServiceCenterDetail_List {

    private String bname, bslug, badd, pincode, bcontact, bemail, btitle, bcontact_person;

    public C04_ServiceCenterDetail_List(String bname, String bslug, String badd, String pincode, String bcontact,
                                        String bemail, String btitle, String bcontact_person) {
        this.bname = bname;
        this.bslug = bslug;
        this.badd = badd;
        this.pincode = pincode;
        this.bcontact = bcontact;
        this.bemail = bemail;
        this.btitle = btitle;
        this.bcontact_person = bcontact_person;
    }

    public String getBname() {
        return bname;
    }

    public String getBadd() {
        return badd;
    }

    public String getPincode() {
        return pincode;
    }

    public String getBcontact() {
        return bcontact;
    }

    public String getBcontact_person() {
        return bcontact_person;
    }

    public String getBtitle() {
        return btitle;
    }

    public String getBemail() {
        return bemail;
    }
}
