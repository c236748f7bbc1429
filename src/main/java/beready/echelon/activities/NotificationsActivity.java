/*
 * Fetches the current user's notifications from the server into Realm and lists them in two
 * tables, unread and read. onCreate looks up the views, then makes a synchronous server call. That
 * call either deletes every stored notification or creates and updates them from the JSON reply.
 * initViews then reads all stored notifications and builds one row for each. Tapping a row, or the
 * button on an unread row, marks that notification read and rebuilds the tables. For the
 * "messaggio" and "business card" types it then refreshes participant data and opens the matching
 * screen. The mark-all button asks for confirmation before flagging every unread notification.
 */
package beready.echelon.activities;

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

import beready.echelon.DermoscopyApplication;
import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.partecipants.PartecipantsDettaglioActivity;
import beready.echelon.activities.programma.MessagesActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.Notification;
import beready.echelon.model.Partecipants;
import beready.echelon.utils.MiscUtils;
import beready.echelon.utils.Utility;
import beready.echelon.utils.Variabili;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NotificationsActivity extends DrawerActivity {


    TableLayout newNotificationsTable;
    TableLayout oldNotificationsTable;
    Context context;
    TextView erroreConnessioneNotifications;
    Button btnSetAllRead;
    /**
     * Set by initViews to a Realm query result, so its items are managed objects read through the
     * realm field.
     */
    List<Notification> notificationsList;
    // Opened once by initViews and kept open while notificationsList is shown.
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        context = this;
        // Views are looked up first and the server is asked before initViews, so the tables are
        // built from freshly stored data.
        getVariableFromView();
        askServerData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance that initViews opened and kept for the shown list.
        realm.close();
    }

    private void getVariableFromView(){
        newNotificationsTable = findViewById(R.id.new_notifications_table);
        oldNotificationsTable = findViewById(R.id.old_notifications_table);
        erroreConnessioneNotifications = findViewById(R.id.erroreConnessioneNotifications);
        btnSetAllRead = findViewById(R.id.btn_set_all_read);
    }

    public void  askServerData() {
        // A separate instance from the realm field, opened and closed within this call.
        final Realm realm = Realm.getDefaultInstance();


        String indirizzo = getString(R.string.path_indirizzo);
        // The app code "32" is the format argument of path_notifications, and the user id is
        // appended after it. Variabili.utente must be set before this runs.
        String path = getString(R.string.path_notifications, BuildConfig.CODICE_APP) + Variabili.utente.getId();
        // A null reply leaves the stored notifications untouched.
        final String response = new ServerCalls().getResponse(indirizzo + path);

        if (response != null) {
            try {
                // A reply starting with "417" deletes every stored notification, so initViews then
                // shows the empty message.
                if (response.startsWith("417")) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(Notification.class);
                        }
                    });
                } else {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Any other reply is read as a JSON array of notifications, and stored
                            // ones absent from it are kept.
                            realm.createOrUpdateAllFromJson(Notification.class, response);
                        }
                    });
                }
            } catch (Exception e) {
                // An exception inside executeTransaction cancels it, so the list is built from the
                // data stored before.
                e.printStackTrace();
            }
        }
        realm.close();
    }

    private void initViews(){
        // Later calls, after a notification is marked read, reuse the same open instance.
        if (realm == null)
            realm = Realm.getDefaultInstance();
        notificationsList = new ArrayList<>();
        // findAll has no filter or sort, so both tables take their rows from this one result in
        // Realm's order.
        notificationsList =  realm.where(Notification.class).findAll();
        System.out.println("Num notifiche "+notificationsList.size());
        // With nothing stored, the message replaces both tables and the button, and the method
        // returns before any listener or row is set.
        if(notificationsList == null || notificationsList.size() == 0) {
            Utility.showErrorMessage(this, erroreConnessioneNotifications, getResources().getString(R.string.no_notification));
            newNotificationsTable.setVisibility(View.GONE);
            oldNotificationsTable.setVisibility(View.GONE);
            btnSetAllRead.setVisibility(View.GONE);
            return;
        }

        // Each rebuild sets a new listener that replaces the previous one.
        btnSetAllRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle(R.string.notificationalert_title);
                alert.setMessage(R.string.notificationalert_description);

                alert.setPositiveButton(getString(R.string.alert_si), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        setAllNotificheAsLette();
                    }
                });
                alert.setNegativeButton(getString(R.string.alert_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                alert.show();
            }
        });

        initRows();
    }

    private void initRows(){
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow tablerow;
        // the first child of each table is its header and is kept
        while(newNotificationsTable.getChildCount() > 1) {
            // Removing index 1 each time shifts the next row into that slot, until only the header
            // is left.
            tablerow = (TableRow) newNotificationsTable.getChildAt(1);
            newNotificationsTable.removeView(tablerow);
        }
        while(oldNotificationsTable.getChildCount() > 1) {
            tablerow = (TableRow) oldNotificationsTable.getChildAt(1);
            oldNotificationsTable.removeView(tablerow);
        }

        ((TextView)newNotificationsTable.findViewById(R.id.textView_tablelayout_simple_header)).setText(getString(R.string.notificationToRead));
        ((TextView)oldNotificationsTable.findViewById(R.id.textView_tablelayout_simple_header)).setText(getString(R.string.notificationRead));

        for(final Notification n : notificationsList) {
            tablerow = (TableRow) inflater.inflate(R.layout.table_row_notification, null);
            tablerow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setOnClickOnNotifica(n);
                }
            });
            TextView date = tablerow.findViewById(R.id.date_table_row_notification);
            TextView title = tablerow.findViewById(R.id.title_table_row_notification);
            TextView description = tablerow.findViewById(R.id.description_table_row_notification);
            Button button = tablerow.findViewById(R.id.read_button_table_row_notification);
            ImageView check = tablerow.findViewById(R.id.check_image_table_row_activity_notification);

            date.setText(n.getDataInvio() + " " + n.getOraInvio());
            title.setText(n.getTitolo());
            description.setText( n.getMessaggio());
            // Read notifications go to the second table with a check mark and a hidden,
            // unclickable button; unread ones go to the first table with an active button.
            if(n.isLetto()) {
                button.setVisibility(View.INVISIBLE);
                button.setClickable(false);
                check.setVisibility(View.VISIBLE);
                oldNotificationsTable.addView(tablerow);
            } else {
               button.setVisibility(View.VISIBLE);
                button.setClickable(true);
                // On unread rows both the row and its button lead to setOnClickOnNotifica.
                button.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       setOnClickOnNotifica(n);
                   }
               });
                check.setVisibility(View.INVISIBLE);
                newNotificationsTable.addView(tablerow);
            }
        }
        // A count of 1 means only the header is there, so a placeholder row is added. For example,
        // with three read and no unread notifications only the first table gets the placeholder.
        if(newNotificationsTable.getChildCount() <= 1){
            newNotificationsTable.addView(MiscUtils.getNoResultTableRow(this));
        }
        if(oldNotificationsTable.getChildCount() <= 1){
            oldNotificationsTable.addView(MiscUtils.getNoResultTableRow(this));
        }


    }

    private void setAllNotificheAsLette(){
        Realm realm = Realm.getDefaultInstance();
        // Each unread notification is flagged in its own transaction, and read ones are skipped,
        // so a list with everything read writes nothing.
        for(final Notification n: notificationsList){
            if(!n.isLetto()){
                realm.beginTransaction();
                n.setLetto(true);
                realm.insertOrUpdate(n);
                realm.commitTransaction();
            }
        }
        realm.close();
        // Rebuilding moves the flagged rows into the read table.
        initViews();
    }

    private void setOnClickOnNotifica( Notification notification){
        // The notification is flagged and the tables are rebuilt before any navigation starts.
        setNotificaAsLetta(notification);
        goToPage(notification);

    }

    private void setNotificaAsLetta(Notification notification){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        notification.setLetto(true);
        realm.insertOrUpdate(notification);
        realm.commitTransaction();
        realm.close();

        initViews();
    }

    /**
     * action to perform when the user click on new/read button
     * @param notification
     */
    private void goToPage(Notification notification){
        // Without a sender id there is nothing to open, so the tap only marks the notification
        // read.
        if(notification.getIdMittente()==null) return;

        //chiedo il partecipante che ha mandato la notifica
        DermoscopyApplication.askServerForPartecipants(this, Variabili.utente.getId());
        // The participant list is refreshed before this lookup; if the sender is still not found,
        // no screen opens.
        Partecipants partecipant = Partecipants.getPartecipantByID(notification.getIdMittente());
        if(partecipant==null) return;

        //ci comporteremo in base al tipo di notifica
        switch (notification.getTipologia()){
            // Only "messaggio" and "business card" open a screen; any other type does nothing
            // more.
            case "messaggio":
                //se ho un nuovo messaggio, chiedo dettaglio partecipanti (cioe' la chat) e apro la relativa pagina
                DermoscopyApplication.askServerForPartecipantsDettaglio(this, Variabili.utente.getId(),
                        notification.getIdMittente());
                Intent messagesIntent = new Intent(this, MessagesActivity.class);
                // Both target screens receive the sender id under "id" and the participant's image
                // under "image".
                messagesIntent.putExtra("id", notification.getIdMittente());
                messagesIntent.putExtra("image", partecipant.getImage());
                startActivity(messagesIntent);
                break;
            case "business card":
                //se ho un nuovo cui e' un richiesta business card, apro la pagina del partecipante.
                Intent intent = new Intent(this, PartecipantsDettaglioActivity.class);
                intent.putExtra("id", notification.getIdMittente());
                intent.putExtra("image", partecipant.getImage());
                startActivity(intent);
                break;
                default:
        }
    }
}
