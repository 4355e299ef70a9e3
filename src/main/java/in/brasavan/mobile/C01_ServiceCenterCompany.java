/*
 * Shows the service center companies fetched from the server in a three-column grid and lets the
 * user narrow them with the search box in the options menu. onCreate checks connectivity, wires
 * the bottom navigation and the RecyclerView, creates the list, then calls
 * LoadServiceCenterCompanyData, whose Volley response handler fills that list and sets the
 * adapter. filter later reads the same list and swaps in an adapter over a filtered copy, so it
 * only finds entries once the response has arrived. progressDialog, SCrecyclerview, SCadapter, the
 * list and the other fields used here are not declared in this class, so they come from
 * A00_BaseClass and are shared by all these methods.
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

public class C01_ServiceCenterCompany extends A00_BaseClass {
    /**
     * Refers to this activity, so the anonymous listener below can start activities with it.
     */
    Context context=this;
    /**
     * Each of the other destinations is started with NEW_TASK and MULTIPLE_TASK, so it opens in a
     * new task, and this activity is not finished.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tapped item as selected in the bar. The service center item
            // is this screen, so it is checked directly and falls through to return false without
            // starting anything.
            switch (item.getItemId()) {
                case R.id.navigation_dealer:
                    Intent mi=new Intent(context,B01_Dealer.class);
                    mi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(mi);
                    return true;

                case R.id.navigation_smobile:
                    Intent mis=new Intent(context,D01_SecondHandMobile.class);
                    mis.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(mis);
                    return  true;

                case R.id.navigation_home:
                    Intent mih=new Intent(context,A00_Dashboard.class);
                    mih.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(mih);
                    return  true;

                case R.id.navigation_mobile:
                    Intent mim=new Intent(context,A01_MobileComapny.class);
                    mim.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(mim);
                    return  true;

                case R.id.navigation_service_center:
                    item.setChecked(true);
                    break;
            }
            return false;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c01_service_center_compnay_activity);
        try {
            nointernetmsg=findViewById(R.id.nointernetmsg);
            // View setup and the load happen only when online. Offline, only nointernetmsg is
            // looked up before NoInternet is called, so the list, the dialog and the RecyclerView
            // stay unset.
            if(CheckInternet.isInternetAvailable(C01_ServiceCenterCompany.this)) //Internet
            {
                BottomNavigationView navigation = findViewById(R.id.navigation);
                navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
                progressDialog = new ProgressDialog(C01_ServiceCenterCompany.this);
                nodata = findViewById(R.id.nodata);
                SCrecyclerview = findViewById(R.id.service_center);
                // Tells the RecyclerView that changes to its items do not change its own size, so
                // it can skip a full layout pass when the content changes.
                SCrecyclerview.setHasFixedSize(true);
                // This linear layout is temporary: both the response handler and filter replace it
                // with a three-column grid when they set an adapter.
                SCrecyclerview.setLayoutManager(new LinearLayoutManager(this));
                // The list must exist before LoadServiceCenterCompanyData, because the response
                // handler appends to it.
                c01_serviceCenterCompany_lists = new ArrayList<>();//Create Array List Save Data

                //call Service Center Company Data
                LoadServiceCenterCompanyData();
            }
            else//No Internet
            {
                NoInternet(context);
            }
        }
        catch (Exception ex)
        {
            // Only the top stack frame is printed, giving the file and line where the exception
            // was thrown. Unlike the load method, this catch does not report to the server.
            StackTraceElement [] StackData=ex.getStackTrace();//error log
            System.out.println("Mobile App :- "+StackData[0].getFileName()+" Line:-"+StackData[0].getLineNumber()+" Error:- "+ex.getMessage());
        }
    }

    /**
     * Keeps the entries whose name contains text, ignoring case. For example, "Ab" keeps "xabc"
     * but not "axb", and an empty text keeps every entry because every string contains the empty
     * string. Each call builds a new adapter and a new grid layout manager, and the full list is
     * never changed, so clearing the search brings every entry back.
     */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (c01_serviceCenterCompany_lists == null) {
            return;
        }
        ArrayList<C01_ServiceCenterCompany_List> filterdNames = new ArrayList<>();
        for (C01_ServiceCenterCompany_List s : c01_serviceCenterCompany_lists) {
            if (s.getMcname().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        SCadapter = new C01_ServiceCenterCompany_Adapter(filterdNames,getApplicationContext());
        SCrecyclerview.setAdapter(SCadapter);
        SCrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try
        {

            // The search item's action view must be a SearchView, because it is cast to one below.
            getMenuInflater().inflate(R.menu.main, menu);
            MenuItem menuItem = menu.findItem(R.id.menu_search);

            // The extra menu item always opens the dashboard in a new task. Returning false lets
            // the framework go on with its usual handling of the click.
            MenuItem menuItemOne = menu.findItem(R.id.action_item_one);
            menuItemOne.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    Intent intent = new Intent(getApplicationContext(), A00_Dashboard.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);
                    return false;
                }
            });

            SearchView searchView = (SearchView) menuItem.getActionView();
            // Filtering runs on every keystroke through onQueryTextChange. Submitting adds
            // nothing, and returning false leaves the SearchView's default action in place.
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
            });

        }
        catch (Exception ex)
        {
            StackTraceElement [] StackData=ex.getStackTrace();//error log
            System.out.println("Mobile App :- "+StackData[0].getFileName()+" Line:-"+StackData[0].getLineNumber()+" Error:- "+ex.getMessage());
        }
        // The super call runs even when the setup above threw, because the catch only logs.
        return super.onCreateOptionsMenu(menu);
    }

    //<editor-fold desc="Load ServiceCenterCompanyData...">
    private void LoadServiceCenterCompanyData()
    {
        // Posts to C01_URLData with no parameters and expects a JSON array of company objects.
        // Volley runs the listeners on the main thread, so they can touch the views directly.
        try
        {
            // The dialog is shown before the request and closed by the response handler or the
            // error listener.
            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, C01_URLData,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The dismiss is guarded and its exceptions are swallowed, so a
                                // failed dismiss (for example, when the window is already gone)
                                // does not stop the parsing in finally.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (final IllegalArgumentException e) {
                                // Do nothing.
                            } catch (Exception exception) {
                                //Do nothing
                            } finally {
                                // Set to null after the first response, so a second call to
                                // LoadServiceCenterCompanyData would fail on
                                // progressDialog.setMessage.
                                progressDialog = null;
                                try {
                                    // Only the exact body "[]" counts as empty. A body such as "[
                                    // ]" parses to a zero-length array and gives an empty grid
                                    // instead of the no-data path.
                                    if(!response.equals("[]"))//an empty json array means there is no data
                                    {
                                        // A body that is not a JSON array throws JSONException
                                        // here, and that exception is reported through
                                        // Send_Mail_Exception below.
                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++)//use for loop base json array
                                        {
                                            JSONObject company = jsonArray.getJSONObject(i);
                                            // company_slug becomes the name used for display,
                                            // search and the logo, customer_care becomes the care
                                            // field, and company_id becomes the id. getString
                                            // throws if any of the four keys is missing, which
                                            // ends the loop with the entries added so far left in
                                            // the list and no adapter set.
                                            C01_ServiceCenterCompany_List c01_serviceCenterCompany_list = new C01_ServiceCenterCompany_List(company.getString("company_slug"),
                                                    company.getString("customer_care"),
                                                    company.getString("company_id"),
                                                    company.getString("product_type_id"));
                                            c01_serviceCenterCompany_lists.add(c01_serviceCenterCompany_list);
                                        }
                                        // The adapter gets this same list object, which filter
                                        // also uses as its full source.
                                        SCadapter = new C01_ServiceCenterCompany_Adapter(c01_serviceCenterCompany_lists, getApplicationContext());
                                        SCrecyclerview.setAdapter(SCadapter);
                                        SCrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));

                                    }
                                    else {
                                        // Title_Nodata is an inherited field, set here and passed
                                        // to NodataFound along with the context.
                                        Title_Nodata="There Is No Service Center Company";
                                        NodataFound(context,Title_Nodata);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    StackTraceElement[] StackData = e.getStackTrace();
                                    // Parse errors are sent to the server report with the file and
                                    // line of the top stack frame.
                                    Send_Mail_Exception("Mobile App :- " + StackData[0].getFileName() + " Line:-" + StackData[0].getLineNumber() + " Error:- " + e.getMessage());
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Volley failures, such as a timeout after the last retry, no
                            // connection or a server error, close the dialog and are both printed
                            // and reported.
                            progressDialog.dismiss();
                            StackTraceElement [] StackData=volleyError.getStackTrace();//error log
                            System.out.println("Mobile App :- "+StackData[0].getFileName()+" Line:-"+StackData[0].getLineNumber()+" Error:- "+volleyError.getMessage());
                            Send_Mail_Exception("Mobile App :- "+StackData[0].getFileName()+" Line:-"+StackData[0].getLineNumber() +" Error:- "+volleyError.getMessage());
                        }
                    });

            // Each attempt waits MAXIMUM_TIMEOUT_IN_SECONDS times 1000 milliseconds, and the
            // request is retried MAXIMUM_RETRY_STRING_REQUEST times. With Volley's default backoff
            // multiplier of 1, the timeout doubles on each retry: 20000, 40000, 80000 ms for a 20
            // second base.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy( MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes through the one queue that the app shares.
            A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(stringRequest);
        }
        catch (Exception ex)
        {
            StackTraceElement [] StackData=ex.getStackTrace();//error log
            System.out.println("Mobile App :- "+StackData[0].getFileName()+" Line:-"+StackData[0].getLineNumber()+" Error:- "+ex.getMessage());
            Send_Mail_Exception("Mobile App :- "+StackData[0].getFileName()+" Line:-"+StackData[0].getLineNumber() +" Error:- "+ex.getMessage());
        }
    }
//</editor-fold>
}
