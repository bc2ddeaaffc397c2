/*
 * Lazy-list item content for key/JSON pairs: invoke destructures the pair at index and renders it;
 * scope goes unused.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.google.gson.JsonElement

private class EntitlementValueItemContent(
    private val items: List<Pair<String, JsonElement?>>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val (key, value) = items[index]
        EntitlementValueRow(key, value)
    }
}
