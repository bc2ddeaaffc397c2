/*
 * Shows a pill that sums up how many people are selected: a check icon and a count label in the
 * primary color, on a background of primary at 12% alpha. It is an extension on
 * AnimatedVisibilityScope, so it can only be called as the content of an AnimatedVisibility block.
 * The leading 8 dp spacer is part of that content, so it appears and disappears together with the
 * pill.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R

@Composable
private fun androidx.compose.animation.AnimatedVisibilityScope.FilterPersonSelectionCountLambda(count: Int) {
    Spacer(modifier = Modifier.Companion.height(8.dp))
    // Background comes before padding, so the rounded tinted area also covers the 12 by 6 dp inset
    // around the icon and text.
    Row(
        modifier = Modifier.Companion
            .background(
                color = MaterialTheme.colors.primary.copy(alpha = 0.12f),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Rounded.CheckCircle,
            contentDescription = null,
            modifier = Modifier.Companion.size(16.dp),
            tint = MaterialTheme.colors.primary
        )
        Spacer(modifier = Modifier.Companion.width(6.dp))
        // A count of exactly 1 uses the singular string. Any other value, 0 included, goes into
        // the plural string as its format argument; for example, 3 fills that string with 3.
        Text(
            text = if (count == 1) {
                stringResource(R.string.work_group_search_one_member_selected)
            } else {
                stringResource(
                    R.string.work_group_search_member_count_selected,
                    count
                )
            },
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Companion.Medium,
            style = MaterialTheme.typography.caption
        )
    }
}
