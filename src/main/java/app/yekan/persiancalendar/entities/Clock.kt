package app.yekan.persiancalendar.entities

import android.content.res.Resources
import app.yekan.persiancalendar.utils.formatCalendarText
import app.yekan.persiancalendar.utils.isPersian
import java.util.Locale

/** The times of day. */
object Clock {
    /** (hours, minutes) as HH:mm, in Persian digits when [resources] are Persian. */
    @JvmStatic
    fun formatPair(resources: Resources, pair: Pair<Int, Int>): String =
        formatCalendarText(String.format(Locale.US, "%02d:%02d", pair.first, pair.second), resources.isPersian())
}
