/*
 * Supplies the body of a LazyColumn as a callable: a title row, then an analytics summary row,
 * then one row per category, each drawn with the shared currency code and analytics.
 */
package app.yekan.presentation.analytics

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import app.yekan.persiancalendar.common.MappingFunction

class CategoryBreakdownContent(
    public val analytics: CategoryAnalytics,
    public val title: String,
    public val currencyCode: String,
    public val categories: List<CategoryBreakdownItem>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(p0: LazyListScope) {
    val `$this$LazyColumn` = p0
    `$this$LazyColumn`.item {
      categoryBreakdownTitle(title)
    }
    `$this$LazyColumn`.item {
      categoryBreakdownAnalytics(analytics)
    }
    val keyOf = MappingFunction(12)
    // Every key must be non-null, or the !! throws, and distinct across categories, since
    // LazyColumn rejects duplicate keys.
    `$this$LazyColumn`.items(categories, key = { keyOf(it)!! }) { category ->
      categoryItem(category, currencyCode, analytics)
    }
  }
}
