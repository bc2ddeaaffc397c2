/*
 * This lazy-list item renders SubscriptionSummaryCard for the given entitlement snapshot.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.yekan.data.models.EntitlementSnapshot

/**
 * Because it is private, it can only be called from within this file.
 */
@Composable
private fun LazyItemScope.SubscriptionSummaryItem(snapshot: EntitlementSnapshot) {
    SubscriptionSummaryCard(snapshot)
}
