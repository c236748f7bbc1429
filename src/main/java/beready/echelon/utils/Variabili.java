/*
 * Static mutable app-wide state: current User, recipient id and image strings, a message-screen
 * flag, connectivity flag.
 */
package beready.echelon.utils;

import beready.echelon.model.User;

public class Variabili {

    static public User utente;

    static public String idDestinatario = "";
    static public String imageDestinatario = "";
    static public boolean messageActivityIsOpen = false;

    static public boolean isConnected = true;
}
