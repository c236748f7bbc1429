/*
 * Volley Response.ErrorListener meant to be passed as a request's error callback; TAG is the log
 * label used inside its handler.
 */
package beready.echelon.utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DefaultErrorListener implements Response.ErrorListener {

    public static final String TAG = "DefaultErrorListener";

    @Override
    public void onErrorResponse(VolleyError error) {
        new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, error.getMessage());

            }
        };
    }
}
