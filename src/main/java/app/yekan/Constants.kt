/*
 * Top-level values: an API-level flag computed once at load, and a fixed set of option keys.
 */
package app.yekan

import android.os.Build

val isBelowAndroid13: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU

val calendarOptionKeys =
    setOf(
        "other_calendars",
        "non_holiday_events",
        "owghat",
        "owghat_location",
    )
