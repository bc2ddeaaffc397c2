/*
 * Converts each Preferences snapshot into a User or null and emits the result to the wrapped
 * collector.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.data.models.User
import kotlinx.coroutines.flow.FlowCollector

class UserFlowCollector(
    private val collector: FlowCollector<User?>,
    private val userPreferences: UserPreferences,
) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            if (value[UserPreferences.userId] != null) {
                userPreferences.userFromPreferences(value)
            } else null
        )
    }
}
