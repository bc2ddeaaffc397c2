/*
 * Shows one database row as a slightly raised, padded, full-width card in a lazy list, with the
 * content drawn by RowDetailsContent for the row at the given index.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class RowListItemContent(private val rows: List<DatabaseRow>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp),
            elevation = 1.dp
        ) {
            // The index must be below rows.size, or the lookup throws, so the list should be sized
            // from this same rows list.
            RowDetailsContent(rows[index])
        }
    }
}
