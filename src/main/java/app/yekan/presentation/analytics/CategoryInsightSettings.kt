/*
 * Renders a stateless settings panel inside a YekanBottomSheet: two stepper rows, a three-way chip
 * selector, four switches and a reset button. Every control reads the value the caller passes in
 * and reports a proposed new value through the matching callback. Nothing is stored here, so the
 * display changes only when the caller recomposes the sheet with updated arguments. Steppers send
 * the current value plus or minus a fixed step, chips send a fixed key string, and switches
 * forward the toggled Boolean unchanged. Dismissal and reset are handed entirely to onDismiss and
 * onReset.
 */
package app.yekan.presentation.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetConfig
import app.yekan.ui.theme.YekanUiContract

/**
 * Bottom sheet for configuring Category Insights display settings.
 *
 * @param labelMaxLength maximum label length
 * @param showLegend whether the legend is displayed
 * @param showCenterText whether the center total text is displayed
 * @param showValuesOnSlices whether values are shown on pie slices
 * @param showEntryLabels whether entry labels are displayed inside pie slices
 * @param sliceSpacing spacing between pie slices
 * @param legendPosition "AUTO", "BOTTOM" or "BESIDE"
 * @param onLabelMaxLengthChange callback when the label max length changes
 * @param onShowLegendChange callback when legend visibility changes
 * @param onShowCenterTextChange callback when center text visibility changes
 * @param onShowValuesOnSlicesChange callback when value-on-slice visibility changes
 * @param onShowEntryLabelsChange callback when entry label visibility changes
 * @param onSliceSpacingChange callback when the slice spacing changes
 * @param onLegendPositionChange callback when the legend position changes
 * @param onReset callback to reset all settings to defaults
 * @param onDismiss callback when the sheet is dismissed
 */
@Composable
fun CategoryInsightSettingsBottomSheet(
    labelMaxLength: Int,
    showLegend: Boolean,
    showCenterText: Boolean,
    showValuesOnSlices: Boolean,
    showEntryLabels: Boolean,
    sliceSpacing: Float,
    legendPosition: String,
    onLabelMaxLengthChange: (Int) -> Unit,
    onShowLegendChange: (Boolean) -> Unit,
    onShowCenterTextChange: (Boolean) -> Unit,
    onShowValuesOnSlicesChange: (Boolean) -> Unit,
    onShowEntryLabelsChange: (Boolean) -> Unit,
    onSliceSpacingChange: (Float) -> Unit,
    onLegendPositionChange: (String) -> Unit,
    onReset: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier,
) = YekanBottomSheet(
    title = stringResource(R.string.settings),
    onDismiss = onDismiss,
    config = YekanBottomSheetConfig.empty(),
    content = { _ ->
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = YekanUiContract.Spacing.extraSmallSpacing),
            verticalArrangement = Arrangement.spacedBy(YekanUiContract.Spacing.mediumSpacing),
        ) {
            // Label max length
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight(1f) title column takes whatever width the fixed-size controls leave,
                // so long text wraps instead of pushing the buttons off the row; every setting row
                // below repeats this layout.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.detail_sources),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1,
                    )
                }
                // Keeps a minimum gap between the title and the controls even when the title fills
                // all of its weighted space.
                Spacer(Modifier.width(YekanUiContract.Spacing.smallSpacing))
                // Groups the minus button, value box and plus button with 8 dp gaps, giving the
                // stepper a fixed width of 36 + 50 + 36 + 2 × 8 = 138 dp.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Sends labelMaxLength - 1 with no bound applied here; with 0 shown the
                    // callback receives -1, so any lower limit has to live in whatever handles
                    // onLabelMaxLengthChange.
                    IconButton(
                        onClick = { onLabelMaxLengthChange(labelMaxLength - 1) },
                        modifier = Modifier.size(36.dp),
                    ) {
                        Text("-")
                    }
                    // The value box has a fixed 50 by 36 dp size, so the buttons stay in place as
                    // the number gains digits; its background is the primary colour at 10 percent
                    // alpha.
                    Box(
                        modifier = Modifier
                            .size(50.dp, 36.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colors.primary.copy(alpha = 0.1f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Shows the argument exactly as passed, so after a click it keeps showing
                        // the old number until the caller supplies the new one.
                        Text(
                            text = labelMaxLength.toString(),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body1,
                        )
                    }
                    // Mirrors the minus button: with 12 shown the callback receives 13, and no
                    // upper limit is applied here.
                    IconButton(
                        onClick = { onLabelMaxLengthChange(labelMaxLength + 1) },
                        modifier = Modifier.size(36.dp),
                    ) {
                        Text("+")
                    }
                }
            }

            // Each divider is a child of the outer Column, so its spacedBy puts the medium spacing
            // on both sides of every divider.
            Divider(Modifier.alpha(0.5f))

            // Slice spacing
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.query_details_column_label),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1,
                    )
                }
                Spacer(Modifier.width(YekanUiContract.Spacing.smallSpacing))
                // Same stepper layout as the label-length row; only the 0.5 float step and the
                // one-decimal display differ.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Steps by 0.5, so from 2.0 a click sends 1.5. 0.5 is exactly representable as
                    // a binary float, so repeated steps from a multiple of 0.5 stay exact. Nothing
                    // here keeps the result at or above zero.
                    IconButton(
                        onClick = { onSliceSpacingChange(sliceSpacing - 0.5f) },
                        modifier = Modifier.size(36.dp),
                    ) {
                        Text("-")
                    }
                    Box(
                        modifier = Modifier
                            .size(50.dp, 36.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colors.primary.copy(alpha = 0.1f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // String.format rounds to one decimal and uses the default locale. So 1.5
                        // may show as "1,5" where the locale uses a comma separator, and a value
                        // such as 1.25 shows as "1.3".
                        Text(
                            text = String.format("%.1f", sliceSpacing),
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body1,
                        )
                    }
                    // Same step upward: from 1.5 a click sends 2.0.
                    IconButton(
                        onClick = { onSliceSpacingChange(sliceSpacing + 0.5f) },
                        modifier = Modifier.size(36.dp),
                    ) {
                        Text("+")
                    }
                }
            }

            Divider(Modifier.alpha(0.5f))

            // Legend position
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.currency),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1,
                    )
                }
                Spacer(Modifier.width(YekanUiContract.Spacing.smallSpacing))
                // Three fixed 52 dp chips with two 6 dp gaps take 168 dp of the row, leaving the
                // rest to the weighted title.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each pair links a key to its displayed label. The key, not the label, is
                    // what onLegendPositionChange receives and what the selection test compares
                    // against. That test is an exact, case-sensitive String equality, so a
                    // legendPosition outside the three keys, such as "auto", highlights no chip.
                    // Tapping the chip that is already selected still calls the callback with the
                    // same key.
                    listOf(
                        "AUTO" to stringResource(R.string.unchanged),
                        "BOTTOM" to stringResource(R.string.legend_position_bottom),
                        "BESIDE" to stringResource(R.string.legend_position_beside),
                    ).forEach { (value, label) ->
                        Box(
                            modifier = Modifier
                                .size(52.dp, 32.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(
                                    if (legendPosition == value) MaterialTheme.colors.primary else MaterialTheme.colors.primary.copy(alpha = 0.1f),
                                )
                                .clickable { onLegendPositionChange(value) },
                            contentAlignment = Alignment.Center,
                        ) {
                            // The selected chip gets a solid primary background with white bold
                            // text. Unselected chips use the same 10 percent primary tint and
                            // primary text as the stepper value boxes.
                            Text(
                                text = label,
                                color = if (legendPosition == value) Color.White else MaterialTheme.colors.primary,
                                style = MaterialTheme.typography.caption,
                                fontWeight = if (legendPosition == value) FontWeight.Bold else FontWeight.Normal,
                            )
                        }
                    }
                }
            }

            Divider(Modifier.alpha(0.5f))

            // Show legend
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Switch rows add a dimmed caption under the title; both texts share the weighted
                // column, so the Switch keeps its natural width at the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.show_legend),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1,
                    )
                    // The caption is drawn at 60 percent of the onSurface alpha, in the smaller
                    // caption style, so it reads as secondary to the title above.
                    Text(
                        text = stringResource(R.string.account_template_hint),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.caption,
                    )
                }
                Spacer(Modifier.width(YekanUiContract.Spacing.smallSpacing))
                // onShowLegendChange is handed straight to the Switch, so it receives the negation
                // of showLegend. The Switch is controlled by showLegend and moves only once the
                // caller passes the new value back.
                Switch(checked = showLegend, onCheckedChange = onShowLegendChange)
            }

            Divider(Modifier.alpha(0.5f))

            // Show center text
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.import_result_date),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1,
                    )
                    Text(
                        text = stringResource(R.string.exclude_template_hint),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.caption,
                    )
                }
                Spacer(Modifier.width(YekanUiContract.Spacing.smallSpacing))
                // Same pass-through as the legend switch: with showCenterText true, a tap sends
                // false, and the Switch flips only after the caller recomposes with false.
                Switch(checked = showCenterText, onCheckedChange = onShowCenterTextChange)
            }

            Divider(Modifier.alpha(0.5f))

            // Show values on slices
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.search_header),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1,
                    )
                    Text(
                        text = stringResource(R.string.search_activity),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.caption,
                    )
                }
                Spacer(Modifier.width(YekanUiContract.Spacing.smallSpacing))
                // Pass-through toggle for showValuesOnSlices; the Switch mirrors whatever value
                // the caller next supplies.
                Switch(checked = showValuesOnSlices, onCheckedChange = onShowValuesOnSlicesChange)
            }

            Divider(Modifier.alpha(0.5f))

            // Show entry labels
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.entity_label),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1,
                    )
                    Text(
                        text = stringResource(R.string.no_users_found),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.caption,
                    )
                }
                Spacer(Modifier.width(YekanUiContract.Spacing.smallSpacing))
                // Pass-through toggle for showEntryLabels, controlled the same way as the three
                // switches above.
                Switch(checked = showEntryLabels, onCheckedChange = onShowEntryLabelsChange)
            }

            Divider(Modifier.alpha(0.5f))

            // Reset button
            Button(
                onClick = onReset,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(8.dp),
            ) {
                // onReset is called with no arguments, and the sheet restores no values itself.
                // The controls show the defaults only once the caller recomposes the sheet with
                // them.
                Text(stringResource(R.string.reset))
            }

            // This 8 dp spacer, plus the Column's medium spacing before it, leaves extra room
            // below the reset button at the bottom of the sheet.
            Spacer(Modifier.height(8.dp))
        }
    },
)
