/*
 * Preferences collector that reads the userFullName entry from each snapshot, forwards nothing,
 * and then throws NullPointerException.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserFullNameFlowCollector :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        value[UserPreferences.userFullName]
        throw NullPointerException()
    }
}
