/*
 * Maps the font size string stored in each preferences snapshot onto a FontSizeScale and emits it
 * to the wrapped collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.ui.theme.FontSizeScale
import kotlinx.coroutines.flow.FlowCollector

/** Emits the user's [FontSizeScale] preference. */
class FontSizeCollector(
    private val downstream: FlowCollector<FontSizeScale>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            when (value[UserPreferences.fontSize]) {
                // Only exact constant names are matched. NORMAL has no branch of its own, so a
                // missing key, unknown text or "NORMAL" itself all give NORMAL through the else
                // branch.
                FontSizeScale.SMALL.name -> FontSizeScale.SMALL
                FontSizeScale.LARGE.name -> FontSizeScale.LARGE
                FontSizeScale.EXTRA_LARGE.name -> FontSizeScale.EXTRA_LARGE
                else -> FontSizeScale.NORMAL
            },
        )
    }
}
