/*
 * Shows the logged-in user's profile, lets the user edit contact details and choose a profile
 * picture, sends the edits to the server and offers logout. onCreate opens a Realm kept for the
 * activity's lifetime and binds the text views. initViews then refreshes the user from the server
 * through caricaDatiUtente, fills the views and wires the save, picture and logout handlers. A
 * gallery pick goes through onActivityResult to saveImage, which writes a scaled PNG named after
 * the user id into a private directory; the save handler prefers that file over the displayed
 * bitmap. sendLogout clears the local Realm tables and returns to login.
 */
package beready.echelon.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Attestato;
import beready.echelon.model.Message;
import beready.echelon.model.Notification;
import beready.echelon.model.PartecipantDettaglio;
import beready.echelon.model.Partecipants;
import beready.echelon.model.User;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCompleteActivity extends DrawerActivity {


    /**
     * Request code sent with the gallery pick intent.
     */
    private final int GALLERY =1;
    TextView biografia;
    Button btnSave;
    Context context;
    TextView cognome;
    TextView email;
    ImageView img;
    ImageView imgFotocamera;
    TextView nome;
    TextView paese;
    TextView phone;
    /**
     * Opened in onCreate and closed in onDestroy; utente is a managed object of this instance, so
     * it can be read only while the instance is open.
     */
    public Realm realm;
    TextView ruolo;
    private Uri uri;
    /**
     * The single User row read from Realm by caricaDatiUtente; null when Realm holds no user.
     */
    User utente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        //Creo l'istanza di Realm dove andro a prendere l'utente che mi servira dopo.
        realm = Realm.getDefaultInstance();
        context = AccountCompleteActivity.this;

        // Keeps the soft keyboard hidden when the screen opens, even though it contains editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before initViews, which calls setText on the views bound here.
        getVariableFromView();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }


    private void getVariableFromView() {

        this.nome = findViewById(R.id.label_nome);
        this.cognome = findViewById(R.id.label_cognome);
        this.email = findViewById(R.id.editEmail);
        this.ruolo = findViewById(R.id.editRole);
        this.paese = findViewById(R.id.editPaese);
        this.biografia = findViewById(R.id.editBiography);
        this.phone = findViewById(R.id.editPhone);
    }


    /**
     * Metodo utilizzato per l'inizializzazione degli elmenti della pagina.
     */
    private void initViews(){

        // Refreshes utente first. The setText calls below need it non-null: with no stored user,
        // or after a 417 reply, the login screen opens instead.
        if (Variabili.utente != null)
            caricaDatiUtente();
        if (utente == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        this.nome.setText(utente.getNome());
        this.cognome.setText(utente.getCognome());
        this.email.setText(utente.getEmail());
        this.ruolo.setText(utente.getRuolo());
        this.paese.setText(utente.getPaese());
        this.biografia.setText(utente.getBiografia());
        this.phone.setText(utente.getTelefono());

        // getDir returns a private app directory and creates it if it is missing; saveImage
        // resolves the same directory, so both agree on the picture's path.
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        final File imageDirectory = contextWrapper.getDir((getResources().getString(R.string.IMAGE_DIRECTORY)), Context.MODE_PRIVATE);

        btnSave = findViewById(R.id.SaveAccountButton);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bitmap bitmap = null;
                // A picture saved locally after a gallery pick takes precedence. Otherwise the
                // bitmap shown in the ImageView is used, which requires the view to hold a
                // BitmapDrawable; a failed download leaves it with none, and no bitmap is sent.
                File file = new File( imageDirectory + "/" + Variabili.utente.getId()+".png");
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(imageDirectory + "/" + Variabili.utente.getId()+".png");
                } else if (img.getDrawable() != null) {
                    bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
                }
                Map<String, String> imageFile =  new HashMap<>();

                // With no bitmap, imageFile stays empty, and the request still carries an image
                // array holding one empty map.
                if (bitmap != null) {
                    // Codifica l'immagine in base64
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The upload is always JPEG at quality 90, even when the source is the locally
                    // saved PNG. The alpha channel is dropped, and the filename below uses .jpg to
                    // match.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    byte[] byte_arr = stream.toByteArray();

                    imageFile.put("content_type", "image/jpeg");
                    imageFile.put("filename", Variabili.utente.getId()+".jpg");
                    // Base64.DEFAULT wraps the encoded text with line breaks, and those breaks are
                    // part of the value the server receives.
                    imageFile.put("file_data", Base64.encodeToString(byte_arr, Base64.DEFAULT));

                }


                // Wrapping the map in an array sends "image" as a list holding a single file
                // entry.
                Map[] dataImage = {imageFile };

                ServerCalls serverCalls = new ServerCalls();
                // Values are read from the views at click time, so unsaved edits are included;
                // nome and cognome are shown but never sent.
                Map<String, Object> params = new HashMap<String, Object>();

                params.put("idAnagrafica", Variabili.utente.getId());
                params.put("codice", BuildConfig.CODICE_APP);
                params.put("email", email.getText().toString());
                params.put("ruolo", ruolo.getText().toString());
                params.put("paese", paese.getText().toString());
                params.put("telefono", phone.getText().toString());
                params.put("biografia", biografia.getText().toString());
                params.put("image", dataImage);

                String risposta = serverCalls.postResponse(
                        getString(R.string.path_indirizzo) + getString(R.string.path_your_account),
                        params
                );

                // A null reply from postResponse is reported as a system error, and the screen
                // keeps the user's edits.
                if (risposta == null) {
                    Utility.windowError(context, getString(R.string.erroreSistema));
                } else {
                    try {
                        // The reply must be JSON with a boolean "validation" and a string
                        // "message"; a missing key or a non-JSON body throws JSONException and
                        // ends in the system error dialog.
                        JSONObject json = new JSONObject(risposta);
                        // validation
                        Boolean validation = json.getBoolean("validation");
                        // message
                        String message = json.getString("message");


                        // Both outcomes show the server's message: as an error dialog on
                        // rejection, as a plain dialog on success.
                        if (!validation) {
                            Utility.windowError(context, message);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AccountCompleteActivity.this);
                            // Not cancelable, so only OK closes it; the views and the stored user
                            // are not reloaded after a successful save.
                            builder.setMessage(message).setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });

                            builder.show();
                        }

                    } catch (JSONException err) {
                        Utility.windowError(context, getString(R.string.erroreSistema));
                    }
                }




            }
        });




        img = findViewById(R.id.profile_image);

        // A picture saved after an earlier gallery pick is shown first and wins over the server
        // image.
        File f=new File(imageDirectory, Variabili.utente.getId()+".png");

        if (f.exists()) {
            Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
            img.setImageBitmap(b);

        } else if ( Variabili.utente.getImage() != null  && Variabili.utente.getImage().compareTo("-") != 0 &&  Variabili.utente.getImage().compareTo("-") != 0) {
            // The task receives the ImageView and the image address.
            new DownloadImageTask(img)
                    .execute( Variabili.utente.getImage());
        }

        //Al click si sceglie l'immagine dalla gallery
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageFromGallery();
            }
        });

        //Al click si sceglie l'immagine dalla gallery
        imgFotocamera = findViewById(R.id.image_fotocamera);
        imgFotocamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageFromGallery();
            }
        });

        // Reached only when a user was found; the early return above leaves the logout button
        // unwired.
        setLogoutBtn();

    }
    /**
     * Questo metodo crea una finestra di dialogo con la quale chiedo se si vuole fare logout
     * Se si clicca "si" chiamo il metodo sendLogout()
     * se si clicca "no" la finestra di dialogo scompare e non si fa il logout
     */
    private void setLogoutBtn() {

        // fullLayout and img_logout are inherited from DrawerActivity.
        LinearLayout content = fullLayout.findViewById(R.id.drawer_content);

        img_logout = content.findViewById(R.id.img_logout);
        img_logout.setVisibility(View.VISIBLE);
        img_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setTitle("Attention");
                builder.setMessage(R.string.logoutalert_description)
                        .setPositiveButton(getString(R.string.alert_si), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logout runs only from the positive button; the negative button
                                // just closes the dialog.
                                sendLogout();
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                builder.show();
            }
        });
    }


    /**
     * Builds the login URL from the app code, the user id, the device uuid and the push id, then
     * syncs the stored user with the server's reply. In every case it ends by reloading utente and
     * the shared Variabili.utente from Realm, so both are null once the user has been removed.
     */
    private void caricaDatiUtente() {
        String uuid = "";

        ServerCalls server = new ServerCalls();

        try {
            // A failure here leaves uuid empty, and the request is still sent.
            uuid = Utility.getUuidDevice(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pushId = Utility.getPushId();
        // Replaces null with an empty string, because concatenating null would put the text "null"
        // into the URL.
        if (pushId == null)
            pushId = "";


        String url
                = getString(R.string.path_indirizzo) + getString(R.string.path_login, BuildConfig.CODICE_APP)
                + Variabili.utente.getId() + getString(R.string.path_indirizzo_mac) + uuid
                + getString(R.string.path_pushId) + pushId + getString(R.string.path_piattaforma);
        String risposta = server.getResponse(url);


        // A null reply, for example with no connection, leaves the stored user untouched, so the
        // cached profile is still shown.
        if (risposta != null) {
            try {
                if (!risposta.startsWith("417")) {


                    // setJson receives the reply of a second request to the same URL, not
                    // risposta.
                    User.setJson(server.getResponse(url), Variabili.utente.getId());

                    //Salvo il json dell'utente nel db realm
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Deleting every User row before inserting keeps at most one user, so
                            // findFirst below returns that one.
                            realm.delete(User.class);
                            realm.createOrUpdateObjectFromJson(User.class, User.getJson());
                        }
                    });
                } else {
                    //Con risposta 417 l'utente viene rimosso da realm
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(User.class);
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Updating the static Variabili.utente too lets other screens see the refreshed or removed
        // user.
        utente = Variabili.utente = realm.where(User.class).findFirst();
    }



    /**
     * Metodo utilizzato per prendere l'immagine dalla gallery
     */
    private void getImageFromGallery() {
        Intent galleryIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back in onActivityResult.
        startActivityForResult(galleryIntent, GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bm=null;
        // A cancelled pick or an empty result changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData();

                    try {
                        // Decodes the full-size image; an IOException shows "Failed!" and leaves
                        // the current picture and file unchanged.
                        bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                        // Saved before it is displayed, so the save button then uploads this file
                        // rather than the previous picture.
                        saveImage(bm);
                        Toast.makeText(AccountCompleteActivity.this, "Image Saved!", Toast.LENGTH_SHORT).show();
                        img.setImageBitmap(bm);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(AccountCompleteActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                    }

            } catch (Exception e) {
                Log.e("FileSelectorActivity", "File select error", e);
            }
        }


    }


    /**
     * Scales the image with Utility.scaleDown using 300 and true, then writes it as PNG to <user
     * id>.png in the private picture directory. Returns the absolute path, or an empty string when
     * writing fails; onActivityResult ignores the returned value.
     */
    public String saveImage(Bitmap image) {
        Bitmap decoded = Utility.scaleDown(
                image,
                300f, true );
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 90 has no effect on the output.
        decoded.compress(Bitmap.CompressFormat.PNG, 90, bytes);

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir((getResources().getString(R.string.IMAGE_DIRECTORY)), Context.MODE_PRIVATE);

        // Create imageDir
        if (!directory.exists())
            directory.mkdirs();

        try {
            File f = new File(directory, Variabili.utente.getId()+".png");
            System.out.println("File immagine caricata:"+f.getAbsolutePath());
            // createNewFile does nothing when the file already exists; FileOutputStream then
            // truncates it, so an earlier picture is overwritten.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // Registers the file with the media scanner as image/png.
            MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/png"}, null);
            fo.close();
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Invia al server la richiesta di logout con l'id dell'utente. Se la risposta e' valida
     * cancella da realm i dati locali e apre la schermata di login.
     */
    public void sendLogout() {
        // A separate Realm instance is opened here and closed at the end of this method.
        Realm realm = Realm.getDefaultInstance();

        ServerCalls server = new ServerCalls();

        String risposta = server.getResponse(
                getString(R.string.path_indirizzo)
                        + getString(R.string.path_logout)
                        + Variabili.utente.getId()
        );

        try {
            // A null reply or one starting with "417" keeps all local data and leaves the user on
            // this screen with a connection error.
            if (risposta != null && !risposta.startsWith("417")) {

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Clears the shared user together with the deleted tables, so other
                        // screens stop treating anyone as logged in.
                        Variabili.utente = null;
                        realm.delete(Partecipants.class);
                        realm.delete(User.class);
                        realm.delete(Message.class);
                        realm.delete(PartecipantDettaglio.class);
                        realm.delete(Attestato.class);
                        realm.delete(Notification.class);
                    }
                });
                // The login screen opens only after the local data has been deleted, in place of
                // this screen.
                startActivity(new Intent(context, LoginActivity.class));
                // Finishing this screen means Back does not return to a profile whose data has
                // just been deleted.
                finish();
            } else {
                Utility.windowError(context, getString(R.string.erroreConnessione));
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        realm.close();
    }
}
