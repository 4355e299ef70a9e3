/*
 * Shows the dealers for one product type, company, city and state, which it fetches from the
 * server, lets the user narrow the list by name, and loads a banner ad once dealers are shown.
 * onCreate reads the ids and names from the launching Intent, sets up the RecyclerView and an
 * empty master list, and then calls LoadDealerDetailData. That method's Volley callback parses the
 * JSON into B04_DealerDetail_List items, binds an adapter and calls Ad_Call. The menu's SearchView
 * calls filter on every text change, and filter reads the same master list. Views, ids and the
 * dialog are inherited fields shared by these callbacks, and failures are printed and sent through
 * Send_Mail_Exception.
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

public class B04_Dealer_detail extends A00_BaseClass {

    /**
     * The activity itself, passed to NoInternet and NodataFound, which take a Context.
     */
    Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b04_dealer_detail_activity);


        try {

            // This view is looked up before the connectivity check, so it is set on the offline
            // path as well.
            nointernetmsg = findViewById(R.id.nointernetmsg);

            // When offline, only nointernetmsg is bound, the dealer list stays null and no request
            // is sent, which is why filter checks for null.
            if (CheckInternet.isInternetAvailable(B04_Dealer_detail.this)) {

                // add back arrow to toolbar
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

                mAdView = findViewById(R.id.adView);
                nodata = findViewById(R.id.nodata);
                progressDialog = new ProgressDialog(B04_Dealer_detail.this);
                Intent intent = getIntent();
                // The four ids read here become the path segments of the request URL in
                // LoadDealerDetailData; getStringExtra returns null for any extra the Intent
                // lacks.
                Company_id = intent.getStringExtra("Company_id");
                S_id = intent.getStringExtra("sid");
                C_id = intent.getStringExtra("cid");
                Product_type_id = intent.getStringExtra("Product_type_id");
                cname = intent.getStringExtra("cname");
                state_name = intent.getStringExtra("state_name");
                cityname = intent.getStringExtra("cityname");
                // Only the state and city names are capitalized, and both appear in the no-data
                // message.
                state_name= capitalize(state_name);
                cityname= capitalize(cityname);


                Dealer_recyclerview = findViewById(R.id.dealerdata);
                // Item changes never resize the RecyclerView itself, so it can skip a full
                // relayout when the adapter changes.
                Dealer_recyclerview.setHasFixedSize(true);
                Dealer_recyclerview.setLayoutManager(new LinearLayoutManager(this));

                cname1 = findViewById(R.id.statecityname);
                // The header joins the state name and cname and passes the whole text through
                // capitalize.
                cname1.setText(capitalize(state_name+"  Delaers [ "+cname+"]"));


                // The master list starts empty here so the response listener can append to it;
                // filter always builds its results from this list and never changes it.
                b04DealerDetail_lists = new ArrayList<>();
                LoadDealerDetailData();
            } else {
                NoInternet(context);
            }
        } catch (Exception ex) {
            StackTraceElement[] traceElements = ex.getStackTrace();
            System.out.println("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
            // The report uses the file and line of the first stack frame plus the message, so it
            // points to where the exception was thrown.
            Send_Mail_Exception("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
        }
    }


    /**
     * Keeps the items whose getBname contains the text, ignoring case; for example "sh" matches
     * "Shree Traders". An empty query matches every item, because contains("") is true, so
     * clearing the search shows the full list again.
     */
    private void filter(String text){
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (b04DealerDetail_lists == null) {
            return;
        }
        ArrayList<B04_DealerDetail_List> filterlist = new ArrayList<>();
        for(B04_DealerDetail_List item: b04DealerDetail_lists){
            if(item.getBname().toLowerCase().contains(text.toLowerCase())){
                filterlist.add(item);
            }
        }
        // A new adapter is built on each keystroke instead of changing the current one, so the
        // master list stays whole for the next query.
        Dealer_adapter = new B04_DealerDetail_Adapter(filterlist, getApplicationContext());
        Dealer_recyclerview.setAdapter(Dealer_adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main, menu);

            //----------------------SEARCH------------------------------//
            final MenuItem searchItem = menu.findItem(R.id.menu_search);
            //----------------------SEARCH------------------------------//

            //----------------------HOME------------------------------//
            MenuItem gethome = menu.findItem(R.id.action_item_one);
            // The home item opens the dashboard in a new task; returning false lets normal menu
            // handling go on.
            gethome.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    Intent intent = new Intent(getApplicationContext(), A00_Dashboard.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intent);
                    return false;
                }
            });
            //----------------------HOME------------------------------//


            //----------------------SEARCH------------------------------//
            SearchView searchView = (SearchView) searchItem.getActionView();
            // Submitting does nothing extra; filtering happens on each change of text, so results
            // follow typing.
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
            //----------------------SEARCH------------------------------//
        } catch (Exception ex) {
            StackTraceElement[] traceElements = ex.getStackTrace();
            System.out.println("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
        }
        // The base class's menu handling still runs after this setup.
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Sends a GET to B04_URLData/Product_type_id/Company_id/C_id/S_id; for example, ids 3, 12, 45
     * and 7 give B04_URLData + "/3/12/45/7".
     */
    private void LoadDealerDetailData() {

        try {

            // Showing progress dialog before making http request
            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            // The dialog stays up until the first response or the error arrives.
            progressDialog.show();

            // Creating volley request obj
            StringRequest request = new StringRequest(Request.Method.GET,
                    B04_URLData+"/"+Product_type_id+"/"+Company_id+"/"+C_id+"/"+S_id,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The dismissal is guarded and its exceptions are swallowed so
                                // that parsing in the finally block always runs.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (final IllegalArgumentException e) {
                                // Handle or log or ignore
                            } catch (Exception e) {
                                // Handle or log or ignore
                            } finally {
                                // Clearing the field means the check above skips the dismissal on
                                // any later call of this listener.
                                progressDialog = null;
                                try {
                                    // Only the exact text [] counts as no data; any other body
                                    // goes to the JSON parser.
                                    if (!response.equals("[]")){
                                        // Each object must have all eight keys, because getString
                                        // throws JSONException for a missing key. The loop then
                                        // stops, the items already added stay in the list, and no
                                        // adapter is set.
                                        JSONArray arr = new JSONArray(response);
                                        //Traversing through all the items in the json array
                                        for (int i = 0; i < arr.length(); i++) {
                                            //Getting json object
                                            JSONObject obj = arr.getJSONObject(i);
                                            //Adding the dealer to the list
                                            B04_DealerDetail_List list = new B04_DealerDetail_List(
                                                    obj.getString("name"),
                                                    obj.getString("slug"),
                                                    obj.getString("address"),
                                                    obj.getString("pincode"),
                                                    obj.getString("contact_no"),
                                                    obj.getString("email"),
                                                    obj.getString("title"),
                                                    obj.getString("contact_person")
                                            );
                                            // Items are appended to the master list in server
                                            // order, and the adapter and filter both read that
                                            // order.
                                            b04DealerDetail_lists.add(list);
                                        }
                                        //Setting adapter to show the items in the list
                                        Dealer_adapter = new B04_DealerDetail_Adapter(b04DealerDetail_lists, getApplicationContext());
                                        Dealer_recyclerview.setAdapter(Dealer_adapter);

                                        // The ad is requested only after dealers are on screen,
                                        // not on the no-data or error paths.
                                        Ad_Call();
                                   }
                                    else {
                                        // For example, a state of Gujarat and a city of Surat give
                                        // "There Is No Dealer Detail For Gujarat Of Surat".
                                        Title_Nodata="There Is No Dealer Detail For "+state_name+" Of "+cityname;
                                        NodataFound(context,Title_Nodata);
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    StackTraceElement[] traceElements = e1.getStackTrace();
                                    Send_Mail_Exception("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e1.getMessage());
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError ex) {
                            // On failure the dialog is closed and the error is logged and mailed;
                            // the list stays empty and no on-screen message is set here.
                            progressDialog.dismiss();
                            StackTraceElement[] traceElements = ex.getStackTrace();
                            System.out.println("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
                            Send_Mail_Exception("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
                        }
                    });

            // Volley takes the timeout in milliseconds, so the seconds constant is multiplied by
            // 1000; for example, 30 seconds gives 30000 ms. The retry count comes from
            // MAXIMUM_RETRY_STRING_REQUEST, and the default backoff multiplier grows the timeout
            // on each retry.
            request.setRetryPolicy(
                    new DefaultRetryPolicy(
                            MAXIMUM_TIMEOUT_IN_SECONDS * 1000,
                            MAXIMUM_RETRY_STRING_REQUEST,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            A03_CustomVolleyRequest.getInstance(B04_Dealer_detail.this).addToRequestQueue(request);
        } catch (Exception ex) {
            StackTraceElement[] traceElements = ex.getStackTrace();
            System.out.println("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
            Send_Mail_Exception("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
        }
    }

    /**
     * Builds an ad request that marks one device as a test device, loads it into the banner and
     * attaches a listener whose callbacks all do nothing. A failure is only printed to standard
     * output and is not mailed, unlike in the other methods.
     */
    public void Ad_Call() {
        try {

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("A3A4AE09447728CB9525AAB56202653B").build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
        } catch (Exception ex) {
            StackTraceElement[] traceElements = ex.getStackTrace();
            System.out.println("Mobile App :- " + traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + ex.getMessage());
        }
    }
}
