package app.yekan.data.repository

import app.yekan.data.models.EntitlementSnapshot
import app.yekan.di.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The active user's entitlement snapshot as the server last sent it (null until one is stored).
 */
@Singleton
class EntitlementManager @Inject constructor(
    repository: EntitlementRepository,
    @ApplicationScope scope: CoroutineScope
) {
    val snapshot: StateFlow<EntitlementSnapshot?> =
        repository.snapshot.stateIn(scope, SharingStarted.Eagerly, null)
}
