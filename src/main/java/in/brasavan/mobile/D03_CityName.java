/*
 * Activity that lists the cities of one state. If a connection is available, onCreate reads ids
 * and names from the launching intent, titles the screen with the state name, and requests that
 * state's cities for the sid through the shared Volley queue. The JSON reply becomes city entries
 * shown by a D03_CityAdapter, while a bare "[]" shows the no-data view instead. The action-bar
 * search box filters the loaded list on every keystroke. Failures are printed, and those on the
 * request path are also passed to Send_Mail_Exception.
 */
package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class D03_CityName extends A00_BaseClass {

    /**
     * Field initialisers run when the activity is constructed, so this already refers to the
     * activity wherever context is used as a Context.
     */
    Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.d03_cityname_activity);
        try
        {
            // no internet layout access from here
            nointernetmsg=findViewById(R.id.nointernetmsg);
            // Offline, no views, list or request are set up; only the no-internet handling runs.
            if (CheckInternet.isInternetAvailable(D03_CityName.this))
            {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

                Intent intent = getIntent();
                // The extra named "cid" fills Company_id, while the adapter later sends the city
                // id under "cid" and the company under "Company_id".
                Company_id = intent.getStringExtra("cid");
                Sid = intent.getStringExtra("sid");
                Product_type_id = intent.getStringExtra("Product_type_id");
                cname=intent.getStringExtra("cname");
                state_name=intent.getStringExtra("state_name");

                // No data found layout access from here
                nodata = findViewById(R.id.nodata);

                progressDialog = new ProgressDialog(D03_CityName.this);
                cname1 = findViewById(R.id.statecityname);
                cname1.setText(capitalize(state_name + " City List"));

                City_recyclerview = findViewById(R.id.sc_cityname);
                // Tells RecyclerView that adapter changes do not alter its own size, so it can
                // skip measuring itself again.
                City_recyclerview.setHasFixedSize(true);

                City_recyclerview.setLayoutManager(new LinearLayoutManager(D03_CityName.this));
                // A new empty list on each creation; the response listener appends to it, so it
                // must exist before the request returns.
                d03_city_lists = new ArrayList<>();

                LoadCityData();

            }
            else {
                Toast.makeText(context,"no internet",Toast.LENGTH_SHORT).show();
                NoInternet(context);
            }
        }
        catch (Exception e) {
            // Set-up failures are only printed, not reported.
            StackTraceElement[] TraceElement = e.getStackTrace();
            System.out.println("Mobile App :- "+TraceElement[0].getFileName()+" Line:-"+TraceElement[0].getLineNumber()+" Error:- "+e.getMessage());
        }
    }

    /**
     * Builds a filtered copy and installs a new adapter, leaving d03_city_lists as it is, so
     * clearing the query brings back every city. Both sides are lower-cased, so "PUR" matches
     * "Jaipur" and "Kanpur".
     */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (d03_city_lists == null) {
            return;
        }
        //new array list that will hold the filtered data
        ArrayList<D03_City_List> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (D03_City_List s : d03_city_lists) {
            //if the existing elements contains the search input
            if (s.getCityname().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        // This adapter gets the application context, which is why the adapter's click intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        City_adapter = new D03_CityAdapter(filterdNames, getApplicationContext(),Company_id,cname,state_name,Sid);
        City_recyclerview.setAdapter(City_adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try
        {
            getMenuInflater().inflate(R.menu.main, menu);
            MenuItem item = menu.findItem(R.id.menu_search);
            MenuItem HomeBar=menu.findItem(R.id.action_item_one);
            HomeBar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent HomeScreen=new Intent(getApplicationContext(),A00_Dashboard.class);
                    HomeScreen.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(HomeScreen);
                    // Returning false leaves the click unconsumed, so normal menu handling
                    // continues after the dashboard starts.
                    return false;
                }
            });
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false keeps the SearchView's default submit action, while
                    // filtering happens in onQueryTextChange.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Runs on every change, including when the text is cleared, which shows the
                    // full list again.
                    filter(newText);
                    return false;
                }
            });
        }
        catch (Exception e)
        {
            StackTraceElement[] TraceElement = e.getStackTrace();
            System.out.println("Mobile App :- "+TraceElement[0].getFileName()+" Line:-"+TraceElement[0].getLineNumber()+" Error:- "+e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends one GET to D03_URLData + Sid; the listeners run later on the main thread. The reply
     * should be a JSON array of objects with "city" and "id", e.g. [{"city":"Pune","id":"7"}],
     * which gives one entry named Pune with id 7.
     */
    private void LoadCityData() {
        try {
            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, D03_URLData + Sid, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Dismiss can throw IllegalArgumentException when the dialog's window is
                        // no longer attached; this and any other error are ignored so that parsing
                        // still runs in finally.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (IllegalArgumentException ex) {
                    } catch (Exception e) {
                    } finally {
                        // Cleared after the first reply, so any later request needs a new dialog
                        // to be created first.
                        progressDialog = null;
                        try {
                            // The server sends a literal "[]" when there are no cities; only that
                            // exact text shows the no-data view, and any other non-array text
                            // fails in JSONArray and is printed and reported.
                            if (!response.equals("[]"))
                            {
                                JSONArray cityArray = new JSONArray(response);

                                for (int i = 0; i < cityArray.length(); i++) {
                                    // A non-object element or a missing key throws JSONException
                                    // and stops the loop. Entries added before that stay in the
                                    // list, but no adapter is set.
                                    JSONObject cityData = cityArray.getJSONObject(i);
                                    D03_City_List detail_city = new D03_City_List(cityData.getString("city"), cityData.getString("id"));
                                    d03_city_lists.add(detail_city);

                                }
                                // The adapter is created only after every entry has been added, so
                                // it shows the complete list at once.
                                City_adapter = new D03_CityAdapter(d03_city_lists, getApplicationContext(),Company_id,cname,state_name,Sid);
                                City_recyclerview.setAdapter(City_adapter);
                            }
                            else
                            {
                                Title_Nodata = "There Is No City Detail";
                                // NodataFound and Title_Nodata come from A00_BaseClass; this shows
                                // its no-data view with the given title.
                                NodataFound(context, Title_Nodata);
                            }
                        } catch (JSONException e1) {
                            // Printed in full and also sent as a short report built from the top
                            // frame only.
                            e1.printStackTrace();
                            StackTraceElement[] TraceElement = e1.getStackTrace();
                            Send_Mail_Exception("Mobile App :- " + TraceElement[0].getFileName() + " Line:-" + TraceElement[0].getLineNumber() + " Error:- " + e1.getMessage());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley calls this after the retry policy runs out, on a timeout, a network
                    // failure or an error status code.
                    progressDialog.dismiss();
                    StackTraceElement[] TraceElement = error.getStackTrace();
                    System.out.println("Mobile App :- " + TraceElement[0].getFileName() + " Line:-" + TraceElement[0].getLineNumber() + " Error:- " + error.getMessage());
                    Send_Mail_Exception("Mobile App :- " + TraceElement[0].getFileName() + " Line:-" + TraceElement[0].getLineNumber() + " Error:- " + error.getMessage());

                }
            });
            // The timeout and retry count here are fields inherited from A00_BaseClass, not the
            // adapter's own fields.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy((MAXIMUM_TIMEOUT_IN_SECONDS * 1000), MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            A03_CustomVolleyRequest.getInstance(D03_CityName.this).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            // Catches only failures while setting up or queueing the request; exceptions in the
            // listeners happen later and are not caught here.
            StackTraceElement[] TraceElement = e.getStackTrace();
            System.out.println("Mobile App :- " + TraceElement[0].getFileName() + " Line:-" + TraceElement[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + TraceElement[0].getFileName() + " Line:-" + TraceElement[0].getLineNumber() + " Error:- " + e.getMessage());

        }
    }
}
