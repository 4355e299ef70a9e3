/*
 * Holds one dealer's name, address, pincode, contact and email as parsed from the server reply.
 * The constructor sets them once, and the adapter and filter read them through getters.
 */
package in.brasavan.mobile;

public class D04_SecondHandMobileDetail_List {

    private String bname;
    private String badd;
    private  String pincode;
    private String bcontact;
    private String bemail;
    private String bslug;
    private String btitle;

    public D04_SecondHandMobileDetail_List(String bname, String badd, String pincode, String bcontact, String bemail) {
        this.bname = bname;
        this.badd = badd;
        this.pincode = pincode;
        this.bcontact = bcontact;
        this.bemail = bemail;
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

    public String getBemail() {
        return bemail;
    }
}
