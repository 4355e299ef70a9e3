/*
 * Extends the service-centre city adapter and gives it a copy of the dealer cities typed as
 * C03_City_List, which works because B03_City_List extends that class. After the parent binds a
 * row, this class replaces the row's click listener. A tap then opens B04_Dealer_detail with the
 * city id, the city name, and the company and state values held by the parent.
 */
package in.brasavan.mobile;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * City rows of the dealer section, shown as C03_CityAdapter shows them; a tap opens
 * B04_Dealer_detail for that city.
 */
public class B03_CityAdapter extends C03_CityAdapter {

    private List<B03_City_List> b03City_lists;
    private Context context;

    public B03_CityAdapter(List<B03_City_List> b03City_lists, Context context, String company_id, String cname,
                           String state_name, String sid, String product_type_id) {
        // A List<B03_City_List> is not a List<C03_City_List>, so the rows are copied into one.
        // Both lists hold the same row objects in the same order, so positions match.
        super(new ArrayList<C03_City_List>(b03City_lists), context, company_id, cname, state_name, sid, product_type_id);
        this.b03City_lists = b03City_lists;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        super.onBindViewHolder(holder, position);
        final B03_City_List b03City_list = b03City_lists.get(position);
        // Set after super binds, so this listener replaces any the parent set.
        holder.ClinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, B04_Dealer_detail.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // cid carries the city id here; the company id goes separately under Company_id.
                i.putExtra("cid", b03City_list.getcid());
                i.putExtra("cityname", b03City_list.getCityname());
                i.putExtra("Company_id", Company_id);
                i.putExtra("sid", Sid);
                i.putExtra("cname", cname);
                i.putExtra("state_name", state_name);
                i.putExtra("Product_type_id", product_type_id);
                context.startActivity(i);
            }
        });
    }
}
