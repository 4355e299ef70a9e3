/*
 * Shows the cities of one state, fetched from the server, and lets the user narrow the list with a
 * search box. onCreate reads the screen's extras and sets up the RecyclerView. It then starts
 * LoadCityData only when CheckInternet reports a connection; otherwise it shows the no-internet
 * view. LoadCityData sends a GET request through the shared Volley queue, and its listener fills
 * b03City_lists. filter later reads that list on every query change to build a narrower adapter.
 * progressDialog, Sid, the list and the view fields are inherited from A00_BaseClass and shared by
 * these methods.
 */
package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B03_CityName extends A00_BaseClass {
    /**
     * Holds the activity itself, so the anonymous listeners below can hand it to NoInternet and
     * NodataFound.
     */
    Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b03_cityname_activity);
        // Any setup failure is only printed, with the file and line of the first stack frame, so
        // the screen stays as far as it got.
        try {
            nointernetmsg = findViewById(R.id.nointernetmsg);
            if (CheckInternet.isInternetAvailable(this)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                // Must be created before LoadCityData runs, because that method shows the dialog
                // at once.
                progressDialog = new ProgressDialog(this);
                Intent in = getIntent();
                // A missing extra comes back as null. All five values are passed on to every
                // adapter built in this class.
                Company_id = in.getStringExtra("cid");
                Sid    = in.getStringExtra("sid");
                Product_type_id= in.getStringExtra("Product_type_id");
                state_name=in.getStringExtra("state_name");
                cname=in.getStringExtra("cname");

                nodata = findViewById(R.id.nodata);
                City_recyclerview =  findViewById(R.id.cityname);
                cname1=  findViewById(R.id.statecityname);

                City_recyclerview.setHasFixedSize(true);
                City_recyclerview.setLayoutManager(new LinearLayoutManager(this));

                // The title joins the state name with "  City List", two spaces, before capitalize
                // is applied.
                cname1.setText(capitalize(state_name +"  City List"));
                // Must exist before the response listener appends to it. The offline branch never
                // sets it, which is why filter checks for null.
                b03City_lists = new ArrayList<>();

                LoadCityData();
            } else {
                NoInternet(context);
            }
        }catch (Exception ex){
            StackTraceElement[] traceElements = ex.getStackTrace();
            System.out.println("Mobile App :- "+traceElements [0].getFileName()+" Line:-" +traceElements [0].getLineNumber()+ " Error:- "+ex.getMessage());
        }
    }
    /**
     * Matches a city when the query is a case-insensitive substring of its name. For example,
     * "PUR" lowers to "pur" and matches "Jaipur". An empty query matches every city, because
     * contains("") is true. A new adapter is built on each call rather than the old one being
     * updated.
     */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (b03City_lists == null) {
            return;
        }
        ArrayList<B03_City_List> filteredList = new ArrayList<B03_City_List>();
        for (B03_City_List item : b03City_lists) {
            if (item.getCityname().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        City_adapter = new B03_CityAdapter(filteredList,getApplicationContext(),Company_id,cname,state_name,Sid,Product_type_id);
        City_recyclerview.setAdapter(City_adapter);
        City_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.main, menu);
            MenuItem myActionMenuItem= menu.findItem(R.id.menu_search);
            MenuItem menu_item_one = menu.findItem(R.id.action_item_one);
            // Opens the dashboard in a new task. Returning false leaves the click unconsumed, so
            // normal menu handling still runs.
            menu_item_one.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent=new Intent(getApplicationContext(),A00_Dashboard.class);
                    intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK | Intent. FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);
                    return false;
                }
            });
            // Each keystroke reaches filter through onQueryTextChange. Submit adds nothing, since
            // the list is already filtered as the user types.
            SearchView searchView = (SearchView)myActionMenuItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filter(newText);
                    return false;
                }
            });}catch(Exception ex){
            StackTraceElement[] traceElements = ex.getStackTrace();
            System.out.println("Mobile App :- "+traceElements [0].getFileName()+" Line:-" +traceElements [0].getLineNumber()+ " Error:- "+ex.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }
    private void LoadCityData()
    {
        try {
            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            progressDialog.show();
            // The request URL is B03_URLData with Sid appended directly, with no separator added
            // here.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, B03_URLData+Sid,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String data) {
                            try  {
                                if (progressDialog!=null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }catch(IllegalArgumentException ex){
                                // dismiss failures are ignored
                            }catch(Exception ex){
                                // dismiss failures are ignored
                            }finally{
                                // The reference is cleared whether or not dismissal succeeded.
                                // Parsing still runs inside finally, so a failed dismiss never
                                // blocks the list.
                                progressDialog= null;
                                try {
                                    // A body of exactly "[]" means no cities and shows the no-data
                                    // message. Any other body is parsed as a JSON array whose
                                    // elements need string keys "city" and "id".
                                    if (!data.equals("[]")) {
                                        JSONArray Jarray = new JSONArray(data);
                                        for (int i = 0; i < Jarray.length(); i++) {
                                            JSONObject Jasonobject = Jarray.getJSONObject(i);
                                            // A missing key throws JSONException. The cities added
                                            // before it stay in the list, but no adapter is set.
                                            B03_City_List b03City_list = new B03_City_List(Jasonobject.getString("city"),Jasonobject.getString("id"));
                                            b03City_lists.add(b03City_list);
                                        }
                                        // The adapter is attached once, after every row has been
                                        // added.
                                        City_adapter = new B03_CityAdapter(b03City_lists, getApplicationContext(),Company_id,cname,state_name,Sid,Product_type_id);
                                        City_recyclerview.setAdapter(City_adapter);
                                    }else {
                                        Title_Nodata ="There Is No City";
                                        NodataFound(context,Title_Nodata);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    StackTraceElement[] traceElements = e.getStackTrace();
                                    // Parse errors are reported by mail with the file and line of
                                    // the first stack frame.
                                    Send_Mail_Exception("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e.getMessage());
                                }
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network failures and timeouts end here after the retries run out.
                            // They are both printed and mailed.
                            progressDialog.dismiss();
                            StackTraceElement[] traceElements = volleyError.getStackTrace();
                            System.out.println("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + volleyError.getMessage());
                            Send_Mail_Exception("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + volleyError.getMessage());
                        }
                    });
            // The timeout is given in milliseconds, so a setting of 30 seconds becomes 30000.
            // Retries back off by Volley's default multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000,
                    MAXIMUM_RETRY_STRING_REQUEST,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The request goes through the one queue that the app shares.
            A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(stringRequest);
        }catch(Exception ex){
            // Errors while building or queueing the request are printed and mailed in the same
            // format as the other reports.
            StackTraceElement[] traceElements = ex.getStackTrace();
            System.out.println("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
            Send_Mail_Exception("Mobile App :- "+traceElements [0].getFileName()+" Line:-" +traceElements [0].getLineNumber()+ " Error:- "+ex.getMessage());
        }
    }

}
