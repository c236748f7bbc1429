/*
 * On launch, loads the first stored User from Realm into the shared Variabili.utente, starts
 * HomeActivity and finishes itself. It also holds a version check that compares a stored version
 * number with 3. When the stored number is lower, the check logs the loaded user out and stores
 * the current version code. sendLogout calls the server logout address for the current user. On
 * any reply not starting with "417", it clears the user, message and participant tables.
 */
package beready.echelon.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import beready.echelon.R;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Message;
import beready.echelon.model.PartecipantDettaglio;
import beready.echelon.model.Partecipants;
import beready.echelon.model.User;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

/**
 * Schermata Splash che prende l'utente e lo invia all'activity
 */
public class SplashActivity extends CustomActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The user must be loaded before HomeActivity starts, because later screens read
        // Variabili.utente.
        loadUser();

        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);

        // Finishing right after startActivity drops the splash from the back stack, so Back from
        // home does not return here.
        finish();

    }


    private void loadUser() {
        // findFirst gives null when no User is stored, leaving Variabili.utente null.
        Variabili.utente=Realm.getDefaultInstance().where(User.class).findFirst();
    }


    /**
     * Se l'utente ha una versione precedente alla build 3,
     * eseguo il logout e memorizzo la versione corrente
     */
    private void checkVersionForAppUpgrade() {
        int preference_version= Utility.readPreferenceVersion(this);
        int version=3;

        // The test preference_version<3 already covers 0. Example: stored 2 leads to logout and
        // the current versionCode being stored; stored 5 changes nothing.
        if (preference_version==0 || preference_version<version) {
            System.out.println("prima volta memorizzata la versione della app o versione antecedente alla build 3. Versione precedente: "+preference_version);
            try {
                PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                // If reading the package info throws, version stays 3 and that value is what gets
                // written.
                version=pinfo.versionCode;
                // The user must be non-null here, because sendLogout builds its address from
                // Variabili.utente.getId().
                if (Variabili.utente!=null)
                    sendLogout();

            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("Upgrade preference version. Versione corrente: "+version);
            Utility.writePreferenceVersion(this,version);
        }
    }

    /**
     * Esegue il logout sul server e pulisce i dati locali
     */
    public void sendLogout() {

        Realm realm= Realm.getDefaultInstance();

        ServerCalls serverCalls=new ServerCalls();
        // The address is the base path, then the logout path, then the user id appended directly.
        String url=getString(R.string.path_indirizzo)+getString(R.string.path_logout)+Variabili.utente.getId();

        String response= serverCalls.getResponse(url);
        // With no reply, nothing local is cleared and the user stays logged in.
        if (response == null) {
            return;
        }
        try{
            // A reply starting with "417" is taken as a refusal, so local data is kept; any other
            // reply counts as a successful logout.
            if (!response.startsWith("417")){
                // l'utente ha fatto il logout
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Clearing the shared user and the four tables inside one transaction
                        // means the stored data is removed together or not at all.
                        Variabili.utente = null;
                        realm.delete(Partecipants.class);
                        realm.delete(User.class);
                        realm.delete(Message.class);
                        realm.delete(PartecipantDettaglio.class);
                    }
                });

            }
        } catch(Exception e){
            System.out.print(e.getMessage());
        }


    }

}
