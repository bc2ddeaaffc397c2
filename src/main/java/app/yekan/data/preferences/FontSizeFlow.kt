/*
 * Maps every stored Preferences snapshot to a FontSizeScale, passing upstream emissions through
 * FontSizeCollector into the caller's collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.ui.theme.FontSizeScale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * User-selected text-scaling factor, mapped from the stored preferences.
 */
class FontSizeFlow(private val upstream: Flow<Preferences>) : Flow<FontSizeScale> {
    override suspend fun collect(collector: FlowCollector<FontSizeScale>) {
        // Each collect call starts its own upstream subscription.
        upstream.collect(FontSizeCollector(collector))
    }
}
