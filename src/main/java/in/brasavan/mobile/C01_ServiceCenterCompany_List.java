/*
 * Holds the four string values of one service center company. They are set once by the constructor
 * and only read afterwards, since there are no setters.
 */
package in.brasavan.mobile;

public class C01_ServiceCenterCompany_List {
    /**
     * In the activity's parsing, Mcname receives company_slug, ComCare receives customer_care and
     * CId receives company_id.
     */
    private String Mcname,ComCare,CId,product_type_id;

    public C01_ServiceCenterCompany_List(String Mcname,String ComCare,String CId,String product_type_id)
    {
        this.Mcname=Mcname;
        this.ComCare=ComCare;
        this.CId=CId;
        this.product_type_id=product_type_id;
    }

    public String getComCare() {
        return ComCare;
    }

    public String getCId() {
        return CId;
    }

    public String getMcname() {
        return Mcname;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }
}
