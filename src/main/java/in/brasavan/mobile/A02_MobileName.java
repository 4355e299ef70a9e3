/*
 * Shows one phone maker's page: logo, capitalized name and customer-care number taken straight
 * from the intent extras, followed by that maker's mobiles three per row. Without a connection,
 * only the no-internet message is shown and nothing is loaded. The list is fetched from
 * A02_URLData plus the company id through LoadList. The Rows callback fills a02MobileName_lists
 * and then sets an adapter that carries cid on to each tapped mobile.
 */
package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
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
            // The action bar and all list setup happen only when online. Offline, the recycler
            // view never gets a layout manager or an adapter.
            if (CheckInternet.isInternetAvailable(this)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                Intent intent = getIntent();
                cid = intent.getStringExtra("cid");
                cname = intent.getStringExtra("cname");

                // Picasso shows the loader drawable while loading and the notfound drawable if the
                // URL is missing or fails.
                Picasso.with(context).load(intent.getStringExtra("cimg")).placeholder(R.drawable.loader)
                        .error(R.drawable.notfound).into((ImageView) findViewById(R.id.cimg));
                cname1 = findViewById(R.id.cname);
                // capitalize needs a non-null name. A missing cname extra throws here, and the
                // catch below only prints it.
                cname1.setText(capitalize(cname));
                ((TextView) findViewById(R.id.customer)).setText("Customer Care : " + intent.getStringExtra("customer"));

                nodata = findViewById(R.id.nodata);
                // Created before LoadMobileData because LoadList shows it immediately.
                progressDialog = new ProgressDialog(this);
                Mobile_recyclerview = findViewById(R.id.mobilename);
                Mobile_recyclerview.setHasFixedSize(true);
                Mobile_recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
                // Must exist before the load, since the Rows callback appends to it.
                a02MobileName_lists = new ArrayList<>();
                LoadMobileData();
            } else {
                NoInternet(context);
            }
        } catch (Exception e) {
            // Setup errors are printed with the top frame's file and line; they are not sent
            // through Send_Mail_Exception.
            StackTraceElement[] trace = e.getStackTrace();
            System.out.println("Mobile App :- " + trace[0].getFileName() + " Line:-" + trace[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }

    private void LoadMobileData() {
        // A GET to A02_URLData with the company id appended; for example, cid 7 gives the api_url
        // prefix followed by mobile/7.
        LoadList(Request.Method.GET, A02_URLData + cid, "There Is No Mobile", new Rows() {
            @Override
            public void show(JSONArray rows) throws JSONException {
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    // getString throws when a key is missing. LoadList then reports the error, and
                    // the adapter below is never set, so no mobiles appear even if earlier rows
                    // were added.
                    a02MobileName_lists.add(new A02_MobileName_List(o.getString("product_id"),
                            o.getString("name"), o.getString("price"), o.getString("img_src")));
                }
                // Set once, after every row has been added.
                Mobile_recyclerview.setAdapter(new A02_MobileName_Adapter(a02MobileName_lists, context, cid));
            }
        });
    }
}
