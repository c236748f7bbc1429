/*
 * Shows one talk (intervento) read from the local Realm database by the "idIntervento" extra,
 * along with the session, room, day and moderators that the caller passes in as extras, the
 * speakers who are not moderators, and a five-star rating. onCreate binds every view in
 * getVariableFromView before initViews loads the Realm records, fills the texts and attaches the
 * click handlers, so that order must hold. The saved and seen toggles flip flags on the Realm
 * record inside a transaction and update their labels. Saving can also add a device calendar event
 * after a permission request, and unsaving deletes the stored event. The rating is read from the
 * server on a background thread and written by a POST when a star is tapped, and user actions show
 * a login alert while Variabili.utente is null.
 */
package beready.echelon.activities.programma;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.AbstractActivity;
import beready.echelon.activities.DownloadImageTask;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.activities.askquestion.AskQuestionActivity;
import beready.echelon.activities.speakers.SpeakersDettaglioActivity;
import beready.echelon.activities.televoto.TelevotoTastierinoActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Intervento;
import beready.echelon.model.RelatoreIntervento;
import beready.echelon.model.Sessione;
import beready.echelon.utils.CalendarHelper;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class InterventoActivity extends DrawerActivity {

    /**
     * Record loaded in initViews; the navigation and rating handlers read it after that.
     */
    private Intervento intervento;
    private String idIntervento;

    /**
     * Taken from the intent extras and shown unchanged; giorno is also parsed by createEvent as a
     * "dd-MM-yyyy" day, so it must keep that shape for calendar events to be created.
     */
    private String moderatoriSessione, sala, giorno;

    private Sessione sessioneIntervento;

    TextView titolo;
    TextView sessione;
    TextView data;
    TextView moderatori;
    TextView saved;

    ImageView savedImg;
    TextView seen;

    ImageView seenImg;
    TextView datagiorno;
    TableLayout speakersInterventoTable;

    TextView aula;
    TextView televoto;
    TextView question;
    TextView abstrac;
    TextView sessioneTitle;

    ImageView abstracImg;
    ImageView questionImg;
    ImageView televotoImg;

    /**
     * Index i holds the star for rating i + 1, so buttonStelle[0] sends a vote of 1 and
     * buttonStelle[4] a vote of 5.
     */
    Button buttonStelle[] = new Button[5];

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. The callback writes the event only when no requested
     * permission was denied; the first denial shows a toast and returns, while an empty result map
     * also falls through to saveToCalendar.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGrantedMap -> {
                for (Boolean b : isGrantedMap.values()) {
                    if (!b) {
                        Toast.makeText(this, getString(R.string.gcalendar_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                saveToCalendar();
            });


    /**
     * Static and given a context so the view handlers can pass their own; its only button has an
     * empty listener, so tapping it just dismisses the dialog.
     */
    private static void showLoginRequestAlert(Context context) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        builderSingle.setTitle(context.getString(R.string.controllologinalert_title));
        builderSingle.setMessage(context.getString(R.string.controllologinalert_description));
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setPositiveButton(context.getString(R.string.controllologinalert_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builderSingle.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before getVariableFromView, otherwise every findViewById
        // call returns null.
        setContentView(R.layout.activity_intervento);
        Intent intent = getIntent();
        idIntervento = intent.getStringExtra("idIntervento");
        moderatoriSessione = intent.getStringExtra("moderatoriSessione");
        sala = intent.getStringExtra("sala");
        giorno = intent.getStringExtra("giorno");

        getVariableFromView();
        initViews();
    }


    /**
     * Binds every view field used later; the star listeners are attached here rather than in
     * initViews, so they are set even when initViews returns early.
     */
    private void getVariableFromView() {

        aula = findViewById(R.id.text_intervento_aula);
        datagiorno = findViewById(R.id.text_intervento_data);
        sessione = findViewById(R.id.text_sessione_titolo);
        data = findViewById(R.id.text_intervento_orario);
        titolo = findViewById(R.id.text_intervento_titolo);
        moderatori = findViewById(R.id.text_intervento_moderatori);
        speakersInterventoTable = findViewById(R.id.speakers_intervento_table);
        saved = findViewById(R.id.textSaved);
        savedImg = findViewById(R.id.imageSaved);
        seen = findViewById(R.id.textSeen);
        seenImg = findViewById(R.id.imageSeen);
        televoto = findViewById(R.id.textTelevoto);
        televotoImg = findViewById(R.id.imageTelevoto);
        question = findViewById(R.id.textQuestion);
        abstracImg = findViewById(R.id.imageAbstract);
        abstrac = findViewById(R.id.textAbstract);
        sessioneTitle = findViewById(R.id.title_sessione);
        questionImg = findViewById(R.id.imageQuestion);
        buttonStelle[0] = findViewById(R.id.buttonStella1);
        buttonStelle[1] = findViewById(R.id.buttonStella2);
        buttonStelle[2] = findViewById(R.id.buttonStella3);
        buttonStelle[3] = findViewById(R.id.buttonStella4);
        buttonStelle[4] = findViewById(R.id.buttonStella5);

        for (int i = 0; i < 5; i++) {
            // A final copy is needed for the anonymous listener to capture; the loop index 0 sends
            // a vote of 1 and index 4 sends a vote of 5.
            final int pos = i + 1;
            buttonStelle[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendServerForInterventoStelle(InterventoActivity.this, pos);
                }
            });
        }

    }

    private void initViews() {

        // Without an id nothing is loaded and, apart from the stars, no handler is attached.
        if (idIntervento == null) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        intervento = realm.where(Intervento.class).equalTo(Intervento.IDINTERVENTO, idIntervento).findFirst();
        // Finds the session through its link field path, i.e. the session whose intervento has
        // this id, rather than by a session id.
        sessioneIntervento = realm.where(Sessione.class).equalTo("intervento.idIntervento", idIntervento).findFirst();

        sessione.setText(sessioneIntervento.getDescrizione());
        aula.setText(sala);
        datagiorno.setText(giorno);
        data.setText(intervento.getOrario());
        titolo.setText(intervento.getTitolo());
        moderatori.setText(moderatoriSessione);

        if (sessioneIntervento.getDescrizione().equals(intervento.getTitolo())) {
            sessioneTitle.setVisibility(View.GONE);
            sessione.setVisibility(View.GONE);
        } else {
            sessioneTitle.setVisibility(View.VISIBLE);
            sessione.setVisibility(View.VISIBLE);
        }

        sessioneTitle.setVisibility(View.GONE);
        sessione.setVisibility(View.GONE);
        setRelatoreTable();

        if (Variabili.utente != null) {
            // The rating is fetched off the UI thread, with the user id read here, and the stars
            // are filled back on the UI thread.
            String idUtente = Variabili.utente.getId();
            new Thread(() -> {
                // The vote counts the stars to fill from the left: 3 fills buttons 0 to 2, and 0
                // (no rating or any server failure) leaves every star as laid out.
                int voto = askServerForInterventoStelle(this, idUtente);
                runOnUiThread(() -> {
                    for (int i = 0; i < voto; i++) {
                        buttonStelle[i].setBackground(getResources().getDrawable(R.drawable.stella_piena));
                    }
                });
            }).start();
        }

        // The label names the action, not the state: a saved talk shows saved_no with the coloured
        // heart, and an unsaved one shows saved with the plain heart; saveIntervento keeps the
        // same pairing.
        saved.setText(getString(intervento.isSaved() ? R.string.saved_no : R.string.saved));
        savedImg.setImageResource(intervento.isSaved() ? R.drawable.heart_color : R.drawable.heart);

        seen.setText(getString(intervento.isSeen() ? R.string.seen_no : R.string.seen));
        seenImg.setImageResource(intervento.isSeen() ? R.drawable.eye_color : R.drawable.eye);

        // An id of "0" hides the whole televoting container, so goToTelevoto is only reachable
        // with a real questionnaire id.
        if (intervento.getIdQuestionario().equals("0")) {
            LinearLayout linearLayout = findViewById(R.id.containerTelevoto);
            linearLayout.setVisibility(View.GONE);
        }

        // Same rule for questions: an ask-question id of "0" hides its container.
        if (intervento.getIdAskQuestion().equals("0")) {
            LinearLayout linearLayout1 = findViewById(R.id.containerQuestion);
            linearLayout1.setVisibility(View.GONE);
        }

        if (intervento.getAbstrac().isEmpty() || intervento.getAbstrac().equals("")) {
            abstrac.setVisibility(View.GONE);
            abstracImg.setVisibility(View.GONE);
        }

        // The icon and its label share one handler in each pair below, so either tap has the same
        // effect.
        savedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIntervento();
            }
        });

        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIntervento();
            }
        });

        seenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seenIntervento(v);
            }
        });

        seen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seenIntervento(v);
            }
        });

        televotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTelevoto(v);
            }
        });

        televoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTelevoto(v);
            }
        });

        questionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAskQuestion(v);
            }
        });

        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAskQuestion(v);
            }
        });

        abstracImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAbstract();
            }
        });

        abstrac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAbstract();
            }
        });

    }

    /**
     * The abstract text itself travels in the "abstrac" extra; no id is passed, so
     * AbstractActivity gets no other data.
     */
    private void openAbstract() {
        Intent abstracIntent = new Intent(getBaseContext(), AbstractActivity.class);
        abstracIntent.putExtra("abstrac", intervento.getAbstrac());
        startActivity(abstracIntent);
    }

    /**
     * Adds one row per speaker whose moderatore flag is anything but "1"; moderators are shown
     * through the moderatoriSessione text instead. Each row shows surname then name and the title,
     * hands the photo value to DownloadImageTask for the image view, and opens
     * SpeakersDettaglioActivity with the speaker id when tapped.
     */
    private void setRelatoreTable() {
        final RealmList<RelatoreIntervento> list = intervento.getRelatore();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final RelatoreIntervento relatoreIntervento : list) {
            if (!relatoreIntervento.getModeratore().equals("1")) {
                final TableRow tableRow = (TableRow) inflater.inflate(R.layout.activity_speakers_intervento_elemento, null);
                TextView nome = tableRow.findViewById(R.id.textNome);
                nome.setText(relatoreIntervento.getCognome() + " " + relatoreIntervento.getNome());
                ((TextView) tableRow.findViewById(R.id.textTitolo)).setText(relatoreIntervento.getTitolo());
                ImageView imgfoto = tableRow.findViewById(R.id.imgfoto);
                new DownloadImageTask(imgfoto).execute(relatoreIntervento.getFoto());
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InterventoActivity.this, SpeakersDettaglioActivity.class);
                        intent.putExtra("id", relatoreIntervento.getIdRelatore());
                        startActivity(intent);
                    }
                });
                speakersInterventoTable.addView(tableRow);
            }
        }

    }

    /**
     * Toggles the saved flag of every record matching the id, updating the label and heart for
     * each. toBeSaved becomes true if any record switched to saved. The transaction is committed
     * before the calendar dialog, so the flag is stored whatever the user answers.
     */
    private void saveIntervento() {

        if (Variabili.utente == null) {
            showLoginRequestAlert(this);
            return;
        }

        Realm realm = Realm.getDefaultInstance();

        RealmResults<Intervento> interventi = realm.where(Intervento.class).equalTo(Intervento.IDINTERVENTO, idIntervento).findAll();
        realm.beginTransaction();
        boolean toBeSaved = false;
        if (interventi.size() > 0) {

            for (Intervento intervento : interventi) {

                if (intervento.isSaved()) {
                    saved.setText(getString(R.string.saved));
                    savedImg.setImageResource(R.drawable.heart);
                    intervento.setSaved(false);
                    // Unsaving deletes the device calendar event only when an event id was stored
                    // when saving.
                    if (intervento.getEventId() != null)
                        removeFromCalendar(intervento.getEventId());

                } else { // not saved

                    saved.setText(getString(R.string.saved_no));
                    savedImg.setImageResource(R.drawable.heart_color);
                    intervento.setSaved(true);
                    toBeSaved = true;
                }
            }

        }
        realm.commitTransaction();

        // The calendar prompt appears only when the build enables it and this tap saved the talk,
        // not when it unsaved it.
        if (BuildConfig.SAVE_INTO_CALENDAR && toBeSaved) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.attenzione))
                    .setMessage(getString(R.string.vuoi_salvare_evento))
                    .setNegativeButton("No", null)
                    .setPositiveButton("S\u00ec", (dialogInterface, i) -> {
                        // With permissions already granted the event is written at once; otherwise
                        // the launcher asks for them and its callback calls saveToCalendar.
                        if (CalendarHelper.INSTANCE.permissionsGranted(getBaseContext())) {
                            saveToCalendar();
                        } else {
                            requestPermissionLauncher.launch(new String[]
                                    {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR});
                        }
                    })
                    .show();
        }

    }

    /**
     * The event is addressed by appending its id to the Events URI; the count of deleted rows is
     * only logged, and a count of 0 logs nothing.
     */
    private void removeFromCalendar(Long id) {
        ContentResolver cr = getContentResolver();
        Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, id);
        int rows = cr.delete(deleteUri, null, null);
        if (rows > 0) {
            Log.d("Calendar", "Event n. " + id + " removed");
        }
    }

    /**
     * Queries the record again rather than using the field, and calls createEvent inside the
     * transaction so the returned id can be set on the managed object. A return of 0 means no
     * event was created, and in that case the record keeps its previous eventId.
     */
    private void saveToCalendar() {
        Realm realm = Realm.getDefaultInstance();
        Intervento intervento = realm.where(Intervento.class).equalTo(Intervento.IDINTERVENTO, idIntervento).findFirst();
        realm.beginTransaction();
        Long eventId = createEvent(intervento);
        if (eventId != 0)
            intervento.setEventId(eventId);
        realm.commitTransaction();

        Log.d("Calendar", "Event n. " + eventId + " created\n" + intervento.getTitolo());
    }

    /**
     * Returns the new event id, or 0 when no calendar id is found or the times fail to parse;
     * saveToCalendar relies on 0 meaning failure.
     */
    private Long createEvent(Intervento intervento) {
        long cid = CalendarHelper.INSTANCE.calendarId(this);

        if (cid == 0) {
            Log.e("Calendar", "id error");
            return cid;
        }

        // Orario is expected as "start-end", e.g. "09:00-09:30", giving orario[0] = "09:00" and
        // orario[1] = "09:30"; each is joined to the giorno day and parsed as "dd-MM-yyyy HH:mm".
        String[] orario = intervento.getOrario().split("-");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        long inizioMillis, fineMillis;
        try {
            Date dataI = simpleDateFormat.parse(giorno + " " + orario[0]);
            Date dataF = simpleDateFormat.parse(giorno + " " + orario[1]);

            inizioMillis = dataI.getTime();
            fineMillis = dataF.getTime();

            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(Events.DTSTART, inizioMillis);
            values.put(Events.DTEND, fineMillis);
            // The dates were parsed in the default time zone, so the same zone id is stored with
            // the event to keep the start and end times consistent.
            values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(Events.TITLE, intervento.getTitolo());
            values.put(Events.CALENDAR_ID, cid);

            Uri uri = cr.insert(Events.CONTENT_URI, values);
            // The provider returns the new row's URI, and its last path segment is the numeric
            // event id.
            return Long.parseLong(uri.getLastPathSegment());
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }

    }

    /**
     * Does not write to the provider: it opens the device calendar app's insert screen, pre-filled
     * with fixed title, description, location, a yearly rule and an all-day flag, and the user
     * confirms there.
     */
    public void onAddEventClickedOpen(View view) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")
                .putExtra(Events.TITLE, "Alex Birthday")
                .putExtra(Events.DESCRIPTION, "This is a description")
                .putExtra(Events.EVENT_LOCATION, "My Guest House")
                .putExtra(Events.RRULE, "FREQ=YEARLY");
        Calendar beginTime = Calendar.getInstance();

        long startTime = beginTime.getTimeInMillis();
        // 60 * 60 * 1000 = 3,600,000 ms, so the suggested span is one hour from now.
        long endTime = beginTime.getTimeInMillis() + 60 * 60 * 1000;
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        startActivity(intent);

    }

    /**
     * Inserts an event directly through the provider, with fixed texts, calendar id 23 and a Los
     * Angeles time zone, lasting one hour from the current time.
     */
    public void onAddEventClicked(View view) {
        Calendar beginTime = Calendar.getInstance();

        long startTime = beginTime.getTimeInMillis();
        long endTime = beginTime.getTimeInMillis() + 60 * 60 * 1000;

        ContentResolver cr = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Events.DTSTART, startTime);
        values.put(Events.DTEND, endTime);
        values.put(Events.TITLE, "Jazzercise_test");
        values.put(Events.DESCRIPTION, "Group workout");
        values.put(Events.CALENDAR_ID, 23L);
        values.put(Events.EVENT_TIMEZONE, "America/Los_Angeles");

        Uri uri = cr.insert(Events.CONTENT_URI, values);
        long eventID = Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Same toggle pattern as saveIntervento for the seen flag, with no calendar step; the label
     * again shows the action, so a seen talk displays seen_no.
     */
    private void seenIntervento(View view) {

        if (Variabili.utente == null) {
            showLoginRequestAlert(view.getContext());
            return;
        }

        Realm realm = Realm.getDefaultInstance();

        RealmResults<Intervento> interventi = realm.where(Intervento.class).equalTo(Intervento.IDINTERVENTO, idIntervento).findAll();
        realm.beginTransaction();
        if (interventi.size() > 0) {

            for (Intervento intervento : interventi) {

                if (intervento.isSeen()) {
                    seen.setText(getString(R.string.seen));
                    seenImg.setImageResource(R.drawable.eye);
                    intervento.setSeen(false);
                } else {
                    seen.setText(getString(R.string.seen_no));
                    seenImg.setImageResource(R.drawable.eye_color);
                    intervento.setSeen(true);

                }
            }

        }
        realm.commitTransaction();

    }

    /**
     * Passes the questionnaire id of this talk; a logged-out user gets the login alert instead of
     * navigation.
     */
    private void goToTelevoto(View v) {

        if (Variabili.utente == null) {
            showLoginRequestAlert(v.getContext());
        } else {
            Intent intent = new Intent(this, TelevotoTastierinoActivity.class);
            intent.putExtra("idQuestionario", intervento.getIdQuestionario());
            startActivity(intent);
        }
    }

    /**
     * Same as goToTelevoto, but for the ask-question id.
     */
    private void goToAskQuestion(View v) {

        if (Variabili.utente == null) {
            showLoginRequestAlert(v.getContext());
        } else {
            Intent intent = new Intent(this, AskQuestionActivity.class);
            intent.putExtra("idAskQuestion", intervento.getIdAskQuestion());
            startActivity(intent);
        }
    }

    public int askServerForInterventoStelle(Context context, String idUtente) {
        // Synchronous request, run off the UI thread, so it reads no Realm object. The path
        // resource is formatted with the app code, then "yyy" is replaced by the intervento id and
        // "xxx" by the user id. A reply starting with "417", no reply, or bad JSON all count as no
        // rating.
        String result = new ServerCalls().getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_get_intervento_stelle, BuildConfig.CODICE_APP).replace("yyy", idIntervento).replace("xxx", idUtente));
        if (result != null) {
            if (result.startsWith("417")) {
                return 0;
            }
            try {
                JSONObject jsonObj = new JSONObject(result);
                // The "data" value is read through toString, so both {"data":4} and {"data":"4"}
                // give 4.
                return Integer.valueOf(jsonObj.get("data").toString());

            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }

    }

    /**
     * Posts the vote, then redraws all five stars so a lower vote also clears stars: a vote of 3
     * fills buttons 0 to 2 and empties 3 and 4. A reply starting with "417" leaves the stars as
     * they were, and no reply shows the system error window.
     */
    public void sendServerForInterventoStelle(Context context, int voto) {

        if (Variabili.utente == null) {
            showLoginRequestAlert(this);
            return;
        }

        ServerCalls serverCalls = new ServerCalls();
        Map<String, Object> postParam = new HashMap<>();
        // Same app code used when reading the rating back in askServerForInterventoStelle.
        postParam.put("codice", BuildConfig.CODICE_APP);
        postParam.put("idAnagraficaMittente", Variabili.utente.getId());
        postParam.put("idIntervento", intervento.getIdIntervento());
        postParam.put("voto", voto);

        String response = serverCalls.postResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_set_intervento_stelle), postParam);
        if (response != null) {
            if (!response.startsWith("417")) {
                for (int i = 0; i < 5; i++) {
                    if (i < voto) {
                        buttonStelle[i].setBackground(getResources().getDrawable(R.drawable.stella_piena));
                    } else {
                        buttonStelle[i].setBackground(getResources().getDrawable(R.drawable.stella_vuota));
                    }
                }
            }
        } else {
            Utility.windowError(getApplicationContext(), getString(R.string.erroreSistema));
        }
    }

}
