/*
 * Returns a content lambda that takes outer PaddingValues and lays out offerList as a full-size
 * LazyColumn with 16dp inner padding and 16dp gaps. Keys, content types and item content each come
 * from a helper object built over the same offerList.
 */
package app.yekan.presentation.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.EntitlementSnapshot

internal fun PlansScreenBody(
    modifier: Modifier,
    entitlementState: State<EntitlementSnapshot?>,
    offers: List<PlanOffer>,
    uiState: State<PlansUiState>,
    viewModel: PlansViewModel,
    offerList: ArrayList<PlanOffer>,
): @Composable (PaddingValues) -> Unit = { padding ->
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Keys are plan codes, so offerList must not hold two offers with the same code, since
        // lazy lists reject duplicate keys; contentType always yields null, so all rows share one
        // type for reuse.
        items(
            offerList.size,
            key = PlanItemKeyLambda({ offer -> offer.plan.code }, offerList),
            contentType = PlanContentTypeLambda(offerList),
            itemContent = PlanItemContent(offerList, viewModel, entitlementState, uiState),
        )
    }
}
