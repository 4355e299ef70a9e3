package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one company, from the extras that A01_MobileComapny_Adapter puts (logo, name, customer
 * care), and its mobiles in a three-column grid.
 */
public class A02_MobileName extends A00_BaseClass {

    Context context = this;
    RecyclerView Mobile_recyclerview;
    ArrayList<A02_MobileName_List> a02MobileName_lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a02_mobilename_activity);
        try {
            nointernetmsg = findViewById(R.id.nointernetmsg);
            if (CheckInternet.isInternetAvailable(this)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                Intent intent = getIntent();
                cid = intent.getStringExtra("cid");
                cname = intent.getStringExtra("cname");

                Picasso.with(context).load(intent.getStringExtra("cimg")).placeholder(R.drawable.loader)
                        .error(R.drawable.notfound).into((ImageView) findViewById(R.id.cimg));
                cname1 = findViewById(R.id.cname);
                cname1.setText(capitalize(cname));
                ((TextView) findViewById(R.id.customer)).setText("Customer Care : " + intent.getStringExtra("customer"));

                nodata = findViewById(R.id.nodata);
                progressDialog = new ProgressDialog(this);
                Mobile_recyclerview = findViewById(R.id.mobilename);
                Mobile_recyclerview.setHasFixedSize(true);
                Mobile_recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
                a02MobileName_lists = new ArrayList<>();
                LoadMobileData();
            } else {
                NoInternet(context);
            }
        } catch (Exception e) {
            StackTraceElement[] trace = e.getStackTrace();
            System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }

    private void LoadMobileData() {
        progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, A02_URLData + cid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            if (!response.equals("[]")) {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o = jsonArray.getJSONObject(i);
                                    a02MobileName_lists.add(new A02_MobileName_List(o.getString("product_id"),
                                            o.getString("name"), o.getString("price"), o.getString("img_src")));
                                }
                                Mobile_recyclerview.setAdapter(new A02_MobileName_Adapter(a02MobileName_lists, context, cid));
                            } else {
                                Title_Nodata = "There Is No Mobile";
                                NodataFound(context, Title_Nodata);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                StackTraceElement[] trace = error.getStackTrace();
                Send_Mail_Exception("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + error.getMessage());
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
