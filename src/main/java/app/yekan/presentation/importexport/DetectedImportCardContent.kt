/*
 * Renders a summary of a pending import. A header with a check icon shows a title and one line
 * giving the total item count, naming the source account when there is one. Below it, a titled
 * list has one row per section with that section's count. Every figure comes from the
 * PendingPortableImport passed in at construction, and both the total and the rows read the same
 * sections map.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * Calling invoke() on an instance emits the card body; it must run inside a composable scope, and
 * the class holds no state beyond its constructor value.
 */
class DetectedImportCardContent(private val pendingImport: PendingPortableImport) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Rounded.CheckCircle,
                    contentDescription = null,
                    tint = MaterialTheme.colors.primary
                )
                Spacer(Modifier.width(8.dp))
                // Weight 1f gives this column the width left after the icon and spacer, so long
                // summaries wrap instead of pushing the row wider.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.import_export_detected_file_title),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.subtitle1
                    )
                    val sourceAccount = pendingImport.sourceAccountName
                    // The total is the sum of every section's count, so counts of 3 and 5 give 8,
                    // and an empty map gives 0.
                    val totalCount = pendingImport.sections.values.sum()
                    Text(
                        text = if (sourceAccount == null) {
                            stringResource(R.string.import_export_detected_summary_generic, totalCount)
                        } else {
                            stringResource(
                                R.string.import_export_detected_summary_source,
                                totalCount,
                                sourceAccount
                            )
                        },
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.65f),
                        style = MaterialTheme.typography.caption
                    )
                }
            }

            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.import_export_section_title),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.caption
            )
            Spacer(Modifier.height(6.dp))
            // Rows follow the map's own iteration order. Each row shows the section's title
            // resource on a weighted left side, with the count placed after it at the right end.
            pendingImport.sections.forEach { (section, count) ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(section.titleRes),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.body2
                    )
                    Text(
                        text = count.toString(),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}
