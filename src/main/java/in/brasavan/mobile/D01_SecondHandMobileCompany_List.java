/*
 * Holds one company entry parsed from the server: its name, customer care value, id and product
 * type id, all strings set once in the constructor and only read afterwards.
 */
package in.brasavan.mobile;

public class D01_SecondHandMobileCompany_List  {

    private String Mcname,ComCare,CId,product_type_id;

    public D01_SecondHandMobileCompany_List(String mcname, String comcare, String cid, String prod_type_id) {
        this.Mcname = mcname;
        this.ComCare = comcare;
        this.CId = cid;
        this.product_type_id= prod_type_id;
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
