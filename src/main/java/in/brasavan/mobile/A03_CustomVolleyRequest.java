/*
 * Lazily creates one Volley request queue for the whole process and hands it out to callers.
 * Callers may pass any context, but the queue is built from the application context, so it does
 * not hold on to an activity.
 */
package in.brasavan.mobile;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one request queue that the app's requests share.
 */
public class A03_CustomVolleyRequest {

    private static A03_CustomVolleyRequest customVolleyRequest;
    private final RequestQueue requestQueue;

    private A03_CustomVolleyRequest(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two first callers cannot create two queues.
     */
    public static synchronized A03_CustomVolleyRequest getInstance(Context context) {
        if (customVolleyRequest == null) {
            customVolleyRequest = new A03_CustomVolleyRequest(context);
        }
        return customVolleyRequest;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
