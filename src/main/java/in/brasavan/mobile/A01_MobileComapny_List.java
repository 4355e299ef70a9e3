/*
 * Holds one company row: name, customer care value and id, set once by the constructor in that
 * order and then read through getters only.
 */
package in.brasavan.mobile;

public class A01_MobileComapny_List {
    private String Mcname;
    private String ComCare;
    public String getCId() {
        return CId;
    }

    private String CId;

    public A01_MobileComapny_List(String mcname,String comCare, String cId) {
        Mcname = mcname;
        ComCare=comCare;
        CId = cId;

    }


    public String getComCare() {
        return ComCare;
    }

    public String getMcname() {
        return Mcname;
    }

}
