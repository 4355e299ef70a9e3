/*
 * Holds the state and helpers that every screen activity shares. Each subclass must call
 * super.onCreate before loading anything, because that is where every endpoint URL is built by
 * appending a fixed path to the api_url string resource. A screen assigns the shared views
 * (nointernetmsg, nodata) and progressDialog from its own layout, then calls LoadList. LoadList's
 * callbacks do one of three things: hand parsed rows to the screen's Rows, show the no-data text
 * through NodataFound, or send a report through Send_Mail_Exception. Both request helpers go
 * through the single queue of A03_CustomVolleyRequest with the same timeout and retry settings.
 */
package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of every screen: the views, lists and values the screens share, the server's URLs built
 * from the one setting api_url, and the no-internet, no-data and error-report helpers.
 */
public class A00_BaseClass extends AppCompatActivity {

    /**
     * Per-attempt timeout for both request helpers. DefaultRetryPolicy takes milliseconds, so it
     * is multiplied by 1000 where used, giving 20000 ms.
     */
    int MAXIMUM_TIMEOUT_IN_SECONDS = 20;
    /**
     * Number of retries after the first attempt. Volley's default policy grows the timeout by the
     * backoff multiplier on each retry.
     */
    int MAXIMUM_RETRY_STRING_REQUEST = 3;

    /**
     * Each of these is api_url plus a fixed path, and each is null until onCreate runs. The ones
     * ending in "/" get an id appended by the caller, as A02_MobileName appends cid to
     * A02_URLData. B03, C03 and D03 are the same string.
     */
    public String A01_URLData, A02_URLData, A03_PRODUCTURL, A03_PRODUCTPriceUrl, A03_ProductImg,
            B01_URLData, B03_URLData, B04_URLData, C01_URLData, C02_URLData, C03_URLData, C04_URLData,
            D01_URLData, D03_URLData, D04_Urldata, MailData;

    /**
     * Each screen must assign these from its own layout before NoInternet or NodataFound is
     * called; those helpers only set text and visibility.
     */
    TextView nointernetmsg, nodata, cname1;
    RecyclerView Cmrecyclerview, City_recyclerview, Dealer_recyclerview, SCrecyclerview,
            ServiceCenter_recyclerview, SCMrecyclerview, Secondhandmobile_recyclerview;

    TextView pname, pprice, pprocessor, pos, pgraphics, pfront_cam, rear_cam, battey, ram, internal_memory,
            screen_size, screen_resolution, screen_type, network, sim, talktime, weight, ext_memory, flash, dimension;
    Button flipcart, amazon, snapdeal, ebay, paytm;
    ImageView pimg;
    TableRow lvflip, lvamazon, lvebay, lvpaytm, lvsnapdeal;
    LinearLayout mobiledetaillv, sliderDotspanel;
    ViewPager viewPager;
    ImageView[] dots;
    int dotscount;
    AdView mAdView;

    A01_MobileComapny_Adapter Cmadapter;
    B04_DealerDetail_Adapter Dealer_adapter;
    C04_ServiceCenterDetail_Adapter Scd_adapter;
    D04_SecondHandMobileDetail_Adapter Scm_adapter;
    A03_ViewPagerAdapter a03ViewPagerAdapter;
    RecyclerView.Adapter City_adapter, SCadapter;

    ArrayList<A01_MobileComapny_List> a01MobileComapny_lists;
    ArrayList<B03_City_List> b03City_lists;
    ArrayList<B04_DealerDetail_List> b04DealerDetail_lists;
    ArrayList<C01_ServiceCenterCompany_List> c01_serviceCenterCompany_lists;
    ArrayList<C03_City_List> c03_city_lists;
    ArrayList<C04_ServiceCenterDetail_List> c04_serviceCenterDetail_lists;
    ArrayList<D01_SecondHandMobileCompany_List> d01_secondHandMobileCompany_lists;
    ArrayList<D03_City_List> d03_city_lists;
    ArrayList<D04_SecondHandMobileDetail_List> d04_secondHandMobileDetail_lists;
    List<A03_SliderList> sliderImg;

    /**
     * Values passed between screens as intent extras. Each screen fills only the ones it uses.
     */
    String Title_Nodata, Company_id, Sid, S_id, C_id, Product_type_id, state_name, cname, cityname, pid, cid;
    RequestQueue rq;
    /**
     * Must be created by the screen before LoadList, which shows it at once and dismisses it in
     * both callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String api = getString(R.string.api_url);
        A01_URLData = api + "mobile_company";
        A02_URLData = api + "mobile/";
        A03_PRODUCTURL = api + "product";
        A03_PRODUCTPriceUrl = api + "product_price";
        A03_ProductImg = api + "product_img";
        B01_URLData = api + "dealer_company";
        B03_URLData = api + "city/";
        B04_URLData = api + "dealer";
        C01_URLData = api + "service_center_company";
        C02_URLData = api + "state";
        C03_URLData = api + "city/";
        C04_URLData = api + "service_center";
        D01_URLData = api + "second_hand_company";
        D03_URLData = api + "city/";
        D04_Urldata = api + "second_hand_dealer";
        // Send_Mail_Exception appends the URL-encoded report to this, so the report becomes the
        // value of the url query parameter.
        MailData = api + "send_error/?url=";
    }

    /** The up arrow that the screens switch on returns to the previous screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that screens enable with setDisplayHomeAsUpEnabled.
        // finish() drops this activity rather than starting a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The context argument is not read. nointernetmsg must already point at the layout's view.
     */
    public void NoInternet(Context context) {
        nointernetmsg.setVisibility(View.VISIBLE);
    }

    /**
     * nodata must be assigned beforehand, as each screen does before calling LoadList.
     */
    public void NodataFound(Context context, String title) {
        nodata.setText(title);
        nodata.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom navigation of the dashboard and the dealer section: each item opens its section in a
     * new task, as the other sections' own listeners do; the item of the screen itself is only
     * marked checked.
     */
    final BottomNavigationView.OnNavigationItemSelectedListener sectionNavigation
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Defaults to the dashboard, so any item id not matched below opens A00_Dashboard.
            Class<?> section = A00_Dashboard.class;
            switch (item.getItemId()) {
                case R.id.navigation_mobile:
                    section = A01_MobileComapny.class;
                    break;
                case R.id.navigation_dealer:
                    section = B01_Dealer.class;
                    break;
                case R.id.navigation_service_center:
                    section = C01_ServiceCenterCompany.class;
                    break;
                case R.id.navigation_smobile:
                    section = D01_SecondHandMobile.class;
                    break;
            }
            // Comparing with the running activity's class keeps a tap on the current section from
            // starting another copy. Returning false would leave the item unselected, so it is
            // checked by hand.
            if (section == A00_BaseClass.this.getClass()) {
                item.setChecked(true);
                return false;
            }
            Intent intent = new Intent(A00_BaseClass.this, section);
            // MULTIPLE_TASK together with NEW_TASK starts the section in a new task every time,
            // even when a task for that activity already exists.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent);
            return true;
        }
    };

    /** What a screen does with the rows of a list that the server answered. */
    interface Rows {
        /**
         * Called on the main thread with the parsed array. A JSONException thrown here is caught
         * and reported by LoadList in the same way as a parse failure.
         */
        void show(JSONArray rows) throws JSONException;
    }

    /**
     * Loads a list for A02, B01 and the state screens, as the other screens load theirs: a progress
     * dialog until the answer; the exact text "[]" shows noDataTitle; a failed request, or an answer
     * that does not parse, is reported.
     */
    void LoadList(int method, String url, final String noDataTitle, final Rows rows) {
        // Shown before the request is queued so that it covers the whole wait.
        progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // Only the exact text [] counts as empty. An answer of " []" parses as
                            // an empty array instead, so show gets zero rows and the no-data
                            // message stays hidden.
                            if (!response.equals("[]")) {
                                rows.show(new JSONArray(response));
                            } else {
                                // Stored in the shared field as well as shown.
                                Title_Nodata = noDataTitle;
                                NodataFound(A00_BaseClass.this, Title_Nodata);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The report names only the top stack frame: its file, its line and
                            // the message.
                            StackTraceElement[] trace = e.getStackTrace();
                            Send_Mail_Exception("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Volley calls this after the last retry times out or fails, or on an error
                // status.
                StackTraceElement[] trace = error.getStackTrace();
                Send_Mail_Exception("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + error.getMessage());
            }
        });
        // 20 × 1000 = 20000 ms for the first attempt, then up to 3 retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(stringRequest);
    }

    /** Uppercases the first letter of each run of ASCII letters and lowercases the rest. */
    public static String capitalize(String capString) {
        // Example: "samsung galaxy s9" becomes "Samsung Galaxy S9", and "iPHONE 11" becomes
        // "Iphone 11". Digits and spaces are not matched and pass through unchanged. The
        // replacement holds only letters, so appendReplacement's special handling of $ and \ never
        // applies.
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }
        // appendTail copies any text after the last letter run, such as trailing digits.
        return capMatcher.appendTail(capBuffer).toString();
    }

    /** Posts the report, lowercased and URL-encoded, to MailData when a connection is available. */
    public void Send_Mail_Exception(String err) {
        // When offline, the report is dropped, not kept for later.
        if (CheckInternet.isInternetAvailable(this)) {
            String url = null;
            try {
                // The text is lowercased before encoding. URLEncoder turns spaces into + and ":"
                // into %3A.
                url = MailData + URLEncoder.encode(err.toLowerCase(), "UTF-8");
                Log.d("url exception", url);
            } catch (Exception e) {
                Log.d("url exception", e.getMessage());
            } finally {
                // The POST has an empty body; the report travels only in the URL query.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failure to send a report is only toasted and not reported
                                // again, so a failing report cannot trigger another report.
                                Toast.makeText(A00_BaseClass.this, "Volley Error - " + error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(stringRequest);
            }
        }
    }
}
