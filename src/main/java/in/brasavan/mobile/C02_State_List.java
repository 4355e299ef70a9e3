package in.brasavan.mobile;

/**
 * One state from the server: its name and id.
 */
public class C02_State_List {

    /**
     * sid is the server's "id" for the state, kept as a string.
     */
    private String state, sid;

    public C02_State_List(String state, String sid) {
        this.state = state;
        this.sid = sid;
    }

    public String getState() {
        return state;
    }

    public String getSid() {
        return sid;
    }
}
