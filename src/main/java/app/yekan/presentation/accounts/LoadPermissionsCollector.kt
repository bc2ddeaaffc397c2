/*
 * Collector of PermissionEntity lists; emit groups each list into a map by category, then throws
 * NullPointerException, ending collection at the first list.
 */
package app.yekan.presentation.accounts

import app.yekan.data.local.entities.PermissionEntity
import kotlinx.coroutines.flow.FlowCollector

internal class LoadPermissionsCollector<T> : FlowCollector<List<PermissionEntity>> {
    override suspend fun emit(value: List<PermissionEntity>) {
        val permissions = value
        permissions.groupBy { it.category }
        throw NullPointerException()
    }
}
