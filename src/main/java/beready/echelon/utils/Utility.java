/*
 * Static helpers with four jobs. They download a URL into a folder on external storage. They
 * format and parse dates with fixed patterns. They read and write app-private text files and
 * provide device and push identifiers. They also handle small UI tasks such as opening a URL,
 * showing error dialogs or text, and scaling bitmaps. The only shared state is SharedPreferences:
 * getId keeps a generated UUID, and the version pair keeps an int in the calling activity's own
 * preferences.
 */
package beready.echelon.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import beready.echelon.R;

import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Utility {

    /**
     * Returns true only after the whole body is copied to Echelon/fileName under the external
     * storage root. Any IOException is printed and yields false, including an HTTP status of 400
     * or more, which makes getInputStream throw. An existing file is overwritten: createNewFile
     * leaves it and FileOutputStream truncates it.
     */
    public static boolean downloadFileFromUrl(String fileURL, String fileName) {

        try {
            File fileEchelon = new File(Environment.getExternalStorageDirectory() + directoryCongresso);

            if (!fileEchelon.exists()) {
                fileEchelon.mkdirs();
            }

            URL url = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            // No request body: with doOutput set, Android sends the GET as a POST.
            c.setDoOutput(false);
            c.connect();

            File myFile = new File(fileEchelon, fileName);
            myFile.createNewFile();

            // Both streams are closed and the connection dropped on the error path too.
            try (FileOutputStream fos = new FileOutputStream(myFile);
                 InputStream is = c.getInputStream()) {
                byte[] buffer = new byte[1024];
                int len = 0;
                // read returns -1 at end of stream; each pass writes only the len bytes read, e.g.
                // 1024, 1024, then a final 300.
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                c.disconnect();
            }
            return true;

        } catch (IOException e) {
            System.out.println("ERRORE: " + e.getMessage());
        }

        return false;
    }

    /**
     * Default locale and time zone; dateFromString uses the same pattern, so the two round-trip to
     * the second.
     */
    public static String stringFromDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(date);
    }

    /**
     * Returns null when the text does not match the pattern, so callers must check.
     */
    public static Date dateFromString(String timestamp) {

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date convertedDate = null;

        try {
            convertedDate = format.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;
    }

    /**
     * The leading slash is needed because this is joined to the storage root by string
     * concatenation.
     */
    static final String directoryCongresso = "/Echelon";

    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("dd/MM/yyyy");

        return mdformat.format(calendar.getTime());
    }

    /**
     * Reads from the app's private files directory. readLine drops line terminators, so a file
     * with "a" and "b" on two lines returns "ab". A missing or unreadable file returns null, and
     * an empty file returns "".
     */
    public static String readFile(String path, Context context) {

        String returnString = null;

        try (FileInputStream fis = context.getApplicationContext().openFileInput(path);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader bufferedReader = new BufferedReader(isr)) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            returnString = sb.toString();
            System.out.println("LETTO:" + returnString);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return returnString;
    }

    /**
     * MODE_PRIVATE without append replaces any previous contents; bytes use the platform default
     * charset, and errors are only printed.
     */
    public static void writeFile(String filename, String fileContents, Context context) {
        FileOutputStream outputStream;

        try {
            outputStream = context.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(fileContents.getBytes());

            outputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers ANDROID_ID and falls back to getId's stored UUID when it is null; any failure is
     * rethrown as a plain Exception without the original cause.
     */
    public static String getUuidDevice(Context context) throws Exception {

        String uuid = "";

        try {
            uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (uuid == null) {
                uuid = getId(context);
            }
            System.out.println("uuid dispositivo: " + uuid);
        } catch (Exception e) {
            throw new Exception("Device don't have uuid");
        }

        return uuid;
    }

    /**
     * Returns the OneSignal user id only for a subscribed device with state; every other case,
     * including a null or empty id, gives "0".
     */
    public static String getPushId() {
        OSDeviceState status = OneSignal.getDeviceState();
        
        if (status == null) {
            return "0";
        } else {
            String pushId = "0";

            if (!status.isSubscribed()) {
                pushId = "0"; // l'utente non è sottoscritto
            } else {
                pushId = status.getUserId();
            }

            if (pushId == null || pushId.isEmpty()) {
                return "0";
            } else {
                return pushId;
            }
        }
    }

    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    /**
     * Synchronized on the class so concurrent first calls cannot store two different UUIDs. The
     * file and key are both PREF_UNIQUE_ID, so the value survives relaunches.
     */
    public synchronized static String getId(Context context) {
        String uniqueID = null;
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                PREF_UNIQUE_ID, Context.MODE_PRIVATE);
        uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);

        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString(PREF_UNIQUE_ID, uniqueID);
            editor.commit();
        }

        return uniqueID;
    }

    /**
     * Expects yyyy-MM-dd and returns the zero-padded day, e.g. day 7 gives "07"; a parse failure
     * is only printed. getYear and getMonth follow the same steps.
     */
    public static String getDay(String date) throws ParseException {

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        Date convertedDate = null;

        try {
            convertedDate = originalFormat.parse(date);
        } catch (ParseException e) {
            System.out.println("Exception: " + e.getMessage());
        }

        return targetFormat.format(convertedDate);
    }

    public static String getYear(String date) throws ParseException {

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        Date convertedDate = null;

        try {
            convertedDate = originalFormat.parse(date);
        } catch (ParseException e) {
            System.out.println("Exception: " + e.getMessage());
        }

        return targetFormat.format(convertedDate);
    }

    public static String getMonth(String date) throws ParseException {

        Locale italiano = new Locale(Locale.ITALIAN.getLanguage(), Locale.ITALY.getCountry());

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat targetFormat = new SimpleDateFormat("MMMM", italiano);
        Date convertedDate = null;

        try {
            convertedDate = originalFormat.parse(date);
        } catch (ParseException e) {
            System.out.println("Exception: " + e.getMessage());
        }

        return targetFormat.format(convertedDate);
    }

    /**
     * Calendar.add rolls months and years over and accepts negatives, e.g. 3 days after the 30th
     * of a 31-day month gives the 2nd.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);

        return cal.getTime();
    }

    /**
     * When no app handles ACTION_VIEW, the exception is caught and a long toast asks the user to
     * install a browser.
     */
    public static void openWebSite(String urlString, Activity context) {

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(urlString));
            context.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context.getApplicationContext(), "Nessuna app trovata per questa funzione. Installa un browser per un corretto funzionamento.", Toast.LENGTH_LONG).show();
            anfe.printStackTrace();
        }
    }

    public static void windowError(Context context, String errore) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle("Error");
        alert.setMessage(errore);
        // The empty listener still adds an Ok button, which dismisses the dialog as AlertDialog
        // buttons do.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.show();
    }

    /**
     * Reads Variabili.isConnected. When offline, the passed error is replaced by the red
     * connection message; otherwise it shows in gray. The view is made visible either way.
     */
    public static void showErrorMessage(Context context, TextView errorText, String error) {
        if (!Variabili.isConnected) {
            errorText.setText(R.string.erroreConnessione);
            errorText.setTextColor(context.getResources().getColor(R.color.redError));
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setText(error);
            errorText.setTextColor(Color.GRAY);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        // The smaller ratio fits the longer side to maxImageSize and keeps the aspect ratio;
        // 2000x1000 with 500 gives ratio 0.25 and 500x250.
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /**
     * getPreferences is per activity class, so readPreferenceVersion sees this only from the same
     * class, and returns 0 if never written.
     */
    public static void writePreferenceVersion(Activity activity, int versionCode) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("versionBuildNumber", versionCode);
        editor.commit();
    }

    public static int readPreferenceVersion(Activity activity) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        int defaultValue = 0;
        return sharedPref.getInt("versionBuildNumber", defaultValue);
    }
}
