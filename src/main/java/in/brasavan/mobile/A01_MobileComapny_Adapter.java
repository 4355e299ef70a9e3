/*
 * Binds company items to grid cells. Each cell shows a capitalized name and a logo loaded with
 * Picasso from an address built from the raw name. Tapping a cell while online opens
 * A02_MobileName with the id, customer care value, name and logo address as extras. Bind failures
 * go to this adapter's own Send_Mail_Exception, which URL-encodes the lowercased message, appends
 * it to MailData and posts it through the shared A03_CustomVolleyRequest queue.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class A01_MobileComapny_Adapter extends RecyclerView.Adapter<A01_MobileComapny_Adapter.ViewHolder> {

     /**
      * Timeout in seconds; the retry policy multiplies it by 1000, so each report attempt waits
      * 20000 ms, with up to 3 retries.
      */
     int MAXIMUM_TIMEOUT_IN_SECONDS = 20;
      int MAXIMUM_RETRY_STRING_REQUEST = 3;
     /**
      * Base for error reports; the encoded message is appended after "url=" as its query value.
      */
     public String MailData = "https://www.phonehub.example/api/send_error/?url=";
     private Context context;
     /**
      * Kept by reference, not copied, so getItemCount and binding read the caller's list as it is
      * at that moment.
      */
     private List<A01_MobileComapny_List> a01MobileComapny_lists;

     // view holder class
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView TxtCname;
        public ImageView CImg;
        public LinearLayout LvMcomapny;


        /**
         * Finds the three views once per inflated cell, so binding a recycled cell needs no
         * further lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TxtCname = itemView.findViewById(R.id.cname);
            CImg = itemView.findViewById(R.id.cimg);
            LvMcomapny = itemView.findViewById(R.id.linearlymcompany);

        }
    }

   public A01_MobileComapny_Adapter(List<A01_MobileComapny_List> a01MobileComapny_lists, Context context) {
        this.a01MobileComapny_lists = a01MobileComapny_lists;
        this.context = context;
    }


    @NonNull
    @Override
    public A01_MobileComapny_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a01_mob_companylist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull A01_MobileComapny_Adapter.ViewHolder holder, int position) {
        try {
            // Holders are reused across positions, so the click listener is set anew on each bind
            // and always points at the current item.
            final A01_MobileComapny_List a01MobileComapny_list = a01MobileComapny_lists.get(position);
            holder.TxtCname.setText(capitalize(a01MobileComapny_list.getMcname()));
            // The logo file name uses the raw name, not the capitalized text shown; the
            // placeholder shows while loading, and the notfound image shows if the load fails.
            Picasso.with(context).load("https://cdn.phonehub.example/assets/company_logo/" + a01MobileComapny_list.getMcname() + ".jpeg")
                    .placeholder(R.drawable.loader).error(R.drawable.notfound).into(holder.CImg);

            holder.LvMcomapny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckInternet.isInternetAvailable(context)) {

                        Intent a = new Intent(context, A02_MobileName.class);
                        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // Extras are passed under these four keys; the logo address is rebuilt the
                        // same way as for the image above.
                        a.putExtra("cid", a01MobileComapny_list.getCId());
                        a.putExtra("customer", a01MobileComapny_list.getComCare());
                        a.putExtra("cname", a01MobileComapny_list.getMcname());
                        a.putExtra("cimg", "https://cdn.phonehub.example/assets/company_logo/" + a01MobileComapny_list.getMcname() + ".jpeg");
                        context.startActivity(a);


                    } else {
                        Toast.makeText(context, "No Internet Please Turn On Mobile Data Or Wifi....", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            // A bind failure is printed and then reported through this adapter's own
            // Send_Mail_Exception.
            StackTraceElement[] traceElements = e.getStackTrace();
            System.out.println("Mobile App :- "+traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- "+ traceElements[0].getFileName() + " Line:-" + traceElements[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }


    @Override
    public int getItemCount() {
        return a01MobileComapny_lists.size();
    }


    /**
     * Capitalizes each run of letters: the first becomes upper case and the rest lower case, while
     * appendReplacement and appendTail keep the other characters as they are. For example, "hELLO
     * world-x2" becomes "Hello World-X2".
     */
    private String capitalize(String capString) {
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }

    /**
     * Sends a report only when online; offline, the message is dropped. The text is lowercased,
     * then UTF-8 URL-encoded, so "Error:- x" becomes "error%3A-+x".
     */
    public void Send_Mail_Exception(String err) {
        if (CheckInternet.isInternetAvailable(context)) {
            String url = null;
            try {


                System.out.println("URL after encoding :");
                url = MailData + URLEncoder.encode(err.toLowerCase(), "UTF-8");
                Log.d("url exception", url);

            } catch (Exception e) {
                Log.d("url exception", e.getMessage());
            } finally {
                // The report is sent even when encoding failed
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Success needs no handling; a failed report only shows a short
                                // Toast with Volley's message.
                                Toast.makeText(context, "Volley Error - " + error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                // Uses this adapter's own timeout and retry fields, so a report attempt waits
                // 20000 ms with up to 3 retries.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Add the request to the RequestQueue.
                A03_CustomVolleyRequest.getInstance(context).addToRequestQueue(stringRequest);
            }


        }
    }


}
