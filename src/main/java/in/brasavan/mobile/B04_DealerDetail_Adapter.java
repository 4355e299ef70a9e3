/*
 * Passes the parent a copy of the dealer rows typed as service-centre rows. The copy is needed
 * because B04_DealerDetail_List extends C04_ServiceCenterDetail_List but a list of one is not a
 * list of the other.
 */
package in.brasavan.mobile;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Dealer rows, shown as service-centre rows are.
 */
public class B04_DealerDetail_Adapter extends C04_ServiceCenterDetail_Adapter {

    public B04_DealerDetail_Adapter(List<B04_DealerDetail_List> b04DealerDetail_lists, Context context) {
        super(new ArrayList<C04_ServiceCenterDetail_List>(b04DealerDetail_lists), context);
    }
}
