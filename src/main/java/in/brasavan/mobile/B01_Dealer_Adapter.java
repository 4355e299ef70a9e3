/*
 * Reuses the service-centre company adapter for layout and binding, then replaces each cell's
 * click listener so a tap goes to the dealer section's state screen instead. The tap passes the
 * company id, product type and company name as the cid, product_type_id and cname extras.
 */
package in.brasavan.mobile;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.List;

/**
 * Company cells of the dealer section, shown as C01_ServiceCenterCompany_Adapter shows them; a tap
 * opens B02_StateName for that company.
 */
public class B01_Dealer_Adapter extends C01_ServiceCenterCompany_Adapter {

    private List<C01_ServiceCenterCompany_List> b01_dealerCompany_lists;
    private Context context;

    public B01_Dealer_Adapter(List<C01_ServiceCenterCompany_List> b01_dealerCompany_lists, Context context) {
        super(b01_dealerCompany_lists, context);
        this.b01_dealerCompany_lists = b01_dealerCompany_lists;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // super binds first. The listener set afterwards replaces any listener super set, since a
        // view keeps only one click listener.
        super.onBindViewHolder(viewHolder, i);
        final C01_ServiceCenterCompany_List company = b01_dealerCompany_lists.get(i);
        viewHolder.LvMcomapny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, B02_StateName.class);
                // B01_Dealer passes the application context here, and starting an activity from
                // that context requires NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtra("cid", company.getCId());
                intent.putExtra("product_type_id", company.getProduct_type_id());
                intent.putExtra("cname", company.getMcname());
                context.startActivity(intent);
            }
        });
    }
}
