/*
 * Shows the billing plans screen. It collects the view model's state, the entitlement snapshot and
 * any pending billing deep-link return, and it runs one effect that handles that return and one
 * that collects the view model's events. The list shows the current plan, an optional payment
 * result, and then a spinner, a retry card or one item per plan. The per-plan offers are rebuilt
 * from the flat price list on every composition, and the title shows the snapshot plan's Persian
 * name under a Persian locale.
 */
package app.yekan.presentation.billing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.billing.BillingReturnBus
import app.yekan.ui.components.TopBarScaffold
import app.yekan.ui.components.rememberYekanSnackbarManager
import java.util.Locale

/**
 * The plans: the current plan from the entitlement snapshot, the payment result, then each plan
 * with its Zarinpal prices and buy buttons. A return through the billing deep link is verified here.
 */
@Composable
internal fun PlansScreen(onBackClick: () -> Unit, viewModel: PlansViewModel = hiltViewModel()) {
    // System back closes this screen, as its arrow does, instead of leaving the app.
    BackHandler(onBack = onBackClick)
    // Reading these State objects inside composition recomposes the screen whenever the view
    // model, the entitlements or the return bus emits.
    val uiState = viewModel.state.collectAsState()
    val snapshot = viewModel.entitlements.snapshot.collectAsState()
    val billingReturn = BillingReturnBus.pendingReturn.collectAsState()
    val context = LocalContext.current
    val snackbarManager = rememberYekanSnackbarManager()
    // Keyed on the pending return, so the effect restarts for each new value and cancels a
    // handling still in progress when the value changes.
    LaunchedEffect(billingReturn.value) { BillingReturnHandler(billingReturn, viewModel).handle() }
    // Keyed on the view model, so event collection starts once and lasts while this view model's
    // screen stays composed.
    LaunchedEffect(viewModel) { PlansEventsCollector(viewModel, context, snackbarManager).collectEvents() }
    // Only the language is compared, so any Persian locale variant selects nameFa when it is not
    // blank.
    val fa = Locale.getDefault().language == "fa"
    // With no plan in the snapshot, or no snapshot yet, the title falls back to the free plan's
    // name.
    TopBarScaffold(
        title = { Text(snapshot.value?.plan?.let { if (fa && !it.nameFa.isNullOrBlank()) it.nameFa else it.name } ?: stringResource(R.string.billing_plan_free_name)) },
        navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null) } },
    ) { padding ->
        val state = uiState.value
        // One offer per plan, holding that plan's prices in catalog order.
        val offers = ArrayList(state.prices.filter { it.plan != null }.groupBy { it.plan!!.code }.values.map { PlanOffer(it.first().plan!!, ArrayList(it)) })
        // Given prices A-monthly, B-monthly and A-yearly, the offers are A with monthly and
        // yearly, then B with monthly. The groups keep the order in which each plan code first
        // appears, and prices with no plan are dropped.
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The current plan item gets the offers so it can find that plan's features.
            item { CurrentPlanItem(offers, snapshot) }
            // The payment result item appears only while the state carries a result.
            state.paymentResult?.let { item { PlansResultItem(it) } }
            when {
                // Loading takes precedence over an error, and an error over the plan list; the
                // current plan item and the result item are shown in every case.
                state.isLoading -> item { CircularProgressIndicator() }
                state.catalogError != null -> item { RetryItem(viewModel) }
                else -> items(offers.size, PlanItemKeyLambda(PlanCodeSelector(), offers), PlanContentTypeLambda(offers), PlanItemContent(offers, viewModel, snapshot, uiState))
            }
        }
    }
}
