/*
 * Binds a list of service-center records to RecyclerView rows and reports binding failures to a
 * remote endpoint. onCreateViewHolder inflates a row, and Viewholder caches its five TextViews.
 * onBindViewHolder fills them from the record at the given position, re-cases the text through
 * capitalize and turns the contact and email fields into links. Any exception during binding is
 * logged and handed to Send_Mail_Exception. That method sends the text as an encoded query value
 * in a POST through the shared Volley queue, but only when a connection is available.
 */
package in.brasavan.mobile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class C04_ServiceCenterDetail_Adapter extends RecyclerView.Adapter<C04_ServiceCenterDetail_Adapter.Viewholder> {

    /**
     * Base address that ends in an empty query value; Send_Mail_Exception appends the encoded
     * report text to it.
     */
    public String MailData = "https://errors.example/api/send_error/?url=";

    /**
     * Timeout for the first attempt, in seconds; it is converted to milliseconds where the retry
     * policy is built.
     */
    int MAXIMUM_TIMEOUT_IN_SECONDS = 20;
    /**
     * Retries after the first attempt. With Volley's default backoff multiplier of one, each retry
     * doubles the timeout, so the attempts wait 20, 40, 80 and 160 seconds.
     */
    int MAXIMUM_RETRY_STRING_REQUEST = 3;

    private Context context;

    /**
     * Holds the row's five TextViews, looked up once when a row is inflated, so each rebind only
     * has to set text.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        public TextView Txtname,Txtadd,Txtcontact,Txtslug,Txtemail;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            Txtname =  itemView.findViewById(R.id.txtname);
            Txtadd =  itemView.findViewById(R.id.txtadress);
            Txtcontact = itemView.findViewById(R.id.txtcontect);
            Txtslug =  itemView.findViewById(R.id.txtslug);
            Txtemail =  itemView.findViewById(R.id.txtemail);

        }
    }

    private List<C04_ServiceCenterDetail_List> c04_serviceCenterDetail_lists;

    /**
     * Stores the given list reference without copying it, so the row count and binding read
     * whatever the caller's list holds at that moment.
     */
    public C04_ServiceCenterDetail_Adapter(List<C04_ServiceCenterDetail_List> c04_serviceCenterDetail_lists, Context context) {
        this.c04_serviceCenterDetail_lists = c04_serviceCenterDetail_lists;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent,  int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout parameters are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.c04_servicecenter_detail_list,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, int position) {

        try {

            final C04_ServiceCenterDetail_List c04_serviceCenterDetail_list = c04_serviceCenterDetail_lists.get(position);
            holder.Txtname.setText(capitalize(c04_serviceCenterDetail_list.getBname()));
            // Only the address is re-cased and the pincode is appended as given, so "main road"
            // and "400001" show as "Main Road - 400001".
            holder.Txtadd.setText(capitalize(c04_serviceCenterDetail_list.getBadd()) + " - " + c04_serviceCenterDetail_list.getPincode());
            // The person and the number are joined before re-casing; digits pass through
            // capitalize unchanged, so only the name part changes case.
            holder.Txtcontact.setText(capitalize(c04_serviceCenterDetail_list.getBcontact_person() + " : " + c04_serviceCenterDetail_list.getBcontact()));
            holder.Txtslug.setText(capitalize(c04_serviceCenterDetail_list.getBtitle()));
            holder.Txtemail.setText(capitalize(c04_serviceCenterDetail_list.getBemail()));

            // Linkify runs after setText so it scans the final text, turning phone numbers, emails
            // and web addresses in these two fields into tappable links.
            Linkify.addLinks(holder.Txtcontact, Linkify.ALL);
            Linkify.addLinks(holder.Txtemail, Linkify.ALL);

        }
        catch (Exception e)
        {
            // Element zero is the frame where the exception was thrown; its file name and line go
            // into both the log line and the report.
            StackTraceElement[] exInfo = e.getStackTrace();
            System.out.println("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + e.getMessage());
            Send_Mail_Exception("Mobile App :- " + exInfo[0].getFileName() + " Line:-" + exInfo[0].getLineNumber() + " Error:- " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return c04_serviceCenterDetail_lists.size();
    }

    /**
     * Re-cases each run of ASCII letters, making the first letter upper case and the rest lower
     * case, and copies every other character in place, so "hELLO wORLD-42" becomes "Hello
     * World-42". Without Pattern.UNICODE_CASE the case-insensitive match covers only ASCII, so an
     * accented letter ends a run. A null argument makes matcher throw, and in onBindViewHolder
     * that lands in its catch.
     */
    private String capitalize(String capString){
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        // appendReplacement copies the text between the previous match and this one, followed by
        // the replacement; appendTail adds whatever follows the last match. The replacement holds
        // only letters, so no $ or backslash can be read as a group reference.
        while (capMatcher.find()){
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }

    /**
     * Acts only when CheckInternet reports a connection; otherwise the report is neither sent nor
     * kept.
     */
    public void Send_Mail_Exception(String Full_Exception_detail) {

        if (CheckInternet.isInternetAvailable(context)) {

            String url = null;

            try {
                System.out.println("URL after encoding :");
                // The report is lower-cased and URL-encoded as UTF-8 so that spaces, colons and
                // other characters survive as one query value; "Line:-12" becomes "line%3A-12".
                url = MailData + URLEncoder.encode(Full_Exception_detail.toLowerCase(), "UTF-8");
                Log.d("url exception", url);

            } catch (Exception e) {
                Log.d("url exception", e.getMessage());
            } finally {
                // Everything travels in the URL and the request has no body. The response is
                // ignored, and a failure is only shown to the user as a short Toast.
                StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "Volley Error - " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

                strReq.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The report goes through the one queue that the app shares.
                A03_CustomVolleyRequest.getInstance(context).addToRequestQueue(strReq);
            }
        }
    }

}
