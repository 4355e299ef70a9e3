/*
 * Shows the details screen for one phone: the product and category ids come from the launching
 * intent, and three GET requests, all queued through A03_CustomVolleyRequest, fill the screen
 * asynchronously. The details response fills the spec text views and the main picture, and sets up
 * the store rows, hiding each row whose link field is "-" or "0". The price response appends a
 * bracketed rupee price to each store label, and the image response builds the ViewPager pages and
 * one dot per page. The responses may arrive in any order: the details and price responses both
 * touch the store views, but one only sets listeners and visibility while the other only changes
 * text. Without a connection no request is sent and the details layout is hidden.
 */
package in.brasavan.mobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A03_MobileDetails extends A00_BaseClass {

    /**
     * Kept as a field so the anonymous listeners below can reach the activity, since a bare this
     * inside them would be the listener object. It is used for the alert builder, Picasso and the
     * no-internet call.
     */
    Context context = this;

    /**
     * Sets up the screen. Only when CheckInternet reports a connection does it read the ids, bind
     * every view and start the details, price and image requests. Everything sits in one try, so a
     * failure during setup is printed with the first stack frame's file and line instead of ending
     * the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a03_mobile_details_activity);
        try {
            // The two views that the no-internet branch uses are looked up first. The other views,
            // the dialog and all three requests are set up only when a connection is available.
            nointernetmsg = findViewById(R.id.nointernetmsg);
            mobiledetaillv = findViewById(R.id.mobiledetaillv);
            // Decides the whole screen: either all three requests are sent, or the layout is
            // hidden and NoInternet is called.
            if (CheckInternet.isInternetAvailable(this)) {
                // Created before LoadSingleProduct runs, because that method shows this dialog at
                // once and its response listener later dismisses it and clears the field.
                progressDialog = new ProgressDialog(this);

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

                Intent intent = getIntent();
                // pid and cid together form the path of the details URL, while pid alone is used
                // for the price and image URLs. A missing extra reads as null, and string
                // concatenation then puts the text null into the URL.
                this.pid = intent.getStringExtra("pid");
                this.cid = intent.getStringExtra("cid");
                // Every view field is bound here, before any request is queued, because the
                // response listeners write straight into these fields.
                pname = findViewById(R.id.pname);
                pprice = findViewById(R.id.pprice);
                pprocessor = findViewById(R.id.pprocesser);
                pos = findViewById(R.id.pos);
                pgraphics = findViewById(R.id.graphics);
                pfront_cam = findViewById(R.id.front_cam);
                rear_cam = findViewById(R.id.rear_cam);
                battey = findViewById(R.id.battery);
                ram = findViewById(R.id.pram);
                internal_memory = findViewById(R.id.inter_momery);
                flipcart = findViewById(R.id.flipcart);
                amazon = findViewById(R.id.amazon);
                snapdeal = findViewById(R.id.snapdeal);
                ebay = findViewById(R.id.ebay);
                paytm = findViewById(R.id.paytm);
                pimg = findViewById(R.id.pimg);
                screen_size = findViewById(R.id.screen_size);
                screen_resolution = findViewById(R.id.screen_res);
                screen_type = findViewById(R.id.screen_type);
                network = findViewById(R.id.network);
                sim = findViewById(R.id.sim);
                talktime = findViewById(R.id.talktime);
                weight = findViewById(R.id.weight);
                ext_memory = findViewById(R.id.ext_memory);
                flash = findViewById(R.id.flash);
                dimension = findViewById(R.id.dimension);
                lvflip = findViewById(R.id.flipcartlv);
                lvamazon = findViewById(R.id.amazonlv);
                lvebay = findViewById(R.id.ebaylv);
                lvpaytm = findViewById(R.id.paytmlv);
                lvsnapdeal = findViewById(R.id.snapdeallv);

                // Both loaders run before rq is assigned. They ask A03_CustomVolleyRequest for the
                // queue themselves, so they do not depend on rq.
                LoadSingleProduct();
                LoadProductPrice();

                // The shared queue that the details, price and image requests go through.
                rq = A03_CustomVolleyRequest.getInstance(this).getRequestQueue();
                // The image response adds to this list, so it must exist before sendRequest is
                // called.
                sliderImg = new ArrayList<>();
                viewPager = findViewById(R.id.viewPager);
                sliderDotspanel = findViewById(R.id.SliderDots);
                // Sent only after viewPager and sliderDotspanel are bound, because its listener
                // sets the adapter on one and adds dot views to the other.
                sendRequest();

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Resets every dot to active_dot, then gives the selected page's dot the
                        // notactive drawable, so exactly one dot differs. Example: with 3 pages
                        // and page 2 selected, dots 0 and 1 get active_dot and dot 2 gets
                        // notactive. The image response sets both dots and dotscount.
                        for (int j = 0; j < dotscount; j++) {
                            dots[j].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                        }
                        dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.notactive));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
            } else {
                // The details layout is hidden and NoInternet is given the activity. No other
                // view, dialog or request is set up in this branch.
                mobiledetaillv.setVisibility(View.GONE);
                NoInternet(context);
            }

        } catch (Exception e) {
            // Only the top frame is reported, which gives the file and line where the exception
            // was thrown.
            StackTraceElement[] trace = e.getStackTrace();
            System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
        }

    }

    /**
     * Fetches the phone's details from A03_PRODUCTURL/cid/pid and fills the screen from the
     * response. The body is treated as a JSON array: the exact text [] means there is no record,
     * and anything else is parsed. Each element is written into the same views, so with several
     * elements the last element's values stay visible.
     */
    private void LoadSingleProduct() {
        try {
            // The progress dialog stays up until the details response or error arrives.
            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            progressDialog.show();

            // The body arrives as a String, which lets the empty case be detected by a plain text
            // comparison before any parsing.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, A03_PRODUCTURL + "/" + cid + "/" + pid,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // The null check matters because the finally block below clears
                                // the field after the first response.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            } catch (final IllegalArgumentException e) {
                                // the dialog may already be detached; the response is still handled below
                            } catch (final Exception e) {
                                // any other failure while dismissing is ignored as well
                            } finally {
                                // Cleared whether or not the dismiss worked, so the dialog object
                                // is no longer held once the response is handled.
                                progressDialog = null;

                                try {
                                    // Only the exact two-character text [] counts as empty. A body
                                    // such as [ ] with a space goes on to parsing, gives zero loop
                                    // passes and leaves the views as laid out.
                                    if (response.equals("[]")) {
                                        // The details layout is hidden, and a dialog offers only a
                                        // negative button. Clicking it calls onBackPressed to
                                        // leave the screen.
                                        mobiledetaillv.setVisibility(View.GONE);
                                        AlertDialog.Builder alertDialog;
                                        // The material alert theme is passed only from API 21
                                        // (LOLLIPOP) on. Older devices get the builder's default
                                        // theme.
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                            alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                        } else {
                                            alertDialog = new AlertDialog.Builder(context);
                                        }
                                        alertDialog.setTitle("Mobile Info")
                                                .setMessage("There Is Not Detail")
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        onBackPressed();
                                                    }
                                                }).setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    } else {
                                        // A body that is not a JSON array throws JSONException,
                                        // which is caught at the end and only printed.
                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject c = jsonArray.getJSONObject(i);

                                            // getString throws when a key is absent. That skips
                                            // the rest of this element's fields, store rows and
                                            // image: views already filled keep their new values
                                            // and the rest keep their layout text.
                                            pname.setText(capitalize(c.getString("name")));
                                            pos.setText(c.getString("os"));
                                            // The price is shown with a rupee sign in front, so
                                            // 12999 becomes ₹12999.
                                            pprice.setText("₹" + c.getString("price"));
                                            pprocessor.setText(c.getString("processor"));
                                            pgraphics.setText(c.getString("graphics"));
                                            pfront_cam.setText(c.getString("front_camera"));
                                            rear_cam.setText(c.getString("rear_camera"));
                                            battey.setText(c.getString("battery"));
                                            ram.setText(c.getString("ram"));
                                            internal_memory.setText(c.getString("internal_memory"));
                                            screen_size.setText(c.getString("screen_size"));
                                            screen_resolution.setText(c.getString("screen_resolution"));
                                            screen_type.setText(c.getString("screen_type"));
                                            flash.setText(c.getString("flash"));
                                            weight.setText(c.getString("weight"));
                                            talktime.setText(c.getString("talk_time"));
                                            dimension.setText(c.getString("dimension"));
                                            ext_memory.setText(c.getString("expandable_memory"));
                                            network.setText(c.getString("network"));
                                            sim.setText(c.getString("sim"));

                                            // A store field of "-" or "0" means there is no link,
                                            // and the store's whole row is hidden. Any other value
                                            // is used as the URL. The same rule repeats for the
                                            // other four stores below.
                                            if (!(c.getString("flipkart").equals("-")) && !(c.getString("flipkart").equals("0"))) {
                                                // Set together with the click listener so the label
                                                // behaves as a link.
                                                flipcart.setMovementMethod(LinkMovementMethod.getInstance());
                                                flipcart.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String storeUrl = null;
                                                        try {
                                                            // The URL is read again from the captured object
                                                            // when the button is clicked, not when the row is
                                                            // set up. If the read fails, storeUrl stays null before
                                                            // Uri.parse.
                                                            storeUrl = c.getString("flipkart");
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        // ACTION_VIEW with the parsed URL hands it to an app
                                                        // that can view it, such as a browser.
                                                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                                                        startActivity(browse);
                                                    }
                                                });
                                            } else {
                                                // Hiding the row removes the label from the layout,
                                                // so the price that LoadProductPrice appends to it
                                                // is not seen.
                                                lvflip.setVisibility(View.GONE);
                                            }
                                            if (!(c.getString("amazon").equals("-")) && !(c.getString("amazon").equals("0"))) {
                                                amazon.setMovementMethod(LinkMovementMethod.getInstance());
                                                amazon.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String storeUrl = null;
                                                        try {
                                                            storeUrl = c.getString("amazon");
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                                                        startActivity(browse);
                                                    }
                                                });
                                            } else {
                                                lvamazon.setVisibility(View.GONE);
                                            }

                                            if (!(c.getString("ebay").equals("-")) && !(c.getString("ebay").equals("0"))) {
                                                ebay.setMovementMethod(LinkMovementMethod.getInstance());
                                                ebay.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String storeUrl = null;
                                                        try {
                                                            storeUrl = c.getString("ebay");
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                                                        startActivity(browse);
                                                    }
                                                });
                                            } else {
                                                lvebay.setVisibility(View.GONE);
                                            }

                                            if (!(c.getString("paytm").equals("-")) && !(c.getString("paytm").equals("0"))) {
                                                paytm.setMovementMethod(LinkMovementMethod.getInstance());
                                                paytm.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String storeUrl = null;
                                                        try {
                                                            storeUrl = c.getString("paytm");
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                                                        startActivity(browse);
                                                    }
                                                });
                                            } else {
                                                lvpaytm.setVisibility(View.GONE);
                                            }

                                            if (!(c.getString("snapdeal").equals("-")) && !(c.getString("snapdeal").equals("0"))) {
                                                snapdeal.setMovementMethod(LinkMovementMethod.getInstance());
                                                snapdeal.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String storeUrl = null;
                                                        try {
                                                            storeUrl = c.getString("snapdeal");
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                                                        startActivity(browse);
                                                    }
                                                });
                                            } else {
                                                lvsnapdeal.setVisibility(View.GONE);
                                            }

                                            // The record's image path is appended to a fixed site
                                            // prefix. Picasso shows the loader drawable while
                                            // fetching and notfound on failure, and fit() scales
                                            // the result to the ImageView's size.
                                            Picasso.with(context).load("https://www.shop-catalog.example/" + c.getString("img_src")).placeholder(R.drawable.loader)
                                                    .error(R.drawable.notfound).fit().into(pimg);
                                        }
                                    }
                                } catch (final JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Closes the wait dialog and shows the Volley error message in a short toast.
                    // Nothing further is retried beyond the retry policy set below.
                    progressDialog.dismiss();
                    Toast.makeText(A03_MobileDetails.this, "Volley Error - " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // The timeout constant is in seconds and is multiplied by 1000 because Volley expects
            // milliseconds. MAXIMUM_RETRY_STRING_REQUEST sets how many extra attempts follow a
            // timeout, and each attempt's timeout is grown by the default backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes through the shared queue that sendRequest uses too.
            A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(stringRequest);

        } catch (Exception e) {
            // A failure while building or queueing the request is printed and also passed, with
            // the same text, to Send_Mail_Exception.
            StackTraceElement[] trace = e.getStackTrace();
            System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }

    /**
     * Fetches store prices from A03_PRODUCTPriceUrl/pid and appends each known price to its store
     * label. It shows its own wait dialog, separate from the one LoadSingleProduct uses, so two
     * dialogs can be up until both responses arrive.
     */
    private void LoadProductPrice() {
        try {
            // A one-element array is used instead of a plain local so the anonymous listeners can
            // set the slot to null, because inner classes may capture only effectively final
            // locals. It also shadows the progressDialog field.
            final ProgressDialog[] progressDialog = {new ProgressDialog(this)};
            progressDialog[0].setMessage("Please Wait Wil Data Fetch From Server");
            progressDialog[0].show();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, A03_PRODUCTPriceUrl + "/" + pid,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (progressDialog[0] != null && progressDialog[0].isShowing()) {
                                    progressDialog[0].dismiss();
                                }

                            } catch (final IllegalArgumentException e) {
                                // the dialog may already be detached; the response is still handled below
                            } catch (final Exception e) {
                                // any other failure while dismissing is ignored as well
                            } finally {
                                progressDialog[0] = null;

                                try {
                                    // An exact [] body means there are no prices and leaves the
                                    // labels unchanged.
                                    if (response.equals("[]")) {

                                    } else {

                                        JSONArray jsonArray = new JSONArray(response);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject c = jsonArray.getJSONObject(i);
                                            // All five keys must be present. A missing key throws
                                            // before any label of that element is updated.
                                            String amazonprice = c.getString("amazon");
                                            String ebayprice = c.getString("ebay");
                                            String snapdealprice = c.getString("snapdeal");
                                            String flipcartprice = c.getString("flipkart");
                                            String paytmprice = c.getString("paytm");

                                            // A JSON null read through getString comes back as the
                                            // text null, so that text marks a store with no price.
                                            // Otherwise the price is appended to the label's
                                            // current text: a label reading Buy with price 9999
                                            // becomes Buy[  ₹ 9999 ] . If the array has two
                                            // elements, the label gains two bracketed prices.
                                            if (!flipcartprice.equals("null")) {
                                                flipcart.setText(flipcart.getText() + "[  ₹ " + flipcartprice + " ] ");
                                            }

                                            if (!amazonprice.equals("null")) {
                                                amazon.setText(amazon.getText() + "[  ₹ " + amazonprice + " ] ");
                                            }

                                            if (!ebayprice.equals("null")) {
                                                ebay.setText(ebay.getText() + "[  ₹ " + ebayprice + " ] ");
                                            }

                                            if (!snapdealprice.equals("null")) {
                                                snapdeal.setText(snapdeal.getText() + "[  ₹ " + snapdealprice + " ] ");
                                            }

                                            if (!paytmprice.equals("null")) {
                                                paytm.setText(paytm.getText() + "[  ₹ " + paytmprice + " ] ");
                                            }
                                        }
                                    }
                                } catch (final JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Closes this request's dialog and reports the error's top stack frame and
                    // message both to standard output and through Send_Mail_Exception. Unlike the
                    // details request, no toast is shown.
                    progressDialog[0].dismiss();
                    StackTraceElement[] trace = error.getStackTrace();
                    System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + error.getMessage());
                    Send_Mail_Exception("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + error.getMessage());
                }
            });

            // Uses the same timeout and retry settings as the details request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(stringRequest);

        } catch (Exception e) {
            StackTraceElement[] trace = e.getStackTrace();
            System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
        }

    }

    /**
     * Fetches the gallery images from A03_ProductImg/pid and turns the response into ViewPager
     * pages plus a row of dot indicators. Unlike the two loaders it sets no retry policy, so
     * Volley's default applies, and it shows no wait dialog.
     */
    public void sendRequest() {

        try {
            // JsonArrayRequest with a null body parses the response as a JSON array before the
            // listener runs. A body that is not an array reaches the error listener instead.
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, A03_ProductImg + "/" + pid, null,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {
                            A03_SliderList a03SliderList;
                            // Each element becomes one A03_SliderList whose URL is the fixed site
                            // prefix followed by img_src. If img_src cannot be read, the item is
                            // still added with no URL set, so the list length always equals the
                            // array length.
                            for (int i = 0; i < response.length(); i++) {
                                a03SliderList = new A03_SliderList();
                                try {
                                    a03SliderList.setSliderImageUrl("https://www.shop-catalog.example" + response.getJSONObject(i).getString("img_src"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sliderImg.add(a03SliderList);
                            }

                            // The adapter is created only after all items are in the list. The dot
                            // count is taken from the adapter, so dots and pages match.
                            a03ViewPagerAdapter = new A03_ViewPagerAdapter(sliderImg, A03_MobileDetails.this);
                            viewPager.setAdapter(a03ViewPagerAdapter);
                            dotscount = a03ViewPagerAdapter.getCount();
                            // Sized here and read by the page listener set up in onCreate.
                            dots = new ImageView[dotscount];

                            for (int i = 0; i < dotscount; i++) {

                                dots[i] = new ImageView(A03_MobileDetails.this);
                                dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Gives 8 pixels of space to the left and right of each dot.
                                // setMargins takes raw pixels, not dp.
                                params.setMargins(8, 0, 8, 0);

                                // Dots are added in page order, so dots[i] is the indicator for
                                // page i.
                                sliderDotspanel.addView(dots[i], params);

                            }
                            // Gives page 0's dot the notactive drawable, which is the one
                            // onPageSelected gives the selected dot, to match the pager's first
                            // page. The check stops an empty response from indexing an empty
                            // array.
                            if (dotscount > 0) {
                                dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.notactive));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Errors are only printed and sent to Send_Mail_Exception. The pager stays
                    // without an adapter and no dots are added.
                    StackTraceElement[] trace = volleyError.getStackTrace();
                    System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + volleyError.getMessage());
                    Send_Mail_Exception("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + volleyError.getMessage());
                }
            });

            // The image request goes through the shared queue held by A03_CustomVolleyRequest.
            A03_CustomVolleyRequest.getInstance(this).addToRequestQueue(jsonArrayRequest);

        } catch (Exception e) {
            // A failure while building or queueing the image request is reported the same way as
            // in the two loaders.
            StackTraceElement[] trace = e.getStackTrace();
            System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
        }

    }
}
