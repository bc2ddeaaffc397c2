package app.yekan.presentation.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.Colors
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.BillingPlanFeature
import app.yekan.data.models.BillingPrice
import app.yekan.ui.theme.DarkWarmSuccess
import app.yekan.ui.theme.WarmSuccess
import java.util.Locale

/** The colour of a successful result. */
internal val Colors.success: Color get() = if (isLight) WarmSuccess else DarkWarmSuccess

private fun faOr(name: String, nameFa: String?) = if (Locale.getDefault().language == "fa" && !nameFa.isNullOrBlank()) nameFa else name

/** The current plan's card; its features come from the offer of that plan (the free fallback has none). */
@Composable
internal fun currentPlanCard(planName: String, daysRemaining: Long?, isFallback: Boolean, plans: List<PlanOffer>) {
    val features = if (isFallback) emptyList() else plans.firstOrNull { faOr(it.plan.name, it.plan.nameFa) == planName }?.plan?.features.orEmpty()
    Card(Modifier.fillMaxWidth()) { CurrentPlanCardContent(planName, daysRemaining, false, features)() }
}

/** One plan with its prices; a price is bought with [onOfferPurchaseClick] unless the plan is the current one or a payment runs. */
@Composable
internal fun planOfferCard(
    offer: PlanOffer,
    available: Boolean,
    purchasingPriceId: Long?,
    pollingResult: Boolean,
    onOfferPurchaseClick: (BillingPrice) -> Unit,
) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(faOr(offer.plan.name, offer.plan.nameFa), style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
            offer.plan.description?.let { Text(faOr(it, offer.plan.descriptionFa), style = MaterialTheme.typography.body2) }
            offer.plan.features.forEach { featureRow(it) }
            if (available) Text(stringResource(R.string.current_plan), color = MaterialTheme.colors.primary)
            // Each price's duration and amount, and its purchase button (a spinner while that price's payment starts).
            offer.products.forEach { price ->
                PriceOptionRowContent(true, !available && purchasingPriceId == null, purchasingPriceId == price.id, { onOfferPurchaseClick(price) }, price)()
            }
        }
    }
}

/** A plan feature: its name and, when it has one, its value. */
@Composable
internal fun featureRow(feature: BillingPlanFeature) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Rounded.Check, null, Modifier.size(16.dp), tint = MaterialTheme.colors.primary)
        val value = feature.value?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        Text(faOr(feature.name, feature.nameFa) + (value?.let { ": $it" } ?: ""), Modifier.padding(start = 6.dp), style = MaterialTheme.typography.body2)
    }
}

/** The payment result after a return: "verified" is a success, any other status a failure. */
@Composable
internal fun LazyItemScope.paymentResultCard(status: String) {
    Card(Modifier.fillMaxWidth()) { PaymentResultCardContent(status == "verified", status)() }
}

/** The catalog failed to load: the message and a retry. */
@Composable
internal fun LazyItemScope.retryCard(onRetry: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.billing_plans_error), Modifier.weight(1f), color = MaterialTheme.colors.error)
            TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
        }
    }
}
