/*
 * Shows a list of cities in a RecyclerView, with each name in title case and the city id set as
 * the row's text-view tag. Tapping a row starts the dealer-detail activity. The intent carries the
 * city's id and name, plus the company id, sid, cname and state name given to the constructor. Any
 * exception while binding is printed and then sent as a lower-cased, URL-encoded error report
 * through the app's shared Volley queue, with a 20-second timeout and 3 retries.
 */
package in.brasavan.mobile;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class D03_CityAdapter extends RecyclerView.Adapter<D03_CityAdapter.Viewholder> {

    /**
     * Base of the error-report endpoint; the encoded message is appended directly after its
     * trailing url= query key.
     */
    public String MailData = "https://www.app-backend.example/api/send_error/?url=";
    /**
     * Given in seconds and multiplied by 1000 where it is used, because DefaultRetryPolicy takes
     * milliseconds.
     */
    int MAXIMUM_TIMEOUT_IN_SECONDS=20;
    /**
     * DefaultRetryPolicy counts retries after the first try, so a failing report can be attempted
     * up to four times in all.
     */
    int MAXIMUM_RETRY_STRING_REQUEST=3;
    /**
     * Read by position in onBindViewHolder, and getItemCount returns its size, so it must not be
     * null.
     */
    private List<D03_City_List> d03_city_lists;
    private Context context;
    public String Company_id,cname,state_name,Sid;


    /**
     * Stores the list reference as given, not a copy; the four strings are forwarded unchanged as
     * extras on every row tap.
     */
    public D03_CityAdapter(List<D03_City_List> mycity, Context context, String company_id, String cname, String state_name,String sid) {
        this.d03_city_lists = mycity;
        this.context = context;
        this.Company_id=company_id;
        this.cname=cname;
        this.state_name=state_name;
        this.Sid=sid;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.d03_city_list, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int i) {

        try {

            // The listener captures this entry, and a recycled holder gets a new listener for its
            // new position on each bind.
            final D03_City_List city_list = d03_city_lists.get(i);
            viewholder.TxtCity.setText(capitalize(city_list.getCityname()));
            // The click handler takes the id from the captured entry, not from this tag.
            viewholder.TxtCity.setTag(city_list.getcid());

            viewholder.ClinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent MSDealer_list = new Intent(context, D04_ScondHandMobileDealer_Detail.class);
                    // NEW_TASK is required when context is not an activity, and the activity in
                    // this document passes getApplicationContext() here.
                    MSDealer_list.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    MSDealer_list.putExtra("cid", city_list.getcid());
                    MSDealer_list.putExtra("cityname", city_list.getCityname());
                    MSDealer_list.putExtra("Company_id", Company_id);
                    MSDealer_list.putExtra("sid", Sid);
                    MSDealer_list.putExtra("cname", cname);
                    MSDealer_list.putExtra("state_name", state_name);
                    context.startActivity(MSDealer_list);
                }
            });
        }
        catch (Exception e) {
            // Only the top stack frame goes into the report: its file name and line number,
            // followed by the message.
            StackTraceElement[] TraceElement = e.getStackTrace();
            System.out.println("Mobile App :- " + TraceElement[0].getFileName() + " Line:-" + TraceElement[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + TraceElement[0].getFileName() + " Line:-" + TraceElement[0].getLineNumber() + " Error:- " + e.getMessage());

        }
    }

    @Override
    public int getItemCount() {
        return d03_city_lists.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        public TextView TxtCity;
        public LinearLayout ClinearLayout;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            TxtCity = itemView.findViewById(R.id.txtcity);
            ClinearLayout = itemView.findViewById(R.id.linearlycity);
        }
    }

    private String capitalize(String capString) {
        StringBuffer capBuffer = new StringBuffer();
        // Each run of ASCII letters counts as one word; its first letter is upper-cased and the
        // rest lower-cased, while other characters pass through unchanged. For example, "new
        // DELHI-east" becomes "New Delhi-East". A null name throws here, and onBindViewHolder
        // catches that.
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }


    public void Send_Mail_Exception(final String error) {
        // With no connection nothing is sent, so a report raised offline is dropped.
        if (CheckInternet.isInternetAvailable(context))
        {
            String new_URL= null;
            try {
                System.out.println("URL after encoding :");
                // The whole message is lower-cased before encoding. For example, "Mobile App :-
                // X.java" is sent as mobile+app+%3A-+x.java.
                new_URL = MailData+URLEncoder.encode(error.toLowerCase(),"UTF-8");
                Log.d("url exception",new_URL);

            }
            catch (Exception e)
            {
                Log.d("url exception",e.getMessage());
            }
            finally {
                // the report is sent even when building the URL failed
                StringRequest stringRequest = new StringRequest(Request.Method.POST, new_URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed report is only shown as a short toast; it is not reported
                        // again.
                        Toast.makeText(context, "Volley Error - "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                stringRequest.setRetryPolicy(new DefaultRetryPolicy((MAXIMUM_TIMEOUT_IN_SECONDS*1000), MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The report goes through the one queue that the app shares.
                A03_CustomVolleyRequest.getInstance(context).addToRequestQueue(stringRequest);
            }
        }
    }



}
