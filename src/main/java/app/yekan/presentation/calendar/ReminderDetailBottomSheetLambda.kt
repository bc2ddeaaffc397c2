/*
 * Renders the body of a reminder detail sheet as a column: a dimmed title, the message when there
 * is one, then a row of action buttons. The constructor fields decide which buttons appear:
 * canEdit, canDelete and the reminder's status. Every button is disabled when isPast is true. Edit
 * and cancel call the supplied callbacks straight away. Delete only sets showDeleteConfirm to
 * true, so the owner of that state must observe it and carry on from there.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.ui.theme.yekanButton
import app.yekan.ui.theme.yekanOutlinedButton

/**
 * Content of the reminder detail bottom sheet: title, optional message and the action buttons.
 */
internal class ReminderDetailBottomSheetLambda(
    val title: String,
    val message: String?,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val reminder: FinancialReminderEntity,
    val onEdit: () -> Unit,
    val isPast: Boolean,
    val onCancelReminder: () -> Unit,
    val showDeleteConfirm: MutableState<Boolean>,
) {

    /**
     * Called like a composable function, and every layout choice comes from the fields fixed at
     * construction.
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        // Full width with 20dp padding, and children are start-aligned with 12dp between them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is drawn in the onSurface color at 65% opacity, so it stays lighter than
            // the message text.
            Text(
                title,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.65f),
            )
            // A null message adds no Text at all, so no extra 12dp gap appears.
            if (message != null) {
                Text(text = message)
            }
            // When neither flag is set the row is left out entirely, leaving no empty row or
            // spacing.
            if (canEdit || canDelete) {
                // Each shown button sits in a weight(1f) box; with edit, cancel and delete all
                // present, each box gets a third of the width less two 8dp gaps.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    if (canEdit) {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Edit passes onEdit through unchanged and is disabled for past
                            // reminders.
                            yekanOutlinedButton(
                                onClick = onEdit,
                                enabled = !isPast,
                                modifier = Modifier.fillMaxWidth(),
                                content = `ComposableSingletons$FinancialCalendarScreenKt`.o,
                            )
                        }
                        // Cancel shows only for a status exactly equal to "SCHEDULED", and only
                        // inside the canEdit branch, so canDelete alone never shows it.
                        if (reminder.status == "SCHEDULED") {
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // Calls onCancelReminder directly, with no confirmation step.
                                yekanButton(
                                    onClick = onCancelReminder,
                                    enabled = !isPast,
                                    content = `ComposableSingletons$FinancialCalendarScreenKt`.p,
                                )
                            }
                        }
                    }
                    // This button performs no delete itself; it only flips showDeleteConfirm for
                    // the state's owner to act on.
                    if (canDelete) {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Remembered so the click handler keeps its identity across recompositions
                            val onDeleteClick: () -> Unit = remember { { showDeleteConfirm.value = true } }
                            // Past reminders cannot even request the delete confirmation, since
                            // the button is disabled when isPast is true.
                            yekanOutlinedButton(
                                onClick = onDeleteClick,
                                enabled = !isPast,
                                modifier = Modifier.fillMaxWidth(),
                                content = `ComposableSingletons$FinancialCalendarScreenKt`.q,
                            )
                        }
                    }
                }
            }
        }
    }
}
