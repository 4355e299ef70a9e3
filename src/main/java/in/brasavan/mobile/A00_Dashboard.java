package in.brasavan.mobile;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;

/**
 * The start screen: its bottom navigation opens the mobile, dealer, service center and second hand
 * sections.
 */
public class A00_Dashboard extends A00_BaseClass {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a00_dashboard_activity);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // On the dashboard, any item that maps to A00_Dashboard is only marked checked.
        navigation.setOnNavigationItemSelectedListener(sectionNavigation);
    }
}
