/*
 * Adapts a list of states to rows that reuse the city row layout. The screen a tap opens is a
 * class passed to the constructor, so different sections can share this adapter with different
 * targets. Each tap sends that screen the company id, state id, state name, product type and
 * company name.
 */
package in.brasavan.mobile;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Binds one row per state; a tap opens the section's city screen for that state, passing on the
 * company and product type given to the constructor.
 */
public class C02_StateAdapter extends RecyclerView.Adapter<C02_StateAdapter.Viewholder> {

    private List<C02_State_List> c02_state_lists;
    private Context context;
    private String Company_id, Product_type_id, cname;
    /**
     * Any Activity class; each tap starts it with the extras below.
     */
    private Class<?> cityScreen;

    public C02_StateAdapter(List<C02_State_List> c02_state_lists, Context context, String company_id,
                            String product_type_id, String cname, Class<?> cityScreen) {
        this.c02_state_lists = c02_state_lists;
        this.context = context;
        this.Company_id = company_id;
        this.Product_type_id = product_type_id;
        this.cname = cname;
        this.cityScreen = cityScreen;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the city row layout, so the state name goes into txtcity.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.c03_city_list, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        final C02_State_List state = c02_state_lists.get(position);
        // The name is shown capitalized, but the tap sends the raw state name.
        holder.TxtState.setText(A00_BaseClass.capitalize(state.getState()));
        holder.SlinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, cityScreen);
                // The company id travels under the key cid, the same key that B03_CityAdapter uses
                // for the city id one screen later.
                i.putExtra("cid", Company_id);
                i.putExtra("sid", state.getSid());
                i.putExtra("Product_type_id", Product_type_id);
                i.putExtra("state_name", state.getState());
                i.putExtra("cname", cname);
                // No NEW_TASK flag is set here, so the context given to the constructor must be
                // one that can start activities without it, such as an activity.
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return c02_state_lists.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        public TextView TxtState;
        public LinearLayout SlinearLayout;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            TxtState = itemView.findViewById(R.id.txtcity);
            SlinearLayout = itemView.findViewById(R.id.linearlycity);
        }
    }
}
