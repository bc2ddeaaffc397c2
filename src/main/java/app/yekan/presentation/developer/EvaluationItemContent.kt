/*
 * Lazy-list item content for key/evaluation pairs: invoke destructures the pair at index and
 * renders it; index must lie within items.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.yekan.data.models.EntitlementEvaluation

private class EvaluationItemContent(
    private val items: List<Pair<String, EntitlementEvaluation>>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val (key, evaluation) = items[index]
        EntitlementEvaluationRow(key, evaluation)
    }
}
