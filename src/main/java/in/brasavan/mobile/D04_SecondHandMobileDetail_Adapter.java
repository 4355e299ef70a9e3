/*
 * Binds dealer records to RecyclerView rows, showing the name, the address followed by the
 * pincode, the contact and the email. Text passes through a word capitalizer, and Linkify makes
 * the contact and email tappable. The adapter keeps the list it was given and reads it on every
 * count and bind. A bind failure is printed and then sent as a POST to the MailData endpoint,
 * lowercased and URL-encoded, through the app's shared Volley queue.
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

public class D04_SecondHandMobileDetail_Adapter extends RecyclerView.Adapter<D04_SecondHandMobileDetail_Adapter.Viewholder> {

    public String MailData = "https://www.listinghub.example/api/send_error/?url=";
    /**
     * Per-attempt timeout in seconds and retry count, used only for the error-report requests
     * built in Send_Mail_Exception.
     */
    int MAXIMUM_TIMEOUT_IN_SECONDS=20;
    int MAXIMUM_RETRY_STRING_REQUEST = 3;

    private Context context;
    private List<D04_SecondHandMobileDetail_List> d04_secondHandMobileDetail_lists;

    public D04_SecondHandMobileDetail_Adapter(List<D04_SecondHandMobileDetail_List> d04_secondHandMobileDetail_lists, Context context) {
        this.d04_secondHandMobileDetail_lists = d04_secondHandMobileDetail_lists;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds each row itself; the parent is
        // passed only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d04_secondhand_mobile_detail_list,parent, false);//Inflate Layout
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        try {

            D04_SecondHandMobileDetail_List list = d04_secondHandMobileDetail_lists.get(position);

            holder.Txtname.setText(capitalize(list.getBname()));
            // For example, address "12 main road" with pincode "380001" shows as "12 Main Road -
            // 380001"; the pincode is not capitalized.
            holder.Txtadd.setText(capitalize(list.getBadd()) +" - "+ list.getPincode());
            holder.Txtcontact.setText(capitalize(list.getBcontact()));
            holder.Txtemail.setText(capitalize(list.getBemail()));

            // Linkify.ALL turns phone numbers, email addresses and web addresses in these views
            // into links. It must run after setText, because it scans the text already set.
            Linkify.addLinks(holder.Txtcontact, Linkify.ALL);
            Linkify.addLinks(holder.Txtemail, Linkify.ALL);
            
        }
        catch (Exception e) {
            StackTraceElement[] el = e.getStackTrace();
            System.out.println("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+e.getMessage());
            Send_Mail_Exception("Mobile App :- "+el[0].getFileName()+" Line:-"+el[0].getLineNumber()+" Error:- "+e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Counts whichever list was passed in, either the full dealer list or a filtered one.
        return d04_secondHandMobileDetail_lists.size();
    }

    /**
     * Uppercases the first letter of each run of ASCII letters and lowercases the rest, leaving
     * digits, spaces and punctuation unchanged; for example, "SHRI ram-mobiles 2" becomes "Shri
     * Ram-Mobiles 2". A null line throws NullPointerException, which the catch in onBindViewHolder
     * reports.
     */
    private String capitalize(final String line) {
        StringBuffer buf = new StringBuffer();
        Matcher m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(line);
        while (m.find()) {
            m.appendReplacement(buf, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        return m.appendTail(buf).toString();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        public TextView Txtname;
        public TextView Txtadd;
        public TextView Txtcontact;
        public TextView Txtemail;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            Txtname = itemView.findViewById(R.id.txtname);
            Txtadd = itemView.findViewById(R.id.txtadress);
            Txtcontact = itemView.findViewById(R.id.txtcontect);
            Txtemail = itemView.findViewById(R.id.txtemail);
        }
    }

    /**
     * Does nothing when offline. Otherwise it appends the encoded message to MailData and POSTs
     * it. The request is built in finally, so it is still queued if encoding throws. A failed send
     * shows a short toast with the Volley error message.
     */
    public void Send_Mail_Exception(String error_msg) {
        if(CheckInternet.isInternetAvailable(context)) {

            String url = null;

            try {
                System.out.println("URL after encoding :");
                // The message is lowercased before encoding, so the report arrives in lowercase;
                // for example, "line:-12 error" encodes to "line%3A-12+error".
                url = MailData + URLEncoder.encode(error_msg.toLowerCase(), "UTF-8");
                Log.d("url exception", url);

            } catch (Exception ex) {
                Log.d("url exception", ex.getMessage());
            } finally {

                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) { }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, "Volley Error - " + error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                A03_CustomVolleyRequest.getInstance(context).addToRequestQueue(stringRequest);
            }
        }
    }

}
