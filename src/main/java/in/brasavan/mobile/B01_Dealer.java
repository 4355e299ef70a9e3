/*
 * Lists the dealer companies. On create, if online, it wires the shared bottom navigation, builds
 * a three-column grid and posts to B01_URLData through LoadList; the Rows callback fills
 * b01_dealerCompany_lists and sets a B01_Dealer_Adapter over it. The search box in the options
 * menu calls filter on every change, which builds a new adapter over a filtered copy while the
 * full list stays intact for the next query. A second menu item opens the dashboard in a new task.
 */
package in.brasavan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dealer section's companies in a three-column grid, narrowed by the search box; a tap opens
 * B02_StateName. It shows them as C01_ServiceCenterCompany shows the service-centre companies.
 */
public class B01_Dealer extends A00_BaseClass {

    Context context = this;
    RecyclerView Dealer_company_recyclerview;
    /**
     * The full server list. filter reads it but never changes it, so clearing the search box
     * brings back every company.
     */
    ArrayList<C01_ServiceCenterCompany_List> b01_dealerCompany_lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the service-centre company layout, which is why the grid's id is service_center.
        setContentView(R.layout.c01_service_center_compnay_activity);
        nointernetmsg = findViewById(R.id.nointernetmsg);
        if (CheckInternet.isInternetAvailable(this)) {
            BottomNavigationView navigation = findViewById(R.id.navigation);
            navigation.setOnNavigationItemSelectedListener(sectionNavigation);
            // Both must be assigned before LoadDealerCompanyData, because LoadList shows the
            // dialog and may set the no-data text.
            progressDialog = new ProgressDialog(this);
            nodata = findViewById(R.id.nodata);
            Dealer_company_recyclerview = findViewById(R.id.service_center);
            Dealer_company_recyclerview.setHasFixedSize(true);
            Dealer_company_recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
            b01_dealerCompany_lists = new ArrayList<>();
            LoadDealerCompanyData();
        } else {
            // Offline, the list is never created, which is why filter checks for null.
            NoInternet(context);
        }
    }

    /** Shows the companies whose name contains the text, ignoring case. */
    private void filter(String text) {
        // Opened offline, nothing was loaded and the list was never set up: nothing to filter.
        if (b01_dealerCompany_lists == null) {
            return;
        }
        // Both sides are lowercased, so the query "SAM" matches a company named samsung. An empty
        // query matches every name, because contains("") is true.
        ArrayList<C01_ServiceCenterCompany_List> filterdNames = new ArrayList<>();
        for (C01_ServiceCenterCompany_List s : b01_dealerCompany_lists) {
            if (s.getMcname().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        // A new adapter is built for each query instead of changing the list the current adapter
        // holds.
        Dealer_company_recyclerview.setAdapter(new B01_Dealer_Adapter(filterdNames, getApplicationContext()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_item_one).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(getApplicationContext(), A00_Dashboard.class);
                // The application context is used, so NEW_TASK is required to start the activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                return false;
            }
        });
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every change, not only on submit. Returning false leaves the search
                // view's default handling in place.
                filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void LoadDealerCompanyData() {
        // A POST with no body or parameters.
        LoadList(Request.Method.POST, B01_URLData, "There Is No Dealer Company", new Rows() {
            @Override
            public void show(JSONArray rows) throws JSONException {
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    // Rows reuse the service-centre company row type. A missing key throws,
                    // LoadList reports it, and the adapter below is never set.
                    b01_dealerCompany_lists.add(new C01_ServiceCenterCompany_List(o.getString("company_slug"),
                            o.getString("customer_care"), o.getString("company_id"), o.getString("product_type_id")));
                }
                Dealer_company_recyclerview.setAdapter(new B01_Dealer_Adapter(b01_dealerCompany_lists, getApplicationContext()));
            }
        });
    }
}
