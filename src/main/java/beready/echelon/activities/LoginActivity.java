/*
 * Handles login: the user types an email and accepts the privacy consent, and the app
 * authenticates against the server. onCreate prefills the field from the last saved email and
 * keeps the enter button enabled only while the field is non-empty and the consent box is checked.
 * login sends email, device id, push id and platform in one URL, stores the returned user as the
 * only User row in Realm, sets it as the current user, saves the email and opens the account
 * screen.
 */
package beready.echelon.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.User;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

/**
 * Classe che definisce l'attività legata alla schermata di login.
 */

public class LoginActivity extends DrawerActivity {
    /**
     * Opened in onCreate and closed in onDestroy; login writes the user through it.
     */
    public Realm realm;
    private TextView errorLabel;
    private EditText loginField;
    private Button mButtonEnter;
    /**
     * Together with the email field it gates the enter button through controlloLogin.
     */
    private CheckBox checkBoxConsenso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        realm = Realm.getDefaultInstance();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        //tiene nascosta la tastiera all'apertura della schermata
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mButtonEnter = findViewById(R.id.loginButton);
        mButtonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.login();
            }
        });
        checkBoxConsenso = findViewById(R.id.checkBoxConsenso);
        checkBoxConsenso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginActivity.this.controlloLogin();
            }
        });


        TextView infoPrivacy = findViewById(R.id.infoPrivacy);
        infoPrivacy.setLinksClickable(true);
        String text = getResources().getText(R.string.privacy).toString();
        //mette il testo contente il link alla privacy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoPrivacy.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            infoPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            infoPrivacy.setText(Html.fromHtml(text));
            infoPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        }

        errorLabel = findViewById(R.id.erroreLabel);
        loginField = findViewById(R.id.loginText);
        // Only the first ";"-separated part of the saved value is used; since saveCredenziali
        // stores just the email, that is the email itself.
        String[] credenziali = readCredenziali();
        if (credenziali != null)
            loginField.setText(credenziali[0]);
        loginField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LoginActivity.this.controlloLogin();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called once more after setup, so a prefilled email or a restored checkbox state is
        // reflected in the button right away.
        controlloLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate.
        realm.close();
    }

    /**
     * Runs the request on the calling thread, here the click handler. A null response returns with
     * no message and no state change.
     */
    private void login() {
        String email = ((EditText) findViewById(R.id.loginText)).getText().toString();
        ServerCalls server = new ServerCalls();

        //ottengo l'id univoco del dispositivo
        String uuidDevice;
        String pushId;
        try {
            // If the device id cannot be read, an empty value is sent.
            uuidDevice = Utility.getUuidDevice(this);
        } catch (Exception e) {
            e.printStackTrace();
            uuidDevice = "";
        }
        pushId = Utility.getPushId();
        if (pushId == null)
            pushId = "";

        //Url per l'autenticazione dell'utente
        String url = getString(R.string.path_indirizzo)
                + getString(R.string.path_login, BuildConfig.CODICE_APP) + Uri.encode(email)
                + getString(R.string.path_indirizzo_mac) + uuidDevice
                + getString(R.string.path_pushId) + pushId
                + getString(R.string.path_piattaforma);
        // Only the email is URI-encoded; the device id and push id are appended as they are.
        String response = server.getResponse(url);
        if (response == null)
            return;

        // A response starting with "417" is treated as rejected credentials and only shows the
        // error label.
        if (response.startsWith("417")) {
            errorLabel.setVisibility(View.VISIBLE);
            errorLabel.setText("Credenziali errate.");

        } else {
            // The response is passed to User along with the email; the transaction below reads the
            // JSON back through User.getJson.
            User.setJson(response, email);
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deleting before the upsert keeps at most one User row, the user who logged
                    // in last.
                    realm.delete(User.class);
                    realm.createOrUpdateObjectFromJson(User.class, User.getJson());
                }
            });
            // Read back after the commit so the current user is the managed row from this
            // instance.
            Variabili.utente = realm.where(User.class).findFirst();
            saveCredenziali(email);
            //apre l'attività del profilo dell'utente
            Intent intent = new Intent(LoginActivity.this, AccountActivity.class);
            startActivity(intent);
        }
    }

    private void controlloLogin() {
        // Button enabled only for non-empty text plus checked consent; for example, an email typed
        // with the box unchecked keeps it disabled and grey.
        if (loginField.getText().toString() != null && !loginField.getText().toString().equals("") && checkBoxConsenso.isChecked()) {
            mButtonEnter.setEnabled(true);
            mButtonEnter.setBackground(getResources().getDrawable(R.drawable.border_radius));
        } else {
            mButtonEnter.setEnabled(false);
            mButtonEnter.setBackground(getResources().getDrawable(R.drawable.border_radius_darkgrey));
        }
    }

    private void saveCredenziali(String credenziali) {
        String file_preferenze = getResources().getString(R.string.file_preferenze1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is the string resource file_preferenze1; apply writes in the background and
        // overwrites any earlier email.
        preferences.edit().putString(file_preferenze, credenziali).apply();
    }

    //restituisce le credenziali salvate, se presenti
    private String[] readCredenziali() {
        String file_preferenze = getResources().getString(R.string.file_preferenze1);
        String credenziali;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if ((credenziali = preferences.getString(file_preferenze, null)) == null)
            return null;
        return credenziali.split(";");
    }
}
