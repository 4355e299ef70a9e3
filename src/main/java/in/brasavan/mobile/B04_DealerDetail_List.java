package in.brasavan.mobile;

/**
 * One dealer from the server; a dealer has the same eight values as a service centre.
 */
public class B04_DealerDetail_List extends C04_ServiceCenterDetail_List {

    /**
     * Arguments pass through in C04_ServiceCenterDetail_List's constructor order, so the order
     * must stay the same.
     */
    public B04_DealerDetail_List(String bname, String bslug, String badd, String pincode, String bcontact,
                                 String bemail, String btitle, String bcontact_person) {
        super(bname, bslug, badd, pincode, bcontact, bemail, btitle, bcontact_person);
    }
}
