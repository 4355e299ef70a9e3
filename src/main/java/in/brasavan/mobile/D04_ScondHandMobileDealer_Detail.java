/*
 * Shows a searchable list of second-hand mobile dealers for the state and city ids passed in the
 * launching intent. onCreate reads the extras into inherited fields, builds the RecyclerView and
 * an empty dealer list, then calls LoadDealerDetailData. That method sends a GET to D04_Urldata
 * plus "/S_id/C_id", fills the list from the JSON reply, then attaches an adapter and loads the
 * banner ad. The search box in the options menu calls filter on each keystroke, which rebuilds the
 * adapter from a case-insensitive match on dealer names. When onCreate finds no internet, nothing
 * is loaded and NoInternet is called instead.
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

public class D04_ScondHandMobileDealer_Detail extends A00_BaseClass {

    /**
     * Kept so the anonymous Volley listeners can pass the activity to NodataFound, since "this"
     * inside a listener refers to the listener, not the activity.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d04_scond_hand_mobile_dealer_detail_activity);

        // Any exception during setup is printed with the top stack frame's file and line and
        // passed to Send_Mail_Exception. This includes getSupportActionBar() returning null when
        // the theme has no action bar.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            nointernetmsg = findViewById(R.id.nointernetmsg);

            // Only the offline message view is looked up before this check. The other views, the
            // intent extras and the list are set up only when online, which is why filter has to
            // tolerate a null list.
            if(CheckInternet.isInternetAvailable(this)) {

                nodata = findViewById(R.id.nodata);

                mAdView = findViewById(R.id.adView);

                // These extras fill fields used later: sid and cid form the request path, and the
                // state and city names appear in the heading and in the no-data message.
                Intent intent = getIntent();
                Company_id = intent.getStringExtra("Company_id");
                S_id = intent.getStringExtra("sid");
                C_id = intent.getStringExtra("cid");
                Product_type_id = intent.getStringExtra("Product_type_id");
                cname = intent.getStringExtra("cname");
                state_name = intent.getStringExtra("state_name");
                state_name = capitalize(state_name);
                cityname = intent.getStringExtra("cityname");
                cityname = capitalize(cityname);

                progressDialog = new ProgressDialog(this);

                cname1 = findViewById(R.id.statecityname);
                cname1.setText(capitalize(state_name +" Second Hand Mobile Dealer [ "+cname+" ] "));

                Secondhandmobile_recyclerview = findViewById(R.id.secondhandmobiledealer);
                // Tells the RecyclerView that adapter changes do not alter its own size, so it can
                // skip re-measuring when the adapter is swapped.
                Secondhandmobile_recyclerview.setHasFixedSize(true);
                Secondhandmobile_recyclerview.setLayoutManager(new LinearLayoutManager(this));

                // The list must exist before the request is sent, because onResponse appends to
                // it; until the reply arrives, filter sees no items.
                d04_secondHandMobileDetail_lists = new ArrayList<>();
                LoadDealerDetailData();

            } else {
                NoInternet(context);
            }
        }
        catch (Exception e) {
            StackTraceElement[] el = e.getStackTrace();
            System.out.println("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+e.getMessage());
            Send_Mail_Exception("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+e.getMessage());
        }
    }

    /**
     * Builds a new list of dealers whose name contains text, ignoring case, and replaces the
     * adapter with one over that list. The full list is left unchanged, so an empty query
     * (contained in every name) shows every dealer again. For example, "ram" matches "Shri Ram
     * Mobiles".
     */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (d04_secondHandMobileDetail_lists == null) {
            return;
        }
        ArrayList<D04_SecondHandMobileDetail_List> filterdNames = new ArrayList<>();
        for (D04_SecondHandMobileDetail_List s : d04_secondHandMobileDetail_lists) {
            if (s.getBname().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        Scm_adapter = new D04_SecondHandMobileDetail_Adapter(filterdNames, getApplicationContext());
        Secondhandmobile_recyclerview.setAdapter(Scm_adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {

            getMenuInflater().inflate(R.menu.main, menu);

            MenuItem searchItem = menu.findItem(R.id.menu_search);
            MenuItem homeItem = menu.findItem(R.id.action_item_one);

            homeItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intenthome = new Intent(getApplicationContext(),A00_Dashboard.class);
                    // NEW_TASK together with MULTIPLE_TASK makes each tap launch the dashboard in
                    // a new task instead of bringing an existing one forward; returning false lets
                    // normal menu handling continue.
                    intenthome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(intenthome);
                    return false;
                }
            });

            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit needs no work of its own, since filtering already ran on every text
                    // change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filter(newText);
                    return false;
                }
            });
        }
        catch (Exception e) {
            StackTraceElement[] el = e.getStackTrace();
            System.out.println("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends the dealer request and, when the reply arrives, appends to
     * d04_secondHandMobileDetail_lists. It is called once from onCreate, so the list is filled
     * once per activity instance.
     */
    private void LoadDealerDetailData() {

        try {
            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            progressDialog.show();

            // The URL is D04_Urldata + "/" + S_id + "/" + C_id; for example, sid "5" and cid "12"
            // give D04_Urldata/5/12. A null extra appears in the path as the text "null".
            StringRequest stringRequest = new StringRequest(Request.Method.GET, D04_Urldata +"/"+ S_id +"/"+ C_id,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                // The dialog is dismissed before parsing. Any exception from
                                // dismiss is swallowed so that the finally block still processes
                                // the response.
                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }
                            catch (IllegalArgumentException ex){
                                // ignored; the response is handled below either way
                            }
                            catch (Exception ex){
                                // ignored; the response is handled below either way
                            }
                            finally {
                                progressDialog = null;

                                try {
                                    // An exact "[]" body means no dealers; any other body is
                                    // parsed as a JSON array, and a parse failure is printed and
                                    // reported, leaving the list empty with no message.
                                    if(!response.equals("[]")) {
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONObject jsonObject;

                                        // Each element needs the keys name, address, pincode,
                                        // contact_no and email. A missing key makes getString
                                        // throw JSONException, which ends the loop: items added so
                                        // far stay in the list, no adapter is set, and they only
                                        // appear if a search later rebuilds the adapter.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);

                                            D04_SecondHandMobileDetail_List sscdlist = new D04_SecondHandMobileDetail_List(
                                                    jsonObject.getString("name"),
                                                    jsonObject.getString("address"),
                                                    jsonObject.getString("pincode"),
                                                    jsonObject.getString("contact_no"),
                                                    jsonObject.getString("email")
                                            );
                                            d04_secondHandMobileDetail_lists.add(sscdlist);
                                        }

                                        // The adapter is given this same list object, so filter
                                        // later reads the full set from this field while the
                                        // adapter shows it.
                                        Scm_adapter = new D04_SecondHandMobileDetail_Adapter(d04_secondHandMobileDetail_lists, getApplicationContext());
                                        Secondhandmobile_recyclerview.setAdapter(Scm_adapter);
                                        // The banner ad is requested only after dealers are shown;
                                        // an empty reply or a parse failure shows no ad.
                                        Ad_Call();
                                    }

                                    else {
                                        // For example, state "Gujarat" and city "Surat" give
                                        // "There Is No Second Hand Mobile Dealer Detail For
                                        // Gujarat Of Surat".
                                        Title_Nodata = "There Is No Second Hand Mobile Dealer Detail For "+ state_name + " Of " + cityname;
                                        NodataFound(context, Title_Nodata);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    StackTraceElement[] el = e.getStackTrace();
                                    Send_Mail_Exception("Mobile App :- " + el[0].getFileName() + " Line:-" + el[0].getLineNumber() + " Error:- " + e.getMessage());
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Network failures, error status codes and timeouts after the last
                            // retry end up here. The error's top stack frame and message are
                            // printed and reported, and the screen keeps the empty list.
                            progressDialog.dismiss();
                            StackTraceElement[] el = error.getStackTrace();

                            System.out.println("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+error.getMessage());

                            Send_Mail_Exception("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+error.getMessage());
                        }
                    });
            // Each attempt waits MAXIMUM_TIMEOUT_IN_SECONDS seconds, with up to
            // MAXIMUM_RETRY_STRING_REQUEST further attempts. Because the default backoff
            // multiplier is 1, the timeout doubles on each retry.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS*1000,MAXIMUM_RETRY_STRING_REQUEST,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes through the one queue that the app shares.
            A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(stringRequest);
        }
        catch (Exception e) {
            StackTraceElement[] el = e.getStackTrace();
            System.out.println("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+e.getMessage());
            Send_Mail_Exception("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+e.getMessage());
        }
    }

    /**
     * Builds an ad request that marks one registered test device and loads it into the banner
     * view. Every listener callback is empty, so a failed ad load is neither shown nor reported.
     * In this class it runs only after dealers have been displayed.
     */
    public void Ad_Call() {
        try {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("A3A4AE09447728CB9525AAB56202653B").build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() { }

                @Override
                public void onAdFailedToLoad(int errorCode) { }

                @Override
                public void onAdLeftApplication() { }

                @Override
                public void onAdOpened() { }

                @Override
                public void onAdLoaded() { }
            });
        }

        catch (Exception e) {
            StackTraceElement[] el = e.getStackTrace();
            System.out.println("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+e.getMessage());
        }
    }

}
