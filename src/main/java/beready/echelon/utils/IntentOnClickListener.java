/*
 * Starts the activity class given to the constructor from the stored context on every click, using
 * a bare explicit Intent with no extras or flags.
 */
package beready.echelon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class IntentOnClickListener implements View.OnClickListener {

    Context context;
    Class<Activity> activityClass;

    public IntentOnClickListener(Context context, Class cls) {
        this.context = context;
        this.activityClass = cls;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(context, activityClass);
        context.startActivity(myIntent);
    }
}
