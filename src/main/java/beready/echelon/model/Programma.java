package beready.echelon.model;

import java.util.List;

/**
 * Static holder of the current programme, shared by the whole process. programma stays null until
 * the first load; posizioneArray is the index of the day shown.
 */
public class Programma {

    public static int posizioneArray = 0;

    private static List<ProgrammaGiorno> programma = null;
    private static String json = null;

    public static List<ProgrammaGiorno> getProgramma() {
        return programma;
    }

    public static void setProgramma(List<ProgrammaGiorno> programma) {
        Programma.programma = programma;
    }

    public static String getJson() {
        return json;
    }

    public static void setJson(String json) {
        Programma.json = json;
    }
}
