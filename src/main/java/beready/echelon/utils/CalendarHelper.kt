package beready.echelon.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract.Calendars
import androidx.core.content.ContextCompat

/**
 * Access to the device's calendars, used to save a talk as an event.
 */
object CalendarHelper {

    fun permissionsGranted(context: Context): Boolean =
        arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Id of the first visible calendar the app may write to, the primary one first; 0 when there
     * is none.
     */
    fun calendarId(context: Context): Long {
        context.contentResolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID),
                "${Calendars.VISIBLE} = ? AND ${Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
                arrayOf("1", Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
                "${Calendars.IS_PRIMARY} DESC")?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        return 0
    }
}
