/*
 * Holds one lazy-list item lambda that ignores its Int index and draws CategoryItemSkeleton for
 * every row.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val categorySkeletonItemContent: @Composable LazyItemScope.(Int) -> Unit = {
    CategoryItemSkeleton()
}
