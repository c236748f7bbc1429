package beready.echelon.utils

import beready.echelon.model.Intervento
import beready.echelon.model.ProgrammaGiorno

/**
 * Rules on programme data.
 */
object DataHelper {

    /**
     * True when the talk is held on that day, i.e. one of the day's sessions holds a talk with its
     * idIntervento.
     */
    fun shouldAddIntervento(giorno: ProgrammaGiorno, intervento: Intervento): Boolean =
        giorno.orario.any { orario ->
            orario.sessioni.any { sessione -> sessione.intervento.any { it.idIntervento == intervento.idIntervento } }
        }
}
