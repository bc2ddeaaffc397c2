/*
 * Lists three reminder types as tappable rows, each pairing a type key with a string resource. On
 * each recomposition the row's key is compared with selectedType to choose a check or empty-radio
 * icon and its tint. A tap writes that key into the caller's selectedType and then assigns
 * activePage.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.ui.theme.YekanUiContract

@Composable
internal fun ReminderTypeOptions(
    selectedType: MutableState<String>,
    activePage: MutableState<String>,
    it: @Composable () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // These keys are the ones ReminderEditorBottomSheetContent tests, so a pick here sets that
        // sheet's category label and whether its amount rows show.
        listOf("GENERAL" to R.string.reminder_type_general, "PLANNED_EXPENSE" to R.string.reminder_type_planned_expense, "PLANNED_INCOME" to R.string.reminder_type_planned_income).forEach { invoke ->
            val id2: String = invoke.component1()
            // clip comes before background and clickable, so the tint and the ripple stay inside
            // the rounded shape. padding comes after clickable, so the padded area is part of the
            // touch target.
            Row(modifier = Modifier.fillMaxWidth().clip(YekanUiContract.Shapes.mediumCornerShape).background(MaterialTheme.colors.onSurface.copy(alpha = 0.04f), YekanUiContract.Shapes.mediumCornerShape).clickable { selectedType.value = id2; activePage.value = "" }.padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // contentDescription is null, so the text is the row's only label; a selected row
                // is tinted primary.
                Icon(imageVector = if (id2 == selectedType.value) Icons.Rounded.Check else Icons.Rounded.RadioButtonUnchecked, contentDescription = null, tint = if (id2 == selectedType.value) MaterialTheme.colors.primary else LocalContentColor.current)
                Spacer(modifier = Modifier.width(12.dp))
                androidx.compose.material.Text(text = stringResource(id = invoke.component2()))
            }
        }
    }
}
