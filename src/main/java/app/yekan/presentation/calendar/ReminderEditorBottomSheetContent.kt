/*
 * Renders the reminder editor sheet as one padded column whose fields read and write state holders
 * owned by the caller, so edits land in the caller's state. The two text fields write currentTitle
 * and currentSubtitle on each change. The other rows only display values, and a click on any of
 * them just assigns activePage for the caller to act on. selectedType picks the category label and
 * decides whether the amount and currency rows appear. notificationStyle picks the last row's icon
 * and title, and the caller's confirm content is drawn after it.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Alarm
import androidx.compose.material.icons.rounded.CalendarToday
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.yekan.data.models.Currency
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.ui.components.AmountPickerCardItem
import app.yekan.ui.theme.yekanOutlinedTextField

@Composable
internal fun ReminderEditorBottomSheetContent(
    calendarType: Calendar,
    initialAmount: String,
    amountTitle: String,
    selectedModel: Currency?,
    typeOptions: List<Pair<String, Int>>,
    currentTitle: MutableState<String>,
    currentSubtitle: MutableState<String>,
    reminderTime: MutableLongState,
    activePage: MutableState<String>,
    selectedType: MutableState<String>,
    amountInput: MutableState<String>,
    notificationStyle: MutableState<String>,
    titleLabel: @Composable () -> Unit,
    subtitleLabel: @Composable () -> Unit,
    confirm: @Composable () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        yekanOutlinedTextField(value = currentTitle.value, onValueChange = { currentTitle.value = it }, modifier = Modifier.fillMaxWidth(), label = titleLabel, singleLine = true)
        yekanOutlinedTextField(value = currentSubtitle.value, onValueChange = { currentSubtitle.value = it }, modifier = Modifier.fillMaxWidth(), label = subtitleLabel)

        // The date line passes reminderTime through toDateMillis first, while the time line uses
        // the raw value, and both get the same forUi argument.
        FieldRow(
            icon = Icons.Rounded.CalendarToday,
            title = formatDate(timeInUtcMillis = toDateMillis(reminderTime.longValue), calendarType = calendarType, forUi = initialAmount),
            subtitle = formatTime(timeInUtcMillis = reminderTime.longValue, forUi = initialAmount),
            onClick = { activePage.value = "" }
        )

        // Any selectedType other than the two planned values, GENERAL included, falls through to
        // the else resource.
        FieldRow(
            icon = Icons.Rounded.Category,
            title = stringResource(id = when (selectedType.value) {
                "PLANNED_EXPENSE" -> 2131821922
                "PLANNED_INCOME" -> 2131821923
                else -> 2131821381
            }),
            onClick = { activePage.value = "" }
        )

        // The amount and currency rows show for every type except GENERAL, so an unrecognised type
        // also gets them.
        if (selectedType.value != "GENERAL") {
            AmountPickerCardItem(value = amountInput.value, title = amountTitle, onClick = { activePage.value = "" }, label = stringResource(id = 2131821231), currency = selectedModel, forUi = initialAmount, accountItems = typeOptions)
            // With no selectedModel, the row shows a fixed string resource in place of an ISO
            // code.
            FieldRow(icon = Icons.Rounded.Payments, title = selectedModel?.isoCode ?: stringResource(id = 2131821085), onClick = { activePage.value = "" })
        }

        // Only the exact value FULL_SCREEN_ALARM selects the alarm icon and title, and any other
        // style gets the notification pair; the subtitle is the same for both.
        FieldRow(
            icon = if (notificationStyle.value == "FULL_SCREEN_ALARM") Icons.Rounded.Alarm else Icons.Rounded.Notifications,
            title = stringResource(id = if (notificationStyle.value == "FULL_SCREEN_ALARM") 2131822004 else 2131822007),
            subtitle = stringResource(id = 2131822006),
            onClick = { activePage.value = "" }
        )
        confirm()
    }
}
