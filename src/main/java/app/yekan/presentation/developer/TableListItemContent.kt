/*
 * Draws one clickable entry per database table in a lazy list. invoke looks up the table at the
 * given index and lays out, left to right, a storage icon, the table name and a faded row count
 * from a string resource, with a divider under the entry. A click goes through a
 * TableListClickAction, which passes the table name to onTableClick.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.persiancalendar.R

class TableListItemContent(
    private val tables: List<DatabaseTable>,
    private val onTableClick: (String) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val table = tables[index]
        // remember keyed on the callback and the table keeps the same click action across
        // recompositions, and builds a new one only when either key changes.
        val onClick = remember(onTableClick, table) { TableListClickAction(onTableClick, table) }
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp)
        ) {
            Icon(
                imageVector = Icons.Rounded.Storage,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the name all the width the icon, spacer and count leave free, which
            // pushes the count to the right edge.
            Text(table.name, modifier = Modifier.weight(1f), fontWeight = FontWeight.Medium)
            // copy(0.6f) draws the count in onSurface at 60% alpha, so it reads as secondary to
            // the name.
            Text(
                stringResource(R.string.table_row_count, table.rowCount),
                color = MaterialTheme.colors.onSurface.copy(0.6f)
            )
        }
        // The divider sits outside the Row, so it is not part of the clickable, padded area.
        Divider()
    }
}
