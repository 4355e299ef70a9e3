/*
 * Adapts a company's mobiles to grid cells that reuse the company-cell layout. Each cell shows the
 * capitalized name with the rupee price below it and an image loaded by Picasso. A tap checks
 * connectivity first: online, it starts A03_MobileDetails with the product id and the company id
 * given to the constructor; offline, it only shows a toast.
 */
package in.brasavan.mobile;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds a company's mobiles to grid cells: image, name and price; a tap opens A03_MobileDetails.
 */
public class A02_MobileName_Adapter extends RecyclerView.Adapter<A02_MobileName_Adapter.ViewHolder> {

    private Context context;
    private List<A02_MobileName_List> a02MobileName_lists;
    /**
     * Kept only to be passed on with each tap.
     */
    private String cid;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView TxtPname;
        public ImageView PImg;
        public LinearLayout LvMobile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TxtPname = itemView.findViewById(R.id.cname);
            PImg = itemView.findViewById(R.id.cimg);
            LvMobile = itemView.findViewById(R.id.linearlymcompany);
        }
    }

    public A02_MobileName_Adapter(List<A02_MobileName_List> a02MobileName_lists, Context context, String cid) {
        this.a02MobileName_lists = a02MobileName_lists;
        this.context = context;
        this.cid = cid;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the a01 company cell, so the view ids are cname, cimg and linearlymcompany even
        // though the cells show mobiles.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a01_mob_companylist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener captures this bind's row. A recycled holder gets a new
        // listener on each bind.
        final A02_MobileName_List mobile = a02MobileName_lists.get(position);
        // Name and price share one text view. For example, name "redmi note 5" and price "9999"
        // show as "Redmi Note 5" with "₹9999" on the next line.
        holder.TxtPname.setText(A00_BaseClass.capitalize(mobile.getPname()) + "\n₹" + mobile.getPrice());
        // img holds a relative path that is joined to a fixed host prefix here.
        Picasso.with(context).load("https://www.shop-catalog.example/" + mobile.getImg())
                .placeholder(R.drawable.loader).error(R.drawable.notfound).into(holder.PImg);
        holder.LvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time rather than bind time, since the connection can drop while
                // the grid is open.
                if (CheckInternet.isInternetAvailable(context)) {
                    Intent a = new Intent(context, A03_MobileDetails.class);
                    a.putExtra("pid", mobile.getPid());
                    a.putExtra("cid", cid);
                    context.startActivity(a);
                } else {
                    Toast.makeText(context, "No Internet Please Turn On Mobile Data Or Wifi....", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return a02MobileName_lists.size();
    }
}
