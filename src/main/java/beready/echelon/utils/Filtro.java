/*
 * Searches the Sessione objects under the ProgrammaGiorno chosen by Programma.posizioneArray and
 * reports matches to ProgrammaActivity. Filter runs performFiltering on a worker thread: it reads
 * that day's ProgrammaAula list from the default Realm and keeps sessions that match the static
 * category, the typed text, or both. Filter then runs publishResults on the UI thread, which turns
 * the matches into positions in the full Realm list of Sessione and passes them to
 * ProgrammaActivity.updateDataFromSearch. Matching happens only while ProgrammaActivity.actualTab
 * is 0.
 */
package beready.echelon.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Filter;
import android.widget.Filterable;

import beready.echelon.activities.programma.ProgrammaActivity;
import beready.echelon.model.Intervento;
import beready.echelon.model.Programma;
import beready.echelon.model.ProgrammaAula;
import beready.echelon.model.ProgrammaGiorno;
import beready.echelon.model.RelatoreIntervento;
import beready.echelon.model.Sessione;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class Filtro implements Filterable {

    Context context;
    Filter programFilter;
    public Bundle bundle;

    /**
     * Shared by every Filtro, empty meaning no category restriction; compared to
     * Sessione.getCategoria() ignoring case, and read again in publishResults to choose what to
     * publish.
     */
    public static String category = "";

    @Override
    public Filter getFilter() {
        // Created once and reused, so every filter request goes through the same Filter instance.
        if (programFilter == null) {
            programFilter = new ProgramFilter();
        }
        return programFilter;
    }

    public class ProgramFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // On any other tab, results keep null values and count 0. publishResults then reports
            // no matches, unless category and text are both empty.
            if (ProgrammaActivity.actualTab == 0) {

                // Leggo tutte le aule del giorno selezionato
                List<ProgrammaAula> lista = Realm.getDefaultInstance().where(ProgrammaGiorno.class).findAll().get(Programma.posizioneArray).getAula();

                // se non ho niente da mettere nel filtro, non posso cercare nulla
                if (category.isEmpty() && (constraint == null || constraint.toString().isEmpty())) {
                    // ritorno tutta la lista e 0 risultati
                    results.values = lista;
                    // Count 0 here means no filter at all; publishResults re-checks the same
                    // emptiness and shows everything without reading values.
                    results.count = 0;
                } else {
                    // Each session is added at most once. A description hit adds it directly. A
                    // title hit breaks out of the Intervento loop. A RelatoreIntervento hit jumps
                    // to the next session through outerloop.
                    ArrayList<Sessione> sessioniFiltro = new ArrayList<>();

                    // eseguo una ricerca campo libero sulla descrizione della sessione, sul titolo degli interventi e sui relatori
                    for (ProgrammaAula currentProgrammaAula : lista) {
                        outerloop:
                        for (Sessione currentSessione : currentProgrammaAula.getSessioni()) {
                            // se la ricerca campo libero è vuota, filtro le sessioni solo per categoria

                            if (constraint == null) {
                                // A null constraint reaches here only with a non-empty category,
                                // since the both-empty case returned above, so this is a pure
                                // category match.
                                if (!category.isEmpty()) {
                                    if (category.equalsIgnoreCase(currentSessione.getCategoria())) {
                                        sessioniFiltro.add(currentSessione);
                                    }
                                }

                            } else {
                                // eseguo una ricerca sulla descrizione della sessione

                                if (!category.isEmpty()) {

                                    // Every test in this branch also requires the category to
                                    // match. An empty typed text is contained in any description,
                                    // so text "" with category X keeps every session of X.
                                    if (category.equalsIgnoreCase(currentSessione.getCategoria()) && currentSessione.getDescrizione().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        sessioniFiltro.add(currentSessione);

                                    } else { // altrimenti vado negli interventi

                                        for (Intervento currentIntervento : currentSessione.getIntervento()) {
                                            System.out.println("Ricerco su: " + currentIntervento.getTitolo() + " - " + currentIntervento.getRelatore());

                                            // ricerca sul titolo dell'intervento
                                            if (category.equalsIgnoreCase(currentSessione.getCategoria()) && currentIntervento.getTitolo().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                                sessioniFiltro.add(currentSessione);
                                                break;
                                            }

                                            for (RelatoreIntervento currentRelatore : currentIntervento.getRelatore()) {

                                                // Substring test on lowercased names, e.g. text "RO"
                                                // matches any surname or first name containing "ro"
                                                // in any case.
                                                if (category.equalsIgnoreCase(currentSessione.getCategoria()) && (currentRelatore.getCognome().toLowerCase().contains(constraint.toString().toLowerCase()) || currentRelatore.getNome().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                                    sessioniFiltro.add(currentSessione);
                                                    continue outerloop;
                                                }

                                            }
                                        }
                                    }
                                } else {
                                    // se non ho categoria

                                    if (currentSessione.getDescrizione().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        sessioniFiltro.add(currentSessione);
                                    } else { // altrimenti vado negli interventi

                                        for (Intervento currentIntervento : currentSessione.getIntervento()) {
                                            System.out.println("Ricerco su: " + currentIntervento.getTitolo() + " - " + currentIntervento.getRelatore());

                                            // ricerca sul titolo dell'intervento
                                            if (currentIntervento.getTitolo().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                                // Same search as the category branch, without the
                                                // category test.
                                                sessioniFiltro.add(currentSessione);
                                                break;
                                            }

                                            for (RelatoreIntervento currentRelatore : currentIntervento.getRelatore()) {

                                                if (currentRelatore.getCognome().toLowerCase().contains(constraint.toString().toLowerCase()) || currentRelatore.getNome().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                                    sessioniFiltro.add(currentSessione);
                                                    continue outerloop;
                                                }

                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }

                    System.out.println("Numero sessioni in ricerca: " + sessioniFiltro.size());

                    for (int y = 0; y < sessioniFiltro.size(); y++) {
                        System.out.println("Sessione: " + sessioniFiltro.get(y).getDescrizione());
                    }


                    // Matches in ProgrammaAula order, then in session order within each; count is
                    // their number.
                    results.values = sessioniFiltro;
                    results.count = sessioniFiltro.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // se non ho né categoria né constraint, mostro tutto
            if (category.isEmpty() && (constraint == null || constraint.equals(""))) {
                // Null indices with true is the show-everything signal.
                ProgrammaActivity.updateDataFromSearch(null, true);
            } else {

                // Per avere degli indici corretti, mi devo creare un ArrayList di indici da passare all'adapter
                if (results.count != 0) {

                    // A separate Realm instance for the UI thread, closed once the indices are
                    // built.
                    Realm realm = Realm.getDefaultInstance();

                    // Passo il nuovo array all'adapter tramite l'activity
                    ArrayList<Integer> indici = new ArrayList<>();

                    // Indices are positions in the unfiltered list of every stored Sessione, not
                    // within the selected day; e.g. a match that is the 7th stored session yields
                    // 6.
                    RealmResults<Sessione> listaSessioni = realm.where(Sessione.class).findAll();

                    for (Sessione currentSessione : (ArrayList<Sessione>) results.values) {

                        System.out.println("id da filtro: " + listaSessioni.indexOf(currentSessione));
                        indici.add(listaSessioni.indexOf(currentSessione));
                    }
                    realm.close();

                    ProgrammaActivity.updateDataFromSearch(indici, false);

                } else {

                    // Search was active but found nothing: null with false means an empty result,
                    // not the full list.
                    ProgrammaActivity.updateDataFromSearch(null, false);
                }
            }
        }
    }
}
