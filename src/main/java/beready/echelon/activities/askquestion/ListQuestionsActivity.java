/*
 * Lists the question items cached in Realm as table rows and opens AskQuestionActivity for the
 * tapped row. onCreate starts a worker thread that fetches the list from the server and replaces
 * all cached ListaQuestion rows in one transaction, while the UI thread queries the cache and
 * builds the table straight away. When the fetch ends, the table is built again on the UI thread,
 * which is why initViews clears the old rows first. The activity's own Realm instance lives from
 * onCreate to onDestroy.
 */
package beready.echelon.activities.askquestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.activities.partecipants.FiltroPartecipants;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.ListaQuestion;
import beready.echelon.utils.Utility;

import io.realm.Realm;

import java.util.List;

public class ListQuestionsActivity extends DrawerActivity {

    TableLayout questionsTable;
    public Realm realm;
    static Bundle bundle;
    TextView aula;
    TextView dataOra;
    TextView intervento;
    TextView relatore;
    TextView titolo;
    TextView nome;
    ImageView foto;
    List<ListaQuestion> result;
    TextView erroreConnessioneT;
    FiltroPartecipants filtroPartecipants;

    /**
     * Opens and closes its own Realm because it runs on a worker thread and a Realm instance may
     * only be used on the thread that opened it. A null response returns early and leaves the
     * cache untouched.
     */
    public static void askServerForQuestions(final Context context) {
        Realm realm;
        realm = Realm.getDefaultInstance();

        ServerCalls calls = new ServerCalls();
        // Full URL is the base address resource followed by the question path formatted with the
        // app code.
        final String response = calls.getResponse(context.getString(R.string.path_indirizzo) + context.getString(R.string.path_getQuestion,BuildConfig.CODICE_APP));
        if (response==null) {
            //il server non è raggiungibile
            realm.close();
            return;

        } else {
            try {

                // Delete and insert share one transaction, so when the JSON cannot be parsed the
                // transaction is cancelled and the old rows stay. createAllFromJson on a string
                // expects a JSON array of objects.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.delete(ListaQuestion.class);
                        realm.createAllFromJson(ListaQuestion.class, response);
                    }
                });

            } catch (Exception e) {
                // Failures are only printed; the method returns normally either way.
                System.out.print(e.getMessage());
            } finally {
                realm.close();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Fetches off the UI thread. The table shows the cached rows at once and is built again
        // when the fetch is done, with fresh rows when the server answered.
        new Thread(new Runnable() {
            @Override
            public void run() {
                askServerForQuestions(ListQuestionsActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the rebuild if the activity was destroyed during the fetch, since
                        // onDestroy has already closed the Realm that result reads from.
                        if (!isDestroyed())
                            initViews();
                    }
                });
            }
        }).start();
        realm = Realm.getDefaultInstance();
        // The query runs on the UI thread's Realm, and result stays tied to that instance until
        // onDestroy closes it.
        result = realm.where(ListaQuestion.class).findAll();
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)  getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        questionsTable = findViewById(R.id.partecipants_table);
        erroreConnessioneT = findViewById(R.id.erroreConnessioneT);

        // Needed because initViews runs twice; without it the second pass would append a second
        // copy of every row.
        questionsTable.removeAllViews();

        // An empty cache, for example on a first launch with no server answer, shows the
        // no-elements text instead of rows.
        if (result==null || result.size() == 0){
            Utility.showErrorMessage(this, erroreConnessioneT, getResources().getString(R.string.questionNoElements));

        }else{
            erroreConnessioneT.setVisibility(View.GONE);
            for (final ListaQuestion question : result) {
                // Each row is a fresh inflation; the view fields assigned below only point at the
                // row built last.
                TableRow row = (TableRow) inflater.inflate(R.layout.activity_question_dettaglio, null);
                dataOra = row.findViewById(R.id.textDataOra);
                // A null date leaves the layout's default text in place.
                if (question.getDataOra() != null)
                    dataOra.setText(question.getDataOra());

                aula = row.findViewById(R.id.textAula);
                aula.setText(question.getAula());

                intervento = row.findViewById(R.id.textIntervento);
                intervento.setText(question.getIntervento());

                relatore = row.findViewById(R.id.textRelatore);
                relatore.setText(question.getRelatore());

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent askQuestionIntent = new Intent(ListQuestionsActivity.this, AskQuestionActivity.class);
                        // AskQuestionActivity reads this extra with getStringExtra under the same
                        // key.
                        askQuestionIntent.putExtra("idAskQuestion", question.getId());
                        startActivity(askQuestionIntent);
                    }
                });

                questionsTable.addView(row);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

}
