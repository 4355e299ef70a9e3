package in.brasavan.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, from the ConnectivityManager's active network.
 */
public class CheckInternet {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // A null active network counts as offline, and so does a network that is still connecting.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
