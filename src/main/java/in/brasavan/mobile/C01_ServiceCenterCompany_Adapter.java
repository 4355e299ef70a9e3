/*
 * Binds each service center company entry to a cell that shows the capitalized name and a logo
 * fetched by Picasso from an address built from that name. Tapping a cell opens C02_StateName with
 * the entry's id, product type id and name when the device is online, and shows a toast otherwise.
 * Errors while binding are printed and sent to an error-log endpoint by Send_Mail_Exception, which
 * uses the timeout and retry fields declared in this class.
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

public class C01_ServiceCenterCompany_Adapter extends RecyclerView.Adapter<C01_ServiceCenterCompany_Adapter.ViewHolder>{

    /**
     * The base of the error report request; the encoded message is appended straight after it as
     * the url query value.
     */
    public String MailData="https://www.appsite.example/api/send_error/?url=";//ErrorLogdata

    /**
     * The per-attempt timeout in seconds, multiplied by 1000 for Volley. With 3 retries and a
     * backoff of 1, the four attempts wait 20, 40, 80 and 160 seconds.
     */
    int MAXIMUM_TIMEOUT_IN_SECONDS=20;// TimeOutOfData
    int MAXIMUM_RETRY_STRING_REQUEST=3;

    private List<C01_ServiceCenterCompany_List> c01_serviceCenterCompany_lists;
    private Context context;

    public C01_ServiceCenterCompany_Adapter(List<C01_ServiceCenterCompany_List> c01_serviceCenterCompany_lists, Context context)
    {
        // The list is stored as given, so the adapter shows whatever that list holds, and
        // getItemCount reads its size on each call.
        this.c01_serviceCenterCompany_lists = c01_serviceCenterCompany_lists;
        this.context = context;
    }

    @NonNull
    @Override
    public C01_ServiceCenterCompany_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is still
        // passed so the cell's layout parameters are applied.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.c01_servicecentercompany_list, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        try
        {
            //getting the company of the specified position
            final C01_ServiceCenterCompany_List c01_serviceCenterCompany_list = c01_serviceCenterCompany_lists.get(i);

            // capitalize throws on a null name. That failure, and any other failure while binding,
            // is caught below and leaves the cell only partly bound.
            viewHolder.TxtCname.setText(capitalize(c01_serviceCenterCompany_list.getMcname()));//Capatialize

            // The logo address is the raw name plus .jpeg, with no encoding. The loader drawable
            // shows while the image loads, and notfound shows if the load fails.
            Picasso.with(context).load("https://cdn.appsite.example/assets/company_logo/" +c01_serviceCenterCompany_list.getMcname() + ".jpeg").placeholder(R.drawable.loader).error(R.drawable.notfound).into(viewHolder.CImg);//Images Uses For Picasso

            // The listener is set again on every bind and captures this position's entry, so a
            // recycled cell always opens the entry it currently shows.
            viewHolder.LvMcomapny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked when the cell is tapped, not when it is bound.
                    if(CheckInternet.isInternetAvailable(context)) //Internet
                    {
                        Intent i = new Intent(context, C02_StateName.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // C02_StateName receives cid, product_type_id and cname as String extras.
                        i.putExtra("cid",c01_serviceCenterCompany_list.getCId());
                        i.putExtra("product_type_id",c01_serviceCenterCompany_list.getProduct_type_id());
                        i.putExtra("cname",c01_serviceCenterCompany_list.getMcname());
                        context.startActivity(i);
                    }
                    else//No Internet
                    {
                        Toast.makeText(context,"No Internet Please Turn On Mobile Data Or Wifi....",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        catch (Exception ex)
        {
            StackTraceElement [] StackData=ex.getStackTrace();//error log
            System.out.println("Mobile App :- "+StackData[0].getFileName()+" Line:-"+StackData[0].getLineNumber()+" Error:- "+ex.getMessage());
            Send_Mail_Exception("Mobile App :- "+StackData[0].getFileName()+" Line:-"+StackData[0].getLineNumber() +" Error:- "+ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return c01_serviceCenterCompany_lists.size();
    }

    /**
     * Looks up the three views once per cell, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView TxtCname;
        public ImageView CImg;
        public LinearLayout LvMcomapny;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TxtCname=itemView.findViewById(R.id.cname);
            CImg=itemView.findViewById(R.id.cimg);
            LvMcomapny=itemView.findViewById(R.id.linearlymcompany);
        }
    }

    //<editor-fold desc="Captalize Name...">
    private String capitalize(String str)//Method Capitalize Data Name
    {
        // Each run of letters becomes an initial capital followed by lower case, and everything
        // else is copied unchanged. For example, "hELLO-world 2go" becomes "Hello-World 2Go". The
        // pattern covers only ASCII a to z, so an accented letter splits a run.
        StringBuffer   buffer = new StringBuffer();
        Matcher m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(str);
        while (m.find()) {
            m.appendReplacement(buffer, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        // appendTail copies the text after the last match, such as trailing digits or spaces.
        return m.appendTail(buffer).toString();
    }
    //</editor-fold>

    //<editor-fold desc="Server Side error Log Data...">
    public  void Send_Mail_Exception(String ExceptionInfo){
        try
        {
            // Offline, the report is dropped without being queued or retried later.
            if(CheckInternet.isInternetAvailable(context)) //Internet
            {
                String encodedUrl = null;
                try {
                    System.out.println("URL after encoding :");
                    // The message is lower-cased before URL encoding, so its original case is
                    // lost. For example, "Error:- X" is sent as error%3A-+x.
                    encodedUrl= MailData + URLEncoder.encode(ExceptionInfo.toLowerCase(), "UTF-8");
                    Log.d("url exception", encodedUrl);
                } catch (Exception ex) {
                    // If encoding fails, encodedUrl stays null and the request below is still
                    // built with it.
                    Log.d("url exception", ex.getMessage());
                }

                // The message travels in the query of the address, not in the body, even though
                // the request is a POST. The empty listener ignores the reply.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, encodedUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed report shows a short toast with Volley's error message.
                                Toast.makeText(context,"Volley Error - "+error.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                stringRequest.setRetryPolicy(new DefaultRetryPolicy( MAXIMUM_TIMEOUT_IN_SECONDS * 1000, MAXIMUM_RETRY_STRING_REQUEST, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Queued through A03_CustomVolleyRequest, the same way as the activity's data
                // load.
                A03_CustomVolleyRequest.getInstance(context).addToRequestQueue(stringRequest);
            }
        }
        finally{

        }

    }
//</editor-fold>

}
