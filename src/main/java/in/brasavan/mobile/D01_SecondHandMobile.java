/*
 * Lists the used-phone companies the server returns in a three-column grid, lets the user narrow
 * them by name, and links to the app's other sections. onCreate sets up the views only when a
 * connection is present. LoadSecondHandMobileCompanyData then posts one request, and its response
 * fills the shared company list and installs an adapter over it. The search box calls filter on
 * every change; filter builds a fresh adapter over just the matching entries and leaves the full
 * list alone. The views, progress dialog, list, adapter and request settings are inherited fields
 * shared by these methods.
 */
package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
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

public class D01_SecondHandMobile extends A00_BaseClass {

    /**
     * The activity itself, kept so the anonymous listeners below can start activities and show
     * dialogs with it.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d01_second_hand_mobile_activity);
        // Any exception while setting up the views is caught and only printed, with the file and
        // line of its first stack frame, so the screen stays open.
        try {
            nointernetmsg = findViewById(R.id.nointernetmsg);
            // Offline, only NoInternet runs: the navigation bar gets no listener and no request is
            // sent.
            if (CheckInternet.isInternetAvailable(D01_SecondHandMobile.this)) {
                BottomNavigationView navigation = findViewById(R.id.navigation);
                navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
                nodata = findViewById(R.id.nodata);
                progressDialog = new ProgressDialog(this);

                SCMrecyclerview = findViewById(R.id.second_hand_mob);
                SCMrecyclerview.setHasFixedSize(true);
                // The linear layout is used only until data arrives; both the load and filter
                // replace it with a three-column grid.
                SCMrecyclerview.setLayoutManager(new LinearLayoutManager(D01_SecondHandMobile.this));
                // The list must exist before the load starts, because the response callback
                // appends to it.
                d01_secondHandMobileCompany_lists = new ArrayList<>();
                LoadSecondHandMobileCompanyData();
            } else {
                NoInternet(context);
            }
        } catch (Exception e) {
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            System.out.println("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }

    /**
     * Each tab other than the current one opens its screen with NEW_TASK and MULTIPLE_TASK, so
     * every tap starts that screen in a new task instead of returning to an existing one.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_dealer:
                    Intent in_dealer = new Intent(context, B01_Dealer.class);
                    in_dealer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(in_dealer);
                    return true;
                case R.id.navigation_home:
                    Intent in_home = new Intent(context, A00_Dashboard.class);
                    in_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(in_home);
                    return true;
                case R.id.navigation_mobile:
                    Intent in_mobile = new Intent(context, A01_MobileComapny.class);
                    in_mobile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(in_mobile);
                    return true;
                case R.id.navigation_service_center:
                    Intent in_SCentre = new Intent(context, C01_ServiceCenterCompany.class);
                    in_SCentre.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(in_SCentre);
                    return true;
                // This is the current screen's tab, so nothing is started. The item is checked by
                // hand and false is returned, since false tells BottomNavigationView not to mark
                // the item as selected itself.
                case R.id.navigation_smobile:
                    item.setChecked(true);
                    return false;
            }
            // Unknown ids also return false, which leaves the selection unchanged.
            return false;
        }
    };

    /**
     * Matching is a case-insensitive substring test on the company name, so "sam" keeps both
     * "Samsung" and "SAMSUNG", and an empty query keeps every entry. Each call makes a new list
     * and adapter and never alters the full list, so clearing the query brings all entries back.
     */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (d01_secondHandMobileCompany_lists == null) {
            return;
        }
        //new array list that will hold the filtered data
        ArrayList<D01_SecondHandMobileCompany_List> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (D01_SecondHandMobileCompany_List model : d01_secondHandMobileCompany_lists) {
            //if the existing elements contains the search input
            if (model.getMcname().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(model);
            }
        }
        SCadapter = new D01_SecondHandMobile_Adapter(filterdNames, getApplicationContext());
        SCMrecyclerview.setAdapter(SCadapter);

        // The layout manager is set here too because onCreate installed a linear one; this keeps
        // the grid even when filter runs before the load has finished.
        SCMrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.main, menu);

            //DISPLAY SEARCH FUNCTIONALITY //
            MenuItem searchItem = menu.findItem(R.id.menu_search);
            // The extra menu entry always goes to the dashboard; returning false lets normal menu
            // handling run as well.
            MenuItem item = menu.findItem(R.id.action_item_one);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(getApplicationContext(), A00_Dashboard.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);
                    return false;
                }
            });
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting is left to the SearchView's default handling, since filtering
                    // already happens on each change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    //call the method an pass the search word to get list of filtered data
                    filter(newText);
                    return false;
                }
            });
        } catch (Exception e) {
            // Errors while building the menu are only printed, and the menu is still passed to the
            // superclass.
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            System.out.println("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows a progress dialog, then queues one POST to D01_URLData with the retry policy set
     * below. The reply is a JSON array with one object per company. Each object is appended to the
     * shared list, and then a grid adapter is set over that list.
     */
    private void LoadSecondHandMobileCompanyData() {
        try {
            // Progress Bar Message
            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            // Showing Progress Bar
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, D01_URLData,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (final IllegalArgumentException e) {
                                // Handle or log or ignore
                            } catch (final Exception e) {
                                // Handle or log or ignore
                            } finally {
                                // The field is cleared once a reply arrives. Because the parsing
                                // sits in finally, it still runs if dismissing the dialog threw.
                                progressDialog = null;
                                try {
                                    // Only the exact text [] counts as empty; any other form of an
                                    // empty array is parsed and leaves an empty grid.
                                    if (!response.equals("[]")) {
                                        JSONArray array = new JSONArray(response);
                                        for (int i = 0; i < array.length(); i++) {

                                            JSONObject jsonObject = array.getJSONObject(i);
                                            // company_slug becomes the name that is shown,
                                            // searched and used for the logo file. getString
                                            // throws JSONException for a missing key, which ends
                                            // the loop before the adapter is set, while the
                                            // entries added earlier stay in the list.
                                            D01_SecondHandMobileCompany_List d01_secondHandMobileCompany_list = new D01_SecondHandMobileCompany_List(
                                                    jsonObject.getString("company_slug"),
                                                    jsonObject.getString("customer_care"),
                                                    jsonObject.getString("company_id"),
                                                    jsonObject.getString("product_type_id")
                                            );
                                            d01_secondHandMobileCompany_lists.add(d01_secondHandMobileCompany_list);
                                        }
                                        // The adapter is given the full list object itself, the
                                        // same one filter reads from.
                                        SCadapter = new D01_SecondHandMobile_Adapter(d01_secondHandMobileCompany_lists, getApplicationContext());
                                        SCMrecyclerview.setAdapter(SCadapter);
                                        SCMrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                                    } else {
                                        Title_Nodata = "There Is No Second Hand Mobile Company";
                                        NodataFound(context, Title_Nodata);
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    StackTraceElement[] stackTraceElements = e1.getStackTrace();
                                    // The message carries the file and line of the exception's
                                    // first stack frame and is reported through
                                    // Send_Mail_Exception.
                                    Send_Mail_Exception("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + e1.getMessage());
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network error the progress dialog is closed, and the error is
                            // printed and mailed.
                            progressDialog.dismiss();
                            // Only the first stack frame of the Volley error is used, in the same
                            // message format as the other handlers; the message is both printed
                            // and reported.
                            StackTraceElement[] stackTraceElements = error.getStackTrace();
                            System.out.println("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + error.getMessage());
                            Send_Mail_Exception("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + error.getMessage());

                        }
                    }
            );
            // The timeout is kept in seconds and multiplied by 1000 because Volley's policy takes
            // milliseconds; the retry count and the default backoff multiplier complete the
            // policy.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes on the queue held by A03_CustomVolleyRequest. Volley runs the
            // callbacks later on the main thread, after onCreate has returned.
            A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            // Failures while building or queuing the request are printed and also reported.
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            System.out.println("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + e.getMessage());

        }
    }
}
