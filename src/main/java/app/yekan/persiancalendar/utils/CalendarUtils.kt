package app.yekan.persiancalendar.utils

import android.content.res.Resources

/** A (from, to) pair of millisecond times as their two days, in the calendar and digits of [resources]' language. */
fun formatCalendarPair(resources: Resources, pair: Pair<Long, Long>): String =
    "${formatDay(pair.first, resources.isPersian())} – ${formatDay(pair.second, resources.isPersian())}"
