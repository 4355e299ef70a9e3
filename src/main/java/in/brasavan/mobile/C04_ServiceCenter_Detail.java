/*
 * Shows the service centers for one product type, company and location, fetched from a server as a
 * JSON array, and lets the user narrow them by name. onCreate reads the selection ids from the
 * launching Intent and prepares the progress dialog, the RecyclerView and an empty list. It then
 * calls LoadServiceCenterDetailData, which queues a GET on the shared Volley queue. The response
 * callback either fills the list, attaches a C04_ServiceCenterDetail_Adapter and loads a banner
 * ad, or shows a no-data message when the array is empty. The search view in the options menu
 * calls filter on every text change, and fields used here without a declaration are inherited from
 * A00_BaseClass.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C04_ServiceCenter_Detail extends A00_BaseClass {

    /**
     * Activity reference passed to the inherited helpers that take a Context, such as NoInternet
     * and NodataFound.
     */
    Context context = C04_ServiceCenter_Detail.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first because every findViewById below reads from it.
        setContentView(R.layout.c04_servicecenter_detail_activity);
        try {
            nointernetmsg = findViewById(R.id.nointernetmsg);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // Without a connection no extras are read and no request is made. The search menu
            // still installs, and filtering then finds no list and does nothing.
            if (CheckInternet.isInternetAvailable(C04_ServiceCenter_Detail.this)) {

                mAdView = findViewById(R.id.adView);
                nodata = findViewById(R.id.nodata);

                Intent intent = getIntent();
                // A missing extra comes back as null, and any of those used in the request path
                // then appears in the URL as the text "null".
                Company_id = intent.getStringExtra("Company_id");
                S_id = intent.getStringExtra("sid");
                C_id = intent.getStringExtra("cid");
                Product_type_id = intent.getStringExtra("product_type_id");
                cname = intent.getStringExtra("cname");
                state_name = capitalize(intent.getStringExtra("state_name"));
                cityname = capitalize(intent.getStringExtra("cityname"));

                // The dialog must exist before LoadServiceCenterDetailData runs, because that
                // method shows it at once.
                progressDialog = new ProgressDialog(C04_ServiceCenter_Detail.this);
                cname1 = findViewById(R.id.statecityname);
                cname1.setText(capitalize(state_name + " Service Center [ " + cname + " ] "));

                ServiceCenter_recyclerview = findViewById(R.id.service_centerdata);
                // Tells RecyclerView that item changes do not resize the view itself, so it can
                // skip a full layout pass.
                ServiceCenter_recyclerview.setHasFixedSize(true);
                ServiceCenter_recyclerview.setLayoutManager(new LinearLayoutManager(C04_ServiceCenter_Detail.this));

                // The list is created before loading because the response callback adds each
                // parsed record to it; filter also treats a non-null list as a sign that loading
                // began.
                c04_serviceCenterDetail_lists = new ArrayList<>();
                LoadServiceCenterDetailData();
            } else {
                NoInternet(context);
            }
        } catch (Exception e) {
            // Startup failures are only logged here; unlike failures in the loader, nothing is
            // reported remotely.
            StackTraceElement[] exInfo = e.getStackTrace();
            System.out.println("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }
    /**
     * Keeps the rows whose name contains the query, ignoring case. An empty query matches every
     * row because contains("") is true, so clearing the search restores the full list. Each change
     * builds a fresh list and adapter and leaves c04_serviceCenterDetail_lists untouched for the
     * next query.
     */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (c04_serviceCenterDetail_lists == null) {
            return;
        }
        //new array list that will hold the filtered data
        ArrayList<C04_ServiceCenterDetail_List> filterdNames = new ArrayList<>();

        for (C04_ServiceCenterDetail_List s : c04_serviceCenterDetail_lists) {
            //if the existing elements contains the search input
            if (s.getBname().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        //showing a new adapter built from the filtered list
        Scd_adapter = new C04_ServiceCenterDetail_Adapter(filterdNames, getApplicationContext());
        ServiceCenter_recyclerview.setAdapter(Scd_adapter);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            // Inflates the main menu; the search item and the home item are then looked up from it
            // by id.
            getMenuInflater().inflate(R.menu.main, menu);

            MenuItem item = menu.findItem(R.id.menu_search);
            MenuItem item_home = menu.findItem(R.id.action_item_one);


            item_home.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    Intent intent = new Intent(getApplicationContext(), A00_Dashboard.class);
                    // NEW_TASK with CLEAR_TASK discards this activity and the rest of its task,
                    // leaving the dashboard as the only activity, so Back does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Returning false leaves the click unconsumed, so normal menu item selection
                    // still runs after this listener.
                    return false;
                }
            });

            SearchView searchView = (SearchView) item.getActionView();

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false lets SearchView run its default submit action; the rows were
                    // already filtered as the text changed.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Runs on every change, deletions included, so the shown rows follow the text
                    // as it is typed.
                    filter(s);
                    return false;
                }
            });
        } catch (Exception e) {
            StackTraceElement[] exInfo = e.getStackTrace();

            System.out.println("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + e.getMessage());
        }

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Shows the progress dialog, then queues a GET whose path segments are Product_type_id,
     * Company_id, C_id and S_id, in that order; ids 5, 12, 7 and 3 give C04_URLData + "/5/12/7/3".
     * The method returns as soon as the request is queued, and the listeners below handle the
     * result later.
     */
    private void LoadServiceCenterDetailData() {
        try {

            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    C04_URLData + "/" + Product_type_id + "/" + Company_id + "/" + C_id + "/" + S_id,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Dismissing can throw IllegalArgumentException if the dialog's
                                // window is already gone, for example when the activity closed
                                // while loading. Every path ends with the dialog reference
                                // cleared.
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (final IllegalArgumentException e) {
                                progressDialog = null;
                            } catch (final Exception e) {
                                progressDialog = null;
                            } finally {
                                // Parsing sits in finally so the data is handled whatever happened
                                // to the dialog.
                                progressDialog = null;
                                try {
                                    // Only the exact text "[]" counts as no data. An array with
                                    // whitespace, such as "[ ]", is parsed instead and yields an
                                    // empty list and adapter without the no-data message.
                                    if (!(response.equals("[]"))) {
                                        JSONArray result = new JSONArray(response);
                                        for (int i = 0; i < result.length(); i++) {
                                            // getString throws JSONException when a key is
                                            // missing, which ends the loop. Rows parsed before
                                            // that stay in the list, but no adapter is attached
                                            // and the error is passed to Send_Mail_Exception.
                                            JSONObject list_ServiceCenter_Detail_data = result.getJSONObject(i);

                                            C04_ServiceCenterDetail_List c04_serviceCenterDetail_list = new C04_ServiceCenterDetail_List(
                                                    list_ServiceCenter_Detail_data.getString("name"),
                                                    list_ServiceCenter_Detail_data.getString("slug"),
                                                    list_ServiceCenter_Detail_data.getString("address"),
                                                    list_ServiceCenter_Detail_data.getString("pincode"),
                                                    list_ServiceCenter_Detail_data.getString("contact_no"),
                                                    list_ServiceCenter_Detail_data.getString("email"),
                                                    list_ServiceCenter_Detail_data.getString("title"),
                                                    list_ServiceCenter_Detail_data.getString("contact_person")
                                            );

                                            // Records go into the same list that filter searches
                                            // later.
                                            c04_serviceCenterDetail_lists.add(c04_serviceCenterDetail_list);
                                        }

                                        // The adapter is attached once, after the whole array is
                                        // parsed, and the ad is loaded only when there is data to
                                        // show.
                                        Scd_adapter = new C04_ServiceCenterDetail_Adapter(c04_serviceCenterDetail_lists, getApplicationContext());
                                        ServiceCenter_recyclerview.setAdapter(Scd_adapter);
                                        Ad_Call();
                                    } else {
                                        // Built from the state and city names that were
                                        // capitalized in onCreate.
                                        Title_Nodata = "There Is No Service Center Detail For " + state_name + " Of " + cityname;
                                        NodataFound(context, Title_Nodata);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    StackTraceElement[] exInfo = e.getStackTrace();
                                    Send_Mail_Exception("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + e.getMessage());
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley calls either the success listener or the error listener for a
                    // request, never both, so the dialog reference is still set when this runs.
                    progressDialog.dismiss();
                    // Element zero of the Volley error's stack trace locates where the error was
                    // raised; that file and line go into both the log and the report.
                    StackTraceElement[] exInfo = error.getStackTrace();
                    System.out.println("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + error.getMessage());
                    Send_Mail_Exception("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + error.getMessage());
                }
            });
            // The first attempt times out after 20000 ms and up to 3 retries follow, with the
            // default backoff doubling the timeout on each retry.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000,
                    MAXIMUM_RETRY_STRING_REQUEST,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            //Adding String request to request queue
            A03_CustomVolleyRequest.getInstance(C04_ServiceCenter_Detail.this).addToRequestQueue(stringRequest);
        } catch (Exception e) {

            // Failures while building or queuing the request are logged and also passed to
            // Send_Mail_Exception.
            StackTraceElement[] exInfo = e.getStackTrace();
            System.out.println("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }

    /**
     * Called only after data has loaded; requests a banner for mAdView, with one device registered
     * as a test device so that it receives test ads.
     */
    public void Ad_Call() {
        try {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("A3A4AE09447728CB9525AAB56202653B").build();
            mAdView.loadAd(adRequest);
            // The listener is attached after loadAd and every callback is empty, so ad events
            // trigger no action here.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } catch (Exception e) {
            StackTraceElement[] exInfo = e.getStackTrace();
            System.out.println("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }


}
