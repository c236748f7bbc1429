/*
 * A point of interest inside a Poi group: title, address, coordinates, text and url, exposed only
 * through getters.
 */
package beready.echelon.model;

import io.realm.RealmObject;

/**
 * Realm-persisted point of interest. Coordinates are kept as the strings the server sends.
 */
public class PoiElemento extends RealmObject {

    private String titolo;
    private String indirizzo;
    /**
     * Latitude and longitude are strings, so a caller must parse them, for example with
     * Double.parseDouble, before any numeric use.
     */
    private String latitudine;
    private String longitudine;
    private String testo;
    private String url;

    public String getTitolo() {
        return titolo;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public String getLatitudine() {
        return latitudine;
    }

    public String getLongitudine() {
        return longitudine;
    }

    public String getTesto() {
        return testo;
    }

    public String getUrl() {
        return url;
    }
}
