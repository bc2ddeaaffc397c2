/*
 * Hosts the diagnostics list. invoke takes padding from its caller and builds a modifier that
 * fills the available size and then insets by that padding. It gives a vertical LazyColumn content
 * from DiagnosticsListBuilder, built over the snapshot and both State holders.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.EntitlementSnapshot

private class EntitlementScreenContent(
    private val modifier: Modifier,
    private val rowsState: State<Any>,
    private val snapshot: EntitlementSnapshot,
    private val selectedState: State<Any>,
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues,
    ) {
        // Padding comes after fillMaxSize, so the list fills the whole area while its bounds are
        // inset by paddingValues.
        val contentModifier = modifier
            .fillMaxSize()
            .padding(paddingValues)
        val contentPadding = PaddingValues(16.dp)
        val verticalArrangement = Arrangement.spacedBy(12.dp)
        LazyColumn(
            modifier = contentModifier,
            contentPadding = contentPadding,
            reverseLayout = false,
            verticalArrangement = verticalArrangement,
            content = DiagnosticsListBuilder(snapshot, rowsState, selectedState),
        )
    }
}
