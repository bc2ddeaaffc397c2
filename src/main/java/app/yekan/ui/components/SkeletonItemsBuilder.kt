/*
 * Fills a LazyListScope with count loading placeholder rows. Each row is at least 48 dp tall and
 * replaces its children's semantics with a single placeholder description, so accessibility reads
 * one label per row rather than the skeleton shapes. A weighted bar takes the free width and a
 * capped trailing frame sits at the end, both sharing the brush and animated flag.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

/**
 * Content of the management list skeleton: [count] placeholder rows, each a title bar followed by
 * a trailing control bar.
 */
class SkeletonItemsBuilder(val count: Int, val brush: Brush, val animated: Boolean) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A count of zero adds no rows.
        scope.items(count) {
            val text = loadingResource(kind = StringKey.DefaultPlaceholder)
            Row(modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp)
                .clearAndSetSemantics { contentDescription = text })
            {
                // weight(1f) makes this 18 dp bar take whatever width the unweighted trailing
                // skeleton leaves.
                BaseSkeleton(Modifier.weight(1f).padding(horizontal = ModalPadding), brush=brush,
                        animated=animated, thickness=18.dp, alsoTrailingFrame=false,
                        trailingSpaceWidth=10.dp, hasCap=false)
                // Having no weight, this skeleton is measured at its own width before the bar
                // above receives the rest.
                BaseSkeleton(Modifier.padding(end = ModalPadding), brush=brush,
                        animated=animated, thickness=16.dp, alsoTrailingFrame=true,
                        trailingFrameWidth=80.dp, hasCap=true)
            }
        }
    }
}
