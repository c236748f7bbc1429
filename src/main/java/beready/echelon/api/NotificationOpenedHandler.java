package beready.echelon.api;

import android.content.Context;
import android.content.Intent;

import beready.echelon.DermoscopyApplication;
import beready.echelon.activities.SplashActivity;
import beready.echelon.activities.partecipants.PartecipantsDettaglioActivity;
import beready.echelon.activities.programma.MessagesActivity;
import beready.echelon.model.Partecipants;
import beready.echelon.model.User;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import io.realm.Realm;

import org.json.JSONObject;

/**
 * Opens the screen of a tapped push, as NotificationsActivity does for a stored notification: the
 * conversation for "messaggio", the sender's page for "business card". The push carries
 * idMittente and tipologia in its additional data. Any other push, or one that can't be followed
 * (no user logged in, unknown sender), opens the app from its start.
 */
public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    private final Context context;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        Intent intent = screenFor(result.getNotification().getAdditionalData());
        if (intent == null) intent = new Intent(context, SplashActivity.class);
        // NEW_TASK because the context is the application, not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private Intent screenFor(JSONObject data) {
        User utente = Realm.getDefaultInstance().where(User.class).findFirst();
        if (data == null || utente == null || !data.has("idMittente")) return null;
        String idMittente = data.optString("idMittente");
        // The sender's image comes from the refreshed participant list.
        DermoscopyApplication.askServerForPartecipants(context, utente.getId());
        Partecipants partecipant = Partecipants.getPartecipantByID(idMittente);
        if (partecipant == null) return null;

        Intent intent;
        switch (data.optString("tipologia")) {
            case "messaggio":
                // The conversation screen reads the sender's detail from Realm.
                DermoscopyApplication.askServerForPartecipantsDettaglio(context, utente.getId(), idMittente);
                intent = new Intent(context, MessagesActivity.class);
                break;
            case "business card":
                intent = new Intent(context, PartecipantsDettaglioActivity.class);
                break;
            default:
                return null;
        }
        intent.putExtra("id", idMittente);
        intent.putExtra("image", partecipant.getImage());
        return intent;
    }
}
