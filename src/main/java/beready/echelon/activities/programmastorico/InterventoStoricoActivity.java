/*
 * Shows one past talk. onCreate reads the talk id, session moderators, room and day from the
 * intent extras, getVariableFromView binds the views and hides the five star buttons, and
 * initViews looks the talk up in Realm by id and fills the labels and the speaker table. The Realm
 * that initViews opens stays open until onDestroy, because the talk and its speaker rows are read
 * from it, including inside the row click listeners. The save, seen and ask-question handlers each
 * check Variabili.utente first and show the login alert when it is null.
 */
package beready.echelon.activities.programmastorico;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.R;
import beready.echelon.activities.DownloadImageTask;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.activities.askquestion.AskQuestionActivity;
import beready.echelon.model.InterventoStorico;
import beready.echelon.model.RelatoreInterventoStorico;
import beready.echelon.utils.Variabili;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class InterventoStoricoActivity extends DrawerActivity{

    TableLayout speakersInterventoTable;
    /**
     * The five star buttons are filled in order from buttonStella1 to buttonStella5;
     * getVariableFromView hides all of them and nothing in this class makes them visible again.
     */
    Button[] buttonStelle = new Button[5];
    TextView aula, datagiorno, data, titolo, moderatori, televoto, question;
    ImageView televotoImg, questionImg;
    /**
     * These four are set from the intent extras in onCreate. Room, day and moderators are shown as
     * passed, while time and title come from the stored talk.
     */
    private String idIntervento;
    private String moderatoriSessione;
    private String sala;
    private String giorno;
    /**
     * A managed object from the activity's Realm, valid only while that Realm is open; it is
     * assigned only when idIntervento is non-null.
     */
    private InterventoStorico intervento;
    private Realm realm;

    /**
     * Tells the user that login is needed. The positive button has an empty listener, so clicking
     * it only dismisses the dialog.
     */
    private static void showLoginRequestAlert(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.controllologinalert_title));
        builder.setMessage(context.getString(R.string.controllologinalert_description));
        builder.setIcon(R.drawable.ic_launcher);

        String positiveText = context.getString(R.string.controllologinalert_button);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intervento);
        Intent intent = getIntent();

        // Any of these extras may be null; only a null idIntervento stops initViews from filling
        // the screen.
        idIntervento = intent.getStringExtra("idIntervento");
        moderatoriSessione = intent.getStringExtra("moderatoriSessione");
        sala = intent.getStringExtra("sala");
        giorno = intent.getStringExtra("giorno");

        getVariableFromView();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initViews opens it only for a given id.
        if (realm != null) realm.close();
    }

    private void getVariableFromView(){
        aula = findViewById(R.id.text_intervento_aula);
        datagiorno= findViewById(R.id.text_intervento_data);
        data = findViewById(R.id.text_intervento_orario);
        titolo = findViewById(R.id.text_intervento_titolo);
        moderatori = findViewById(R.id.text_intervento_moderatori);
        speakersInterventoTable = findViewById(R.id.speakers_intervento_table);
        televoto = findViewById(R.id.textTelevoto);
        televotoImg = findViewById(R.id.imageTelevoto);
        question = findViewById(R.id.textQuestion);
        questionImg  = findViewById(R.id.imageQuestion);

        buttonStelle[0] = findViewById(R.id.buttonStella1);
        buttonStelle[1] = findViewById(R.id.buttonStella2);
        buttonStelle[2] = findViewById(R.id.buttonStella3);
        buttonStelle[3] = findViewById(R.id.buttonStella4);
        buttonStelle[4] = findViewById(R.id.buttonStella5);
        for (int i = 0; i < 5; i++) {
            buttonStelle[i].setVisibility(View.GONE);
        }
    }

    private void initViews(){
        // Returning here leaves both realm and intervento null.
        if(idIntervento == null)
            return;

        realm = Realm.getDefaultInstance();
        // findFirst returns the first stored talk whose IDINTERVENTO equals the extra, or null
        // when none matches.
        intervento = realm.where(InterventoStorico.class).equalTo(InterventoStorico.IDINTERVENTO, idIntervento).findFirst();
        aula.setText(sala);
        datagiorno.setText(giorno);
        data.setText(intervento.getOrario());
        titolo.setText(intervento.getTitolo());
        moderatori.setText(moderatoriSessione);
        setRelatoreTable();
        // The televoto and question labels and icons are hidden unconditionally, like the stars.
        televoto.setVisibility(View.GONE);
        televotoImg.setVisibility(View.GONE);
        question.setVisibility(View.GONE);
        questionImg.setVisibility(View.GONE);
    }

    /**
     * Adds one row per speaker of the talk, in RealmList order, to the table bound in
     * getVariableFromView.
     */
    private void setRelatoreTable(){
        RealmList<RelatoreInterventoStorico> relatori = intervento.getRelatore();
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(final RelatoreInterventoStorico relatoreIntervento: relatori) {
            TableRow row = (TableRow)inflater.inflate(R.layout.activity_speakers_intervento_elemento, null);
            TextView nome = row.findViewById(R.id.textNome);
            nome.setText(relatoreIntervento.getCognome() + " " + relatoreIntervento.getNome());
            TextView titolo = row.findViewById(R.id.textTitolo);
            titolo.setText(relatoreIntervento.getTitolo());
            ImageView image = row.findViewById(R.id.imgfoto);
            // The photo value goes to a new DownloadImageTask bound to this row's image view, so
            // one task is started per speaker.
            new DownloadImageTask(image).execute(relatoreIntervento.getFoto());
            // On click, the speaker's name, surname, biography, photo and title are copied into
            // extras for SpeakersDettaglioStoricoActivity, read from the managed object at that
            // moment.
            row.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InterventoStoricoActivity.this, SpeakersDettaglioStoricoActivity.class);
                    intent.putExtra("nome",relatoreIntervento.getNome());
                    intent.putExtra("cognome",relatoreIntervento.getCognome());
                    intent.putExtra("biografia",relatoreIntervento.getBiografia());
                    intent.putExtra("foto", relatoreIntervento.getFoto());
                    intent.putExtra("titolo", relatoreIntervento.getTitolo());
                    startActivity(intent);
                }
            });
            speakersInterventoTable.addView(row);
        }
    }

    /**
     * Flips the saved flag of the first stored talk with this id inside a write transaction; when
     * none matches, an empty transaction is committed. Example: saved false becomes true, and a
     * second call sets it back to false.
     */
    private void saveIntervento(View view){
        if (Variabili.utente == null) {
            showLoginRequestAlert(view.getContext());
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        RealmResults<InterventoStorico> interventi = realm.where(InterventoStorico.class).
                equalTo(InterventoStorico.IDINTERVENTO, idIntervento).findAll();

        realm.beginTransaction();
        if (interventi.size() > 0) {
            InterventoStorico intervento = interventi.get(0);
            intervento.setSaved(!intervento.isSaved());
        }
        realm.commitTransaction();
    }
    /**
     * Works like saveIntervento but flips the seen flag of every stored talk with this id, not
     * just the first; each duplicate is inverted on its own, so differing flags stay different.
     */
    private void seenIntervento(View view){
        if (Variabili.utente == null) {
            showLoginRequestAlert(view.getContext());
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        RealmResults<InterventoStorico> interventi = realm.where(InterventoStorico.class).
                equalTo(InterventoStorico.IDINTERVENTO, idIntervento).findAll();

        realm.beginTransaction();
        if (interventi.size() > 0)
            for (InterventoStorico element : interventi)
                element.setSeen(!element.isSeen());

        realm.commitTransaction();
    }

    /**
     * Opens AskQuestionActivity with the talk's idAskQuestion as the only extra. It reads
     * intervento, so it needs initViews to have found the talk.
     */
    private void goToAskQuestion(View view){
        if(Variabili.utente == null){
            showLoginRequestAlert(view.getContext());
            return;
        }
        Intent intent = new Intent(InterventoStoricoActivity.this,AskQuestionActivity.class);
        intent.putExtra("idAskQuestion", intervento.getIdAskQuestion());
        startActivity(intent);
    }

}
