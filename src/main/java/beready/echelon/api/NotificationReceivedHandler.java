/*
 * Reacts to each incoming OneSignal notification while the messages screen is open. It reads the
 * sender id from the payload, and if that id equals the stored recipient, it restarts
 * MessagesActivity for that user so the conversation reloads.
 */
package beready.echelon.api;

import android.content.Context;
import android.content.Intent;

import beready.echelon.activities.programma.MessagesActivity;
import beready.echelon.utils.Variabili;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationReceivedHandler implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
        if(Variabili.messageActivityIsOpen){
            System.out.println("true");
            JSONObject data = event.getNotification().getAdditionalData();
            try {
                String idUser = (String) data.get("idMittente");
                System.out.println(data);
                // The isEmpty check means an empty stored recipient never matches. A missing or
                // non-String idMittente throws, and the catch handles it.
                if(!Variabili.idDestinatario.isEmpty() && idUser.equals(Variabili.idDestinatario)){
                    // NEW_TASK is required because the supplied context need not be an Activity.
                    Intent intentMessages = new Intent(context, MessagesActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentMessages.putExtra("id", idUser);
                    intentMessages.putExtra("image", Variabili.imageDestinatario);
                    context.startActivity(intentMessages);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
