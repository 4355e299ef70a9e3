/*
 * Binds company entries to list rows. Each row shows the company name with its words capitalized
 * and a logo fetched by that name, and a tap opens D02_StateName for that company. The adapter
 * keeps the list it is given by reference, so the activity's full list and each filtered list get
 * separate adapters. Send_Mail_Exception reports an error by putting the message into a request
 * URL and posting it with this class's timeout and retry settings.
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

public class D01_SecondHandMobile_Adapter extends RecyclerView.Adapter<D01_SecondHandMobile_Adapter.ViewHolder> {

    private List<D01_SecondHandMobileCompany_List> d01_secondHandMobileCompany_lists;
    /**
     * The activity passes its application context, which is not an activity, so any activity
     * started from it needs FLAG_ACTIVITY_NEW_TASK, as the click handler sets.
     */
    private Context context;
    public String MailData = "https://www.mobile-directory.example/api/send_error/?url=";

    /**
     * Kept in seconds and multiplied by 1000 when the retry policy is built, giving 20000 ms.
     */
    int MAXIMUM_TIMEOUT_IN_SECONDS = 20;
    // Setting default Maximum Retry for String Request
    int MAXIMUM_RETRY_STRING_REQUEST = 3;
    public D01_SecondHandMobile_Adapter(List<D01_SecondHandMobileCompany_List> d01_secondHandMobileCompany_lists, Context context) {

        this.d01_secondHandMobileCompany_lists= d01_secondHandMobileCompany_lists;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Reuses the row layout of the service centre list; ViewHolder finds its name, image and
        // container views.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.c01_servicecentercompany_list,viewGroup,false);

        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        try {
            final D01_SecondHandMobileCompany_List d01_secondHandMobileCompany_list = d01_secondHandMobileCompany_lists.get(i);

            viewHolder.TxtCname.setText(capitalize(d01_secondHandMobileCompany_list.getMcname()));

            // The logo path is the company name plus .jpeg. The loader image shows while it
            // downloads, and the notfound image shows if it fails, such as when no file matches
            // the name.
            Picasso.with(context).
                    load("https://cdn.mobile-directory.example/assets/company_logo/" +d01_secondHandMobileCompany_list.getMcname()+ ".jpeg").placeholder(R.drawable.loader)
                    .error(R.drawable.notfound)
                    .into(viewHolder.CImg);

            // The entry is captured as final so the click reads the tapped row's own values.
            viewHolder.LvMcomapny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The connection is checked when the row is tapped, not when it is bound.
                    if (CheckInternet.isInternetAvailable(context)) {
                        Intent intent = new Intent(context, D02_StateName.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // D02_StateName receives the id, the product type id and the name as
                        // extras under these keys.
                        intent.putExtra("cid",d01_secondHandMobileCompany_list.getCId());
                        intent.putExtra("product_type_id",d01_secondHandMobileCompany_list.getProduct_type_id());
                        intent.putExtra("cname",d01_secondHandMobileCompany_list.getMcname());
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context,"No Internet Please Turn On Mobile Data Or Wifi....", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            // A row that throws is left partly bound; the error is printed and reported.
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            System.out.println("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + stackTraceElements[0].getFileName() + " Line:-" + stackTraceElements[0].getLineNumber() + " Error:- " + e.getMessage());

        }
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, so a filtered adapter reports only the
        // matches.
        return d01_secondHandMobileCompany_lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView TxtCname;
        public ImageView CImg;

        public LinearLayout LvMcomapny;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            TxtCname    = itemView.findViewById(R.id.cname);
            CImg        = itemView.findViewById(R.id.cimg);
            LvMcomapny  = itemView.findViewById(R.id.linearlymcompany);
        }
    }
    /**
     * Upper-cases the first letter of every run of letters and lower-cases the rest, leaving other
     * characters in place. For example, "sAMSUNG galaxy-s10" becomes "Samsung Galaxy-S10":
     * "sAMSUNG", "galaxy" and "s" are separate runs, and "10" is not matched.
     */
    private String capitalize(String capString){
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()){
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }
    /**
     * Does nothing offline. Otherwise the message is lower-cased, URL-encoded as UTF-8 and
     * appended to MailData, so "Error: x" is sent as "error%3A+x". The request is a POST with no
     * body; any reply is ignored, and a failure shows a toast.
     */
    public void Send_Mail_Exception(final String error) {
        if (CheckInternet.isInternetAvailable(context)) {

            String insertURL = null;

            try {

                System.out.println("URL after encoding :");
                insertURL = MailData.concat(URLEncoder.encode(error.toLowerCase(), "UTF-8"));
                Log.d("url exception", insertURL);
            } catch (Exception e) {
                Log.d("url exception", e.getMessage());
            } finally {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, insertURL,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, "Volley Error - " + error.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }

                );
                // The 20 seconds become a 20000 ms timeout, with up to 3 retries.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                A03_CustomVolleyRequest.getInstance(context).addToRequestQueue(stringRequest);
            }
        }
    }
}
