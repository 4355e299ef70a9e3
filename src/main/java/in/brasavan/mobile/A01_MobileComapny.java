/*
 * Shows a grid of mobile companies loaded from a server and lets the user narrow it by name.
 * onCreate checks connectivity, wires the bottom navigation, creates the shared company list and
 * the recycler view, then calls LoadCompanyMobData. That method posts a Volley request whose
 * response callback parses a JSON array into A01_MobileComapny_List items and binds them through
 * A01_MobileComapny_Adapter as a three-column grid. The search box from onCreateOptionsMenu calls
 * filter on every text change, which builds a fresh adapter over the matching items of that same
 * list. Failures are printed, and some catch blocks also pass the message to Send_Mail_Exception.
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
import android.support.v7.widget.RecyclerView;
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

public class A01_MobileComapny extends A00_BaseClass {

    /**
     * Keeps the activity itself as a Context so the anonymous listeners below can start activities
     * and show messages without naming the outer class.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.a01_mobilecomapny_activity);
            // Looked up before the connectivity check, so this view is found on both the online
            // and the offline branch.
            nointernetmsg=findViewById(R.id.nointernetmsg);
             /* Check if there is Internet availability before loading the data */
            if (CheckInternet.isInternetAvailable(this)) {

                final BottomNavigationView navigation = findViewById(R.id.navigation);
                navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

                // The dialog, recycler view and list set up here are all used later by the
                // response callback, so these assignments must come before LoadCompanyMobData. The
                // list starts empty and the request appends to it.
                progressDialog = new ProgressDialog(this);
                Cmrecyclerview = findViewById(R.id.recycleviewcomapnyM);
                Cmrecyclerview.setHasFixedSize(true);
                // A linear layout is set first; the response handler and filter later replace it
                // with a three-column grid.
                Cmrecyclerview.setLayoutManager(new LinearLayoutManager(this));
                a01MobileComapny_lists = new ArrayList<>();
                nodata=findViewById(R.id.nodata);
                LoadCompanyMobData();
            }else{
                // On this branch the list and recycler view are left unset, which is why filter
                // starts with a null check.
                NoInternet(context);
            }
        } catch (Exception e) {
            // The first stack frame is where the exception was raised, so the report names the
            // file and line of the throwing call rather than this catch.
            StackTraceElement[] traceElements = e.getStackTrace();
            System.out.println("Mobile App :- "+traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- "+ traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }

    /**
     * Each tab except the mobile one opens its screen with NEW_TASK and MULTIPLE_TASK flags and
     * returns true, which tells the view to show that tab as selected. The mobile tab is this
     * screen, so it only marks itself checked and falls through to return false, as does any
     * unknown id.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Intent a = new Intent(context, A00_Dashboard.class);
                    a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(a);
                    return true;
                case R.id.navigation_dealer:
                    Intent b = new Intent(context, B01_Dealer.class);
                    b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(b);
                    return true;
                case R.id.navigation_mobile:
                    item.setChecked(true);
                    break;
                case R.id.navigation_service_center:
                    Intent c = new Intent(context, C01_ServiceCenterCompany.class);
                    c.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(c);
                    return true;
                case R.id.navigation_smobile:
                    Intent d = new Intent(context, D01_SecondHandMobile.class);
                    d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(d);
                    return true;
                default:
                    break;


            }
            return false;
        }

    };




    /**
     * Matches by case-insensitive substring on the company name: typing "PH" keeps "alpha" and
     * "Graphite" but drops "beta". An empty query matches every item, so clearing the box brings
     * back the full list. The loaded list is never changed here; matches go into a new list, so
     * each query starts again from all items.
     */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the grid was never set up: nothing to filter.
        if (a01MobileComapny_lists == null) {
            return;
        }
        ArrayList<A01_MobileComapny_List> filteredlist = new ArrayList<>();
        //looping through the arraylist
        for (A01_MobileComapny_List item : a01MobileComapny_lists) {

            if (item.getMcname().toLowerCase().contains(text.toLowerCase())) {

                filteredlist.add(item);
            }
        }
        // A new adapter is created for every keystroke rather than updating the existing one, and
        // the grid layout is set again each time.
        Cmadapter = new A01_MobileComapny_Adapter(filteredlist, getApplicationContext());
        Cmrecyclerview.setAdapter(Cmadapter);

        Cmrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
    }

    /**
     * Wires the two menu items: one returns to the dashboard, and the search view filters as the
     * user types. A failure here is only printed, not reported, and the menu is still returned
     * through the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.main, menu);
            MenuItem searchitem = menu.findItem(R.id.menu_search);
            MenuItem item = menu.findItem(R.id.action_item_one);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent a = new Intent(getApplicationContext(), A00_Dashboard.class);
                    a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(a);
                    return false;
                }
            });
            SearchView searchView = (SearchView) searchitem.getActionView();

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Filtering already happens on each change, so submitting needs no work;
                    // returning false leaves the default submit behaviour to the SearchView.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Called for every character typed or deleted, including when the text becomes
                    // empty.
                    filter(s);
                    return false;
                }

            });
        } catch (Exception e) {
            StackTraceElement[] traceElements = e.getStackTrace();
            System.out.println("Mobile App :- "+traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called from onCreate; it repeats the connectivity check, shows the progress dialog and
     * queues a POST to A01_URLData on the shared queue from A03_CustomVolleyRequest. Volley
     * delivers the reply or the error to the listeners later on the main thread, so the list and
     * grid are filled after this method has returned.
     */
    private void LoadCompanyMobData() {
        try{
        if (CheckInternet.isInternetAvailable(this)) {
                // The dialog stays up until the response or the error listener dismisses it.
                progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
                progressDialog.show();
            // The retry policy set below gives each attempt MAXIMUM_TIMEOUT_IN_SECONDS * 1000
            // milliseconds and allows MAXIMUM_RETRY_STRING_REQUEST retries; a value of 20 seconds,
            // for example, becomes a 20000 ms timeout.
            StringRequest getRequest = new StringRequest(Request.Method.POST, A01_URLData, new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Checking both null and isShowing means dismiss is not attempted
                                // after the reference was cleared or once the dialog is already
                                // gone.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (final IllegalArgumentException e) {
                                progressDialog = null;

                            } catch (final Exception e) {
                                progressDialog = null;

                            } finally {
                                // Parse the response whether or not the dialog could be dismissed
                                progressDialog = null;

                                try {
                                    // Only the exact text "[]" takes the no-data path; any other
                                    // reply is parsed, so an empty array written with spaces would
                                    // bind an empty grid instead of showing the message.
                                    if (!response.equals("[]")) {
                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject o = jsonArray.getJSONObject(i);
                                            // The argument order must match the constructor, which
                                            // takes name, customer care and id. A missing key
                                            // makes getString throw; the catch below then skips
                                            // building the grid and reports the failure, while the
                                            // items added before it stay in the list.
                                            A01_MobileComapny_List item = new A01_MobileComapny_List(
                                                    o.getString("company_slug"),
                                                    o.getString("customer_care"),
                                                    o.getString("company_id"));
                                            // Items are appended to the list created in onCreate,
                                            // the same object filter reads, so searches see them
                                            // once the loop finishes.
                                            a01MobileComapny_lists.add(item);

                                        }

                                        // The adapter wraps the shared list itself, not a copy, so
                                        // it shows exactly what the loop appended.
                                        Cmadapter = new A01_MobileComapny_Adapter(a01MobileComapny_lists, getApplicationContext());
                                        Cmrecyclerview.setAdapter(Cmadapter);
                                        Cmrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

                                    } else {
                                        // Title_Nodata holds the message that NodataFound receives
                                        // for an empty reply.
                                        Title_Nodata="There Is No Mobile Company";
                                        NodataFound(context, Title_Nodata);
                                    }

                                } catch (JSONException e1) {
                                    // A malformed reply or a missing key lands here; the trace is
                                    // printed and the first frame's file, line and message are
                                    // reported.
                                    e1.printStackTrace();
                                    StackTraceElement[] traceElements = e1.getStackTrace();
                                    Send_Mail_Exception("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e1.getMessage());
                                }


                            }

                        }
                    }
                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Runs instead of onResponse when the request fails after its retries,
                            // so the dialog has to be closed here as well.
                            progressDialog.dismiss();
                            StackTraceElement[] traceElements = error.getStackTrace();
                            System.out.println("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + error.getMessage());
                            Send_Mail_Exception("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + error.getMessage());

                        }
                    });
            // set time for requesting the data to the API
            getRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // add the request object to the queue to be executed
            A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(getRequest);
        } else {
            // Offline at this point: nothing is queued and NoInternet handles the message.
            NoInternet(context);
        }
        } catch (Exception e) {
            // Only failures while building and queuing the request reach this catch; the callbacks
            // run later, outside this try, and have their own handlers.
            StackTraceElement[] traceElements = e.getStackTrace();
            System.out.println("Mobile App :- "+traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- "+ traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }
}
