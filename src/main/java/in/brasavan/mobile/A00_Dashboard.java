package in.brasavan.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * The start screen: its bottom navigation opens the mobile, dealer, service center and second hand
 * sections.
 */
public class A00_Dashboard extends A00_BaseClass {

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a00_dashboard_activity);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Class<?> section;
            switch (item.getItemId()) {
                case R.id.navigation_mobile:
                    section = A01_MobileComapny.class;
                    break;
                case R.id.navigation_dealer:
                    section = B01_Dealer.class;
                    break;
                case R.id.navigation_service_center:
                    section = C01_ServiceCenterCompany.class;
                    break;
                case R.id.navigation_smobile:
                    section = D01_SecondHandMobile.class;
                    break;
                default:
                    // Home is this screen, so it is only marked checked.
                    item.setChecked(true);
                    return false;
            }
            Intent intent = new Intent(context, section);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
            return true;
        }
    };
}
