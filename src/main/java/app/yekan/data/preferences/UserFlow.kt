/*
 * Turns a Preferences flow into a flow of nullable User values, collecting upstream through a
 * UserFlowCollector that receives the caller's collector and this UserPreferences instance.
 */
package app.yekan.data.preferences

import androidx.datastore.preferences.core.Preferences
import app.yekan.data.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserFlow(
    private val flow: Flow<Preferences>,
    private val userPreferences: UserPreferences
) :
    Flow<User?> {
    /**
     * Every collect call starts a new upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<User?>) {
        flow.collect(
            UserFlowCollector(
                collector = collector,
                userPreferences = userPreferences
            )
        )
    }
}
