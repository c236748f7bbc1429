/*
 * Replaces every quoted all-digit "idRelatore" value in a JSON string with a random UUID,
 * repeating the regex pass once per input character.
 */
package beready.echelon

import android.util.Log
import java.util.UUID

object RealmHelper {

    fun convertJson(original: String): String {

        val tagList = original.map { "\"idRelatore\":" }

        Log.e("Count", tagList.count().toString())

        var converted = original

        tagList.forEach { _ ->

            converted = "\"idRelatore\":\"[0-9]*\"".toRegex().replace(converted, "\"idRelatore\":\"${UUID.randomUUID()}\"")

        }

        return converted
    }
}
