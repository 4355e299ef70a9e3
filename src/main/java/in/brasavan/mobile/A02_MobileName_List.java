package in.brasavan.mobile;

/**
 * One mobile of a company from the server: id, name, price and image path.
 */
public class A02_MobileName_List {

    /**
     * All values are kept as the server's strings; price is text and is shown as it is.
     */
    private String pid, pname, price, img;

    public A02_MobileName_List(String pid, String pname, String price, String img) {
        this.pid = pid;
        this.pname = pname;
        this.price = price;
        this.img = img;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
