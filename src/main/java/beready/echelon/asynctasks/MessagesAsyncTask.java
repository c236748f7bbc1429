/*
 * Runs MessagesActivity.askServerForMessage on a background thread, casting params[0] to Context
 * and params[1] to String. It then calls the listener's onTaskCompleted on the UI thread; the true
 * result is ignored.
 */
package beready.echelon.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import beready.echelon.activities.programma.MessagesActivity;
import beready.echelon.utils.OnTaskCompleted;

public class MessagesAsyncTask extends AsyncTask<Object, Object, Object>{

    private final OnTaskCompleted listener;

    public MessagesAsyncTask(OnTaskCompleted listener) {
        this.listener=listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        MessagesActivity.askServerForMessage((Context) objects[0], (String) objects[1]);
        return true;
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onTaskCompleted();
    }
}
