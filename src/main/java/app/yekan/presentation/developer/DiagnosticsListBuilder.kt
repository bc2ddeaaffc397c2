/*
 * Fills a lazy list for one of two diagnostics screens, chosen by the constructor used. The
 * snapshot form shows an optional divider, then either a loading row or summary cards with sorted
 * entitlement and evaluation rows. The bank icon form shows one expandable row per test result and
 * sends retries to the view model.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.models.EntitlementSnapshot
import app.yekan.persiancalendar.common.MappingFunction

// value 0 lists the entitlement snapshot, value 1 lists the bank icon test results.
class DiagnosticsListBuilder private constructor(
    private val value: Int,
    private val state: State<*>,
    private val frag: Any?,
    private val value2: State<*>,
) : (LazyListScope) -> Unit {

    constructor(state: State<*>, frag: BankIconDiagnosticsViewModel, value2: MutableState<*>) : this(1, state, frag, value2)

    /**
     * Tags the snapshot form with 0. Here state is read as a nullable string and value2 as the
     * loading flag.
     */
    constructor(frag: EntitlementSnapshot?, state: State<*>, value2: State<*>) : this(0, state, frag, value2)

    override fun invoke(p1: LazyListScope) {
        when (value) {
            0 -> {
                // The divider appears only for a non-null string and comes before every other row.
                if (state.value as String? != null) {
                    p1.item { entitlementDivider() }
                }
                val snapshot = frag as EntitlementSnapshot?
                if (snapshot == null) {
                    // When there is no snapshot yet, only the loading row is added and nothing
                    // follows it.
                    p1.item {
                        EntitlementLoadingItem(isLoading = value2 as State<Boolean>)
                    }
                    return
                }
                p1.item { PlanSummaryCard(snapshot = snapshot) }
                p1.item { SubscriptionSummaryCard(snapshot = snapshot) }
                p1.item { EntitlementEntitlementsHeader() }
                // Entitlements are sorted by map key, so keys b and a render in the order a, then
                // b.
                val toList = snapshot.entitlements.toSortedMap().toList()
                val entitlementKey = MappingFunction(19)
                // Each key is MappingFunction applied to the sorted pair and is forced non-null
                // with !!.
                p1.items(
                    count = toList.size,
                    key = { index -> entitlementKey(toList[index])!! },
                    itemContent = { index -> EntitlementValueRow(toList[index].first, toList[index].second) },
                )
                // A null or empty evaluation map ends the list with no evaluations header.
                if (snapshot.evaluations.orEmpty().isEmpty()) return

                p1.item { entitlementEvaluationsHeader() }

                val toList1 = snapshot.evaluations.orEmpty().toSortedMap().toList()
                val evaluationKey = MappingFunction(20)
                p1.items(
                    count = toList1.size,
                    key = { index -> evaluationKey(toList1[index])!! },
                    itemContent = { index -> EntitlementEvaluationRow(toList1[index].first, toList1[index].second) },
                )

            }
            else -> {
                val list = state.value as List<BankIconTestResult>
                val resultKey = MappingFunction(16)
                // Tapping the expanded row collapses it, and tapping any other row moves the
                // expansion there. Rows are matched by bank id, so at most one row is open.
                p1.items(
                    count = list.size,
                    key = { index -> resultKey(list[index])!! },
                    itemContent = { index ->
                        val selected = value2 as MutableState<BankIconTestResult?>
                        BankIconResultRow(
                            result = list[index],
                            expanded = selected.value?.bank?.id == list[index].bank.id,
                            onClick = { selected.value = if (selected.value?.bank?.id == list[index].bank.id) null else list[index] },
                            onRetry = { (frag as BankIconDiagnosticsViewModel).retry(list[index].bank) },
                        )
                    },
                )
            }
        }
    }
}
