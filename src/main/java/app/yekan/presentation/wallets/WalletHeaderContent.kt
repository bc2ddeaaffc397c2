/*
 * Draws a wallet section header: a dimmed one-line caption above a count line, with a chevron at
 * the end of the row. The count line comes from smsServicesCountText, which receives the title,
 * the expanded flag and a view model obtained with hiltViewModel() during composition. The
 * chevron's direction is chosen on each composition from isRTL().
 */
package app.yekan.presentation.wallets

import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.utils.isRTL

@Composable
fun WalletHeaderContent(title: String, expanded: Boolean) {
    // SpaceBetween together with the weighted column pushes the chevron to the row's edge.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the text column shrink first, so long text cannot push the icon off the
        // row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val s = stringResource(R.string.title)
            val theme = MaterialTheme
            // maxLines = 1 with Ellipsis cuts a long caption to a single line ending in an
            // ellipsis.
            Text(text = s, color = theme.colors.onSurface.copy(alpha = 0.6f), overflow = TextOverflow.Ellipsis, style = theme.typography.caption, maxLines = 1)
            Spacer(modifier = Modifier.height(5.dp))
            // Passes expanded through as enabled so the count text can reflect the section's open
            // state.
            smsServicesCountText(title, expanded, hiltViewModel())
        }
        // Chevron points toward the reading direction's end
        Icon(
            imageVector = if (isRTL()) Icons.Rounded.ChevronLeft else Icons.Rounded.ChevronRight,
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )
    }
}
