package app.yekan.presentation.settings

import androidx.datastore.preferences.core.edit
import app.yekan.data.preferences.UserPreferences

/** Persist the calendar type: Persian (Shamsi) when [isPersian], else Gregorian. */
internal class UpdateCalendarTypeJob(private val viewModel: SettingsViewModel, private val isPersian: Boolean) : FlowJob {
    override suspend fun run() {
        viewModel.userPreferences.dataStore.edit { it[UserPreferences.calendarTypePersian] = isPersian }
    }
}
