/*
 * Shows the current plan card in a lazy list: it picks the plan name for the device language,
 * falling back to the free plan name when there is no plan. It also works out whole days left from
 * the subscription end date. Both values, plus the free-fallback flag and the offered plans, go to
 * currentPlanCard.
 */
package app.yekan.presentation.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.EntitlementSnapshot
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Locale

@Composable
internal fun LazyItemScope.CurrentPlanItem(
    plans: List<PlanOffer>,
    state: State<EntitlementSnapshot?>,
) {
    // Uses nameFa only when the default locale language is "fa" and nameFa is not blank; otherwise
    // it uses name. The result is null when the snapshot or its plan is null.
    val label = state.value?.plan?.let { if (Locale.getDefault().language == "fa" && !it.nameFa.isNullOrBlank()) it.nameFa else it.name }
    val planTitle =
        label ?: stringResource(id = R.string.billing_plan_free_name)
    val end = state.value?.subscription?.endsAt
    val serverTime = state.value?.serverTime
    // Whole days left until the subscription ends, measured from the server's clock when known;
    // null when there is no end date or a timestamp can't be parsed.
    val exp =
        if (end == null) {
            null
        } else {
            runCatching {
                // Tries Instant.parse first and falls back to OffsetDateTime.parse; if both fail,
                // the outer runCatching makes exp null.
                val instant =
                    runCatching { Instant.parse(end) }
                        .getOrElse { OffsetDateTime.parse(end).toInstant() }
                // Instant.now() is used only when serverTime is null; an unparseable serverTime
                // makes exp null instead.
                val now =
                    serverTime?.let { time ->
                        runCatching { Instant.parse(time) }
                            .getOrElse { OffsetDateTime.parse(time).toInstant() }
                    } ?: Instant.now()
                val diff = Duration.between(now, instant).seconds.coerceAtLeast(0)
                // Partial days round up, so 90000 s gives 90000/86400 ≈ 1.04, which becomes 2
                // days; an end date already past is clamped to 0 s and gives 0 days.
                kotlin.math.ceil(diff / 86400.0).toLong()
            }.getOrNull()
        }
    currentPlanCard(
        planName = planTitle,
        daysRemaining = exp,
        isFallback = state.value?.plan?.isFreeFallback == true,
        plans = plans,
    )
}
