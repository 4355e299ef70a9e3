/*
 * Shows the state list for one company. onCreate reads the company id, product type id and name
 * from the extras into inherited fields, titles the screen, sets up the list and then calls
 * LoadStateData, which asks for the states with a GET. Its Rows callback turns each JSON row into
 * a C02_State_List and hands the whole list to C02_StateAdapter, together with the ids, the name
 * and cityScreen. Without a network NoInternet runs instead and nothing is requested. Any
 * exception in onCreate is caught and printed with the file and line of its first stack frame.
 */
package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the states for the company passed in the extras; a tap opens the section's city screen.
 * This is the service-centre section's; B02_StateName and D02_StateName open their own city
 * screens.
 */
public class C02_StateName extends A00_BaseClass {

    /**
     * Kept so the anonymous Rows callback can pass the activity, because inside the callback this
     * means the callback itself.
     */
    Context context = this;
    /**
     * This is a field, not a constant, so a subclass's instance initializer can replace it.
     * D02_StateName's initializer runs after this one and before onCreate, so its D03_CityName is
     * the value that gets used.
     */
    Class<?> cityScreen = C03_CityName.class;
    RecyclerView State_recyclerview;
    ArrayList<C02_State_List> c02_state_lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c03_cityname_activity);
        try {
            nointernetmsg = findViewById(R.id.nointernetmsg);
            if (CheckInternet.isInternetAvailable(this)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                Intent intent = getIntent();
                Company_id = intent.getStringExtra("cid");
                Product_type_id = intent.getStringExtra("product_type_id");
                cname = intent.getStringExtra("cname");

                nodata = findViewById(R.id.nodata);
                progressDialog = new ProgressDialog(this);
                cname1 = findViewById(R.id.statecityname);
                // When there is no cname extra, the concatenation gives "null State List".
                cname1.setText(capitalize(cname + " State List"));
                State_recyclerview = findViewById(R.id.sc_cityname);
                State_recyclerview.setHasFixedSize(true);
                State_recyclerview.setLayoutManager(new LinearLayoutManager(this));
                c02_state_lists = new ArrayList<>();
                LoadStateData();
            } else {
                NoInternet(context);
            }
        } catch (Exception e) {
            StackTraceElement[] trace = e.getStackTrace();
            System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }

    private void LoadStateData() {
        LoadList(Request.Method.GET, C02_URLData, "There Is No State", new Rows() {
            @Override
            public void show(JSONArray rows) throws JSONException {
                // getString throws JSONException when a row lacks "state" or "id"; show declares
                // that exception.
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    c02_state_lists.add(new C02_State_List(o.getString("state"), o.getString("id")));
                }
                State_recyclerview.setAdapter(new C02_StateAdapter(c02_state_lists, context, Company_id,
                        Product_type_id, cname, cityScreen));
            }
        });
    }
}
