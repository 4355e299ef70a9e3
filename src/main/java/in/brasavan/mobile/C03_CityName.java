/*
 * Lists cities for the state passed in, lets the user narrow the list from the toolbar search box,
 * and hands the rows to C03_CityAdapter. onCreate reads the company, state and product extras,
 * prepares the RecyclerView with an empty list and calls LoadCityData only when a connection is
 * available; otherwise it shows the no-internet view and leaves the list unset. LoadCityData
 * fetches cities for the sid value asynchronously, fills the list and attaches the adapter. filter
 * later builds adapters over subsets of that same list.
 */
package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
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

public class C03_CityName extends A00_BaseClass {

    /**
     * Lets anonymous listeners and helpers pass the activity without writing C03_CityName.this.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c03_cityname_activity);

        try{

            /*--------Check Internet Connect or Not------*/
            nointernetmsg=findViewById(R.id.nointernetmsg);
            if(CheckInternet.isInternetAvailable(C03_CityName.this)){

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

                Intent intent = getIntent();
                // The company id arrives under the key "cid" and the product type under
                // "Product_type_id" with a capital P; the adapter sends them on as "Company_id"
                // and "product_type_id".
                Company_id = intent.getStringExtra("cid");
                Sid = intent.getStringExtra("sid");
                Product_type_id = intent.getStringExtra("Product_type_id");
                state_name = intent.getStringExtra("state_name");
                cname = intent.getStringExtra("cname");

                progressDialog=new ProgressDialog(this);

                cname1=findViewById(R.id.statecityname);
                cname1.setText(capitalize(state_name+" City List"));


                City_recyclerview = findViewById(R.id.sc_cityname);
                City_recyclerview.setHasFixedSize(true);
                City_recyclerview.setLayoutManager(new LinearLayoutManager(this));
                nodata = findViewById(R.id.nodata);
                // Must exist before LoadCityData runs, because its response handler appends into
                // it.
                c03_city_lists = new ArrayList<>();

                LoadCityData();
            }else{
                NoInternet(context);
            }
        }catch (Exception e){
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            System.out.println("Mobile App :- "+stackTraceElements[0].getFileName()+" Line:-"+stackTraceElements[0].getLineNumber()+" Error:- "+e.getMessage());
        }

    }

    /**
     * Keeps every city whose name contains the text, ignoring case: "pur" keeps "Jaipur" and
     * "Kanpur", and an empty query keeps all. The full list is never changed; each call attaches a
     * new adapter over a fresh subset, so clearing the query restores every city.
     */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (c03_city_lists == null) {
            return;
        }
        //new array list that will hold the filtered data
        ArrayList<C03_City_List> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (C03_City_List s : c03_city_lists) {
            //if the existing elements contains the search input
            if (s.getCityname().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }
        //creating a new adapter with the filtered list
        City_adapter = new C03_CityAdapter(filterdNames, getApplicationContext(),Company_id,cname,state_name,Sid,Product_type_id);
        City_recyclerview.setAdapter(City_adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.main, menu);
            MenuItem menuitm = menu.findItem(R.id.menu_search);
            // The first toolbar item opens the dashboard; returning false leaves the click open to
            // the menu's normal handling.
            menu.findItem(R.id.action_item_one).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    Intent i = new Intent(getApplicationContext(), A00_Dashboard.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(i);
                    return false;
                }
            });

            SearchView searchView = (SearchView) menuitm.getActionView();
            // Filtering runs on every keystroke; submit adds nothing, and both return false so the
            // SearchView keeps its default behaviour.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    filter(newText);
                    return false;
                }
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });

        }catch (Exception e){
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            System.out.println("Mobile App :- "+stackTraceElements[0].getFileName()+" Line:-"+stackTraceElements[0].getLineNumber()+" Error:- "+e.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }




    /**
     * Shows a progress dialog, then queues a GET for C03_URLData followed by the sid value on the
     * app's shared Volley queue; the reply is handled later on the main thread, after onCreate has
     * returned.
     */
    private void LoadCityData() {
        try{
            progressDialog.setMessage("Please Wait Wil Data Fetch From Server");
            progressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, C03_URLData+Sid,
                    new Response.Listener<String>() {
                        public void onResponse(String response) {
                            try {
                                // Dismissed only while still showing; any exception here is
                                // swallowed, and finally clears the field either way.
                                if (progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }  catch(IllegalArgumentException ie){
                                progressDialog = null;
                            }  catch (Exception e){
                                progressDialog = null;
                            }finally{
                                progressDialog = null;
                                try {

                                    // JSONArray of cities
                                    if (response.equals("[]")) {
                                        Title_Nodata="There Is No City";
                                        NodataFound(context, Title_Nodata );
                                    } else {
                                        JSONArray jsonArrayCity = new JSONArray(response);

                                        for (int i = 0; i < jsonArrayCity.length(); i++) {
                                            JSONObject objCity = jsonArrayCity.getJSONObject(i);

                                            // Each element needs string fields "city" and "id"; a
                                            // missing one throws JSONException, which ends the
                                            // loop and skips attaching the adapter, though cities
                                            // already added stay in the list.
                                            C03_City_List c03_city_list = new C03_City_List(objCity.getString("city"),objCity.getString("id"));

                                            c03_city_lists.add(c03_city_list);

                                        }

                                        // Attached only after the loop, over the same list object
                                        // that filter later reads.
                                        City_adapter = new C03_CityAdapter(c03_city_lists, getApplicationContext(),Company_id,cname,state_name,Sid,Product_type_id);
                                        City_recyclerview.setAdapter(City_adapter);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    StackTraceElement[] stackTraceElements = e.getStackTrace();
                                    Send_Mail_Exception("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + e.getMessage());
                                }
                            }
                        }
                    },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Volley errors are reported like other failures: the top frame's file, line
                    // and message.
                    StackTraceElement[] stackTraceElements = error.getStackTrace();
                    System.out.println("Mobile App :- "+stackTraceElements[0].getFileName()+" Line:-"+stackTraceElements[0].getLineNumber()+" Error:- "+error.getMessage());
                    Send_Mail_Exception("Mobile App :- "+stackTraceElements[0].getFileName()+" Line:-"+stackTraceElements[0].getLineNumber()+" Error:- "+error.getMessage());

                }
            });
            // Same 20-second starting timeout and three retries as the error reports.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            A03_CustomVolleyRequest.getInstance(C03_CityName.this).addToRequestQueue(stringRequest);

        }catch (Exception e){
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            System.out.println("Mobile App :- "+stackTraceElements[0].getFileName()+" Line:-"+stackTraceElements[0].getLineNumber()+" Error:- "+e.getMessage());
            Send_Mail_Exception("Mobile App :- "+stackTraceElements[0].getFileName()+" Line:-"+stackTraceElements[0].getLineNumber()+" Error:- "+e.getMessage());
        }
    }



}
