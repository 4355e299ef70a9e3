/*
 * Shows one row per city and opens the service-centre detail screen for the tapped city. Every row
 * forwards the same company, state and product values from the constructor, plus its own city id
 * and name, in the launch intent. City names are run through capitalize when bound. A failure
 * while binding is printed and sent, lowercased and URL-encoded, to an error-report endpoint
 * through the app's shared Volley queue.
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

public class C03_CityAdapter extends RecyclerView.Adapter<C03_CityAdapter.Viewholder> {

    /**
     * Same for every row; only passed on in the click intent.
     */
    public String Company_id,cname,state_name,Sid,product_type_id;
    private List<C03_City_List> c03_city_lists;
    private Context context;

    //error mail
    public String MailData = "https://www.app-backend.example/api/send_error/?url=";

    /**
     * With Volley's default backoff multiplier of 1 each retry doubles the timeout, so the four
     * attempts wait up to 20, 40, 80 and 160 seconds.
     */
    int MAXIMUM_TIMEOUT_IN_SECONDS = 20;
    int MAXIMUM_RETRY_STRING_REQUEST = 3;

    /**
     * The list is kept by reference, so getItemCount and binding see whatever the caller's list
     * holds at that moment.
     */
    public C03_CityAdapter(List<C03_City_List> c03_city_lists, Context context, String company_id, String cname, String state_name, String sid,String product_type_id) {
        this.c03_city_lists = c03_city_lists;
        this.context = context;
        this.Company_id = company_id;
        this.cname = cname;
        this.state_name = state_name;
        this.Sid = sid;
        this.product_type_id = product_type_id;
    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.c03_city_list,parent,false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        try{
            // Final so the click listener can capture it; each bind replaces the previous
            // listener, so a recycled row always opens the city it now shows.
            final C03_City_List c03_city_list = c03_city_lists.get(position);
            holder.TxtCity.setText(capitalize(c03_city_list.getCityname()));
            // The city id rides on the text view's tag; nothing in this adapter reads it back.
            holder.TxtCity.setTag(c03_city_list.getcid());

            holder.ClinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context,C04_ServiceCenter_Detail.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity hands in its
                    // application context, and starting an activity from a non-activity context
                    // needs it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    i.putExtra("cid", c03_city_list.getcid());
                    i.putExtra("cityname", c03_city_list.getCityname());
                    i.putExtra("Company_id", Company_id);
                    i.putExtra("sid", Sid);
                    i.putExtra("cname", cname);
                    i.putExtra("state_name", state_name);
                    i.putExtra("product_type_id", product_type_id);
                    context.startActivity(i);
                }
            });

        }catch (Exception e){

            // Only the top stack frame is reported: its file name and line, then the exception
            // message.
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            System.out.println("Mobile App :- "+stackTraceElements[0].getFileName()+" Line:-"+stackTraceElements[0].getLineNumber()+" Error:- "+e.getMessage());
            Send_Mail_Exception("Mobile App :- "+stackTraceElements[0].getFileName()+" Line:-"+stackTraceElements[0].getLineNumber()+" Error:- "+e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return c03_city_lists.size();
    }

    /**
     * Uppercases the first letter of each run of letters and lowercases the rest, leaving other
     * characters in place; matching ignores case, so "NEW DELHI" becomes "New Delhi", and
     * "o'brien" becomes "O'Brien" because the apostrophe ends a run. appendTail adds the text
     * after the last match.
     */
    private String capitalize(final String line) {
        StringBuffer str = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)",Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(line);

        while (matcher.find()) {

            matcher.appendReplacement(str, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(str).toString();
    }

    /**
     * Finds the name view and the clickable row layout once per inflated row, so binding only sets
     * text and a listener.
     */
    public class Viewholder extends RecyclerView.ViewHolder{

        public TextView TxtCity ;
        public LinearLayout ClinearLayout;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            TxtCity=itemView.findViewById(R.id.txtcity);
            ClinearLayout=itemView.findViewById(R.id.linearlycity);

        }
    }

    /**
     * Does nothing without a connection. The text is lowercased and URL-encoded as UTF-8, so a
     * space becomes "+", then appended to MailData. The response body is ignored; a failure shows
     * a short toast with the Volley message.
     */
    public void Send_Mail_Exception(String ExceptionString) {

        if (CheckInternet.isInternetAvailable(context)) {

            String URLData = null;

            try {
                System.out.println("URL after encoding :");
                URLData = MailData + URLEncoder.encode(ExceptionString.toLowerCase(), "UTF-8");

                Log.d("url exception", URLData);
            } catch (Exception e) {
                Log.d("url exception", e.getMessage());
            } finally {

                StringRequest stringRequest = new StringRequest(Request.Method.POST, URLData, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(context, "Volley Error - " + error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });


                stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // The report goes through the one queue that the app shares.
                A03_CustomVolleyRequest.getInstance(context).addToRequestQueue(stringRequest);
            }
        }
    }

}
