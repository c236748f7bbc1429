/*
 * Shows the user's attendance certificate and lets them open it as a PDF. initViews first looks
 * for a stored Attestato in Realm and, if there is none or its URL is empty, asks the server and
 * replaces the stored copy with the reply. The screen then shows one of three states: a connection
 * error, a "not available yet" message, or a download button that opens the PDF link in an
 * external viewer. A permission result with request code 1 starts a background download of the
 * same file through Utility.downloadFileFromUrl.
 */
package beready.echelon.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Attestato;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

public class AttestatoActivity extends DrawerActivity {

    private Attestato attestato = null;
    private ProgressDialog progress = null;
    // Kept open while attestato is read by the download button and the permission result.
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.attestato);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // The Realm is opened in initViews, so closing it here relies on onCreate having run
        // initViews.
        super.onDestroy();
        realm.close();
    }

    private void initViews() {
        System.out.println("onActivityCreated");
        // The dialog cannot be cancelled, so the user cannot interact with the screen until the
        // lookup below finishes and it is dismissed.
        progress = new ProgressDialog(this, R.style.MyTheme);
        progress.setCancelable(false);
        progress.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progress.show();

        realm = Realm.getDefaultInstance();

        attestato = realm.where(Attestato.class).findFirst();

        // An empty stored URL counts as missing. A certificate that is not yet available is
        // therefore asked for again each time the screen opens.
        if(attestato == null||attestato.getUrl().equals("")){
            ServerCalls serverCall = new ServerCalls();
            // The request path comes from a string resource formatted with CODICE_APP, with the
            // current user's id appended.
            String result = serverCall.getResponse(getString(R.string.path_attestato,BuildConfig.CODICE_APP) + Variabili.utente.getId());

            // The reply is kept statically on Attestato and written to Realm only when getJson
            // returns non-null. Otherwise the stored copy, if any, is left as it was.
            Attestato.setJson(result);

            if(Attestato.getJson() != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Deleting every Attestato before inserting keeps at most one stored, so
                        // findFirst below returns the fresh copy.
                        realm.delete(Attestato.class);
                        realm.createOrUpdateObjectFromJson(Attestato.class, Attestato.getJson());
                    }
                });
                attestato = realm.where(Attestato.class).findFirst();
            }
        }

        // chiudere il progressbar
        progress.dismiss();

        TextView descrizione = findViewById(R.id.text_description);
        Button scarica_attestato = findViewById(R.id.downloadBtn);
        TextView error_connessione = findViewById(R.id.error_connessione);

        // A null attestato means there is no stored copy and no usable reply. An empty URL means
        // the server knows the user but the certificate is not ready.
        if(attestato == null){
            error_connessione.setVisibility(View.VISIBLE);
            descrizione.setVisibility(View.INVISIBLE);
            scarica_attestato.setVisibility(View.INVISIBLE);

        }
        else if(attestato.getUrl().equals("")){
            error_connessione.setVisibility(View.GONE);
            descrizione.setText(getString(R.string.attestato_notavailable_description));
            descrizione.setVisibility(View.VISIBLE);
            scarica_attestato.setVisibility(View.INVISIBLE);
        }
        else {
            error_connessione.setVisibility(View.GONE);
            descrizione.setVisibility(View.VISIBLE);
            descrizione.setText(getString(R.string.attestato_available_description));
            scarica_attestato.setVisibility(View.VISIBLE);
            scarica_attestato.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("scarica attestato");

                    Intent target = new Intent(Intent.ACTION_VIEW);
                    // The link is the stored URL plus "/" plus the file name resource. Setting the
                    // PDF MIME type makes Android offer only apps that declare PDF support.
                    target.setDataAndType(Uri.parse(attestato.getUrl() + "/" + getResources().getString(R.string.file_attestato)), "application/pdf");

                    try {
                        startActivity(target);
                    } catch (ActivityNotFoundException e) {
                        // No app can open the PDF: ask the user to install one
                        showAppRequestAlert(v);
                    }
                }
            });
        }

    }

    /**
     * The OK button has an empty listener. AlertDialog closes itself when one of its buttons is
     * pressed, so OK simply dismisses the request.
     */
    private void showAppRequestAlert(View v){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(v.getContext());

        // Setto il titolo
        builder.setTitle(getString(R.string.apprequest_title));
        // Setto del messaggio
        builder.setMessage(getString(R.string.apprequest_description));
        // Setto l'icona
        builder.setIcon(R.drawable.ic_launcher);
        // Setto del pulsante OK
        builder.setPositiveButton(getString(R.string.apprequest_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // Creo la dialog
        AlertDialog dialog = builder.create();
        // mostro la dialog
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; any other code just goes to the superclass.
        switch (requestCode) {
            case 1:
                System.out.println("From fragment: " + requestCode);
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    System.out.println("accessi negati");
                    TextView error_accessinegati = findViewById(R.id.error_accessinegati);
                    error_accessinegati.setVisibility(View.VISIBLE);

                } else {
                    System.out.println("accessi approvati");
                    TextView error_accessinegati = findViewById(R.id.error_accessinegati);
                    error_accessinegati.setVisibility(View.GONE);

                    // This reads attestato.getUrl(), so it depends on initViews having found a
                    // certificate. The URL and the file name travel as params[0] and params[1].
                    new DownloadAttestatoTask().execute(new String[]{attestato.getUrl(), getString(R.string.file_attestato)});
                }
                return;
        }

    }

    /**
     * This is a raw AsyncTask, so parameters arrive as Object and are cast to String. The Boolean
     * result comes straight from Utility.downloadFileFromUrl.
     */
    private class DownloadAttestatoTask extends AsyncTask {
        @Override
        protected Boolean doInBackground(Object... params) {
            return Utility.downloadFileFromUrl((String) params[0], (String) params[1]);
        }

        protected void onPostExecute(boolean downloaded) {
        }
    }
}
