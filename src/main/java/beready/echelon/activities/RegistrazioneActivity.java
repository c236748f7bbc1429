/*
 * Sign-up form for a name, a surname and an email, with a consent checkbox. Every text change or
 * checkbox toggle re-runs controlloRegistrazione, which enables the save button only when all
 * three fields are non-empty and consent is checked. Pressing the button posts the fields and the
 * app code to the registration address. A reply starting with "417" shows an error. Any other
 * reply replaces the stored User in Realm, becomes Variabili.utente, stores an empty credential
 * string in the default shared preferences, and opens AccountActivity.
 */
package beready.echelon.activities;

import android.content.Intent;
import android.content.SharedPreferences;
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
import beready.echelon.utils.Variabili;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

public class RegistrazioneActivity extends DrawerActivity {
    private Button mButtonEnter;
    private TextView errorLabel;
    private CheckBox checkBoxConsenso;
    private EditText nome;
    private EditText cognome;
    private EditText email;

    /**
     * Used by registrati to store the new user and read it back.
     */
    public Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each instance keeps the Realm it opens here and closes it in onDestroy.
        realm = Realm.getDefaultInstance();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrazione);
        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mButtonEnter = findViewById(R.id.SaveAccountButton);
        mButtonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registrati();
            }
        });

        checkBoxConsenso = findViewById(R.id.checkBoxConsenso2);
        checkBoxConsenso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling consent re-checks the form at once, so the button's state follows the
                // checkbox.
                controlloRegistrazione();
            }
        });

        TextView infoPrivacy = findViewById(R.id.infoPrivacy2);
        infoPrivacy.setLinksClickable(true);
        String text = getResources().getText(R.string.privacy).toString();

        // API 24 and later use the flags overload of fromHtml and older versions use the
        // one-argument form; in both cases LinkMovementMethod makes the links in the privacy text
        // tappable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoPrivacy.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            infoPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            infoPrivacy.setText(Html.fromHtml(text));
            infoPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        }

        errorLabel = findViewById(R.id.erroreLabel4);

        nome = findViewById(R.id.editNome);
        cognome = findViewById(R.id.editCognome);
        email = findViewById(R.id.editEmail);

        nome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                controlloRegistrazione();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        cognome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                controlloRegistrazione();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                controlloRegistrazione();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Runs once after every view is assigned, so an empty form starts with the button
        // disabled.
        controlloRegistrazione();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void registrati(){
        String nomeStr = nome.getText().toString();
        String cognomeStr = cognome.getText().toString();
        String emailStr = email.getText().toString();

        String indirizzo = getString(R.string.path_registrazione);
        ServerCalls sc = new ServerCalls();

        System.out.println(indirizzo);
        Map<String, Object> body = new HashMap<>();
        // The app code "32" is sent as "codice" along with the three form fields.
        body.put("codice", BuildConfig.CODICE_APP);
        body.put("nome", nomeStr);
        body.put("cognome", cognomeStr);
        body.put("email", emailStr);
        // The reply comes back synchronously, and startsWith is called on it directly.
        String response = sc.postResponse(indirizzo, body);
        // A "417" prefix is treated as failure; only a fixed error text is shown and the typed
        // fields are kept.
        if (response.startsWith("417")) {
            errorLabel.setVisibility(View.VISIBLE);
            errorLabel.setText("Error.");
        } else {
            // The reply is held through User.setJson and read back by User.getJson inside the
            // transaction.
            User.setJson(response, "");
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deleting every User before creating one leaves a single stored user, so
                    // findFirst below returns that user.
                    realm.delete(User.class);
                    realm.createOrUpdateObjectFromJson(User.class, User.getJson());
                }
            });

            Variabili.utente = realm.where(User.class).findFirst();
            // Stores an empty string, so readCredenziali would return a one-element array holding
            // "".
            saveCredenziali("");

            Intent intent = new Intent(this, AccountActivity.class);
            // This activity is not finished, so going back returns to the form.
            startActivity(intent);
        }
    }

    private void controlloRegistrazione(){
        String nomeStr = nome.getText().toString();
        String cognomeStr = cognome.getText().toString();
        String emailStr = email.getText().toString();

        // Only exact emptiness is rejected, so a field holding a single space counts as filled.
        if((nomeStr != null && !nomeStr.equals("")) && (cognomeStr != null && !cognomeStr.equals("")) && (emailStr != null && !emailStr.equals("")) && checkBoxConsenso.isChecked()){
            mButtonEnter.setEnabled(true);
            // The background follows the enabled state: border_radius when enabled,
            // border_radius_darkgrey when disabled.
            mButtonEnter.setBackground(getResources().getDrawable(R.drawable.border_radius));
        } else{
            mButtonEnter.setEnabled(false);
            mButtonEnter.setBackground(getResources().getDrawable(R.drawable.border_radius_darkgrey));
        }
    }

    private void saveCredenziali(String credenziali){
        // The key is the text of the file_preferenze1 resource in the default shared preferences,
        // and apply writes it in the background.
        String file = getResources().getString(R.string.file_preferenze1);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();


        editor.putString(file, credenziali).apply();
        System.out.println("Credenziali da salvare: " + credenziali);
    }

    private String[] readCredenziali(){
        String file = getResources().getString(R.string.file_preferenze1);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String credenziali = sharedPref.getString(file, null);
        // With no saved value the method returns null; otherwise the string is split on ";", so
        // "a;b" gives {"a", "b"}.
        if(credenziali == null){
            return null;
        }

        String[] autenticazione = credenziali.split(";");
        System.out.println("Credenziali salvate: " + credenziali);
        return autenticazione;
    }
}
