/*
 * Static holder shared across the app for the Storico programme: the raw JSON text read from an
 * asset, and a list of ProgrammaGiornoStorico days.
 */
package beready.echelon.model;

import android.content.Context;

import beready.echelon.R;
import beready.echelon.utils.JsonManager;

import java.util.ArrayList;
import java.util.List;

public class ProgrammaStorico {

    public static int posizioneArray = 0;

    /**
     * One list shared by every caller. setProgramma replaces the reference rather than copying the
     * contents.
     */
    private static List<ProgrammaGiornoStorico> programma = new ArrayList<>();
    private static String json = null;

    /**
     * Reads the asset whose file name comes from a string resource, stores the text in the shared
     * json field, and reports whether any text was read.
     */
    public static boolean programmaDaFile (Context context){
        json = JsonManager.loadJSONFromAsset(context, context.getString(R.string.programma_json));
        // compareTo gives 0 only for an exactly empty string, so any other text, even a single
        // space, returns true.
        return json.compareTo("") == 0 ? false : true;
    }

    public static List<ProgrammaGiornoStorico> getProgramma() {
        return programma;
    }

    public static void setProgramma(List<ProgrammaGiornoStorico> programma) {
        ProgrammaStorico.programma = programma;
    }

    public static String getJson() {
        return json;
    }

    public static void setJson(String json) {
        ProgrammaStorico.json = json;
    }
}
