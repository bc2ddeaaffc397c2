/*
 * This lazy-list item passes the current loading flag to EmptyEntitlementSnapshot.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.EntitlementLoadingItem(isLoading: State<Boolean>) {
    // Reading value here recomposes the item whenever the loading state changes.
    EmptyEntitlementSnapshot(isLoading.value)
}
