/*
 * Draws the "clear all sessions" card: an error-tinted surface holding a clickable row with a
 * sweep icon, a title, a line of text built from the session count, and a trailing arrow. A tap
 * only sets the caller's `showDialog` state to true. Closing the dialog and doing the clearing are
 * left to whoever observes that state. `count` is used only to format the description text.
 */
package app.yekan.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * `showDialog` is owned by the caller. This class writes only `true` to it and never resets it, so
 * the caller must set it back to false when the dialog closes.
 */
internal class SessionsBottomSheetClearAllContent(
    val showDialog: MutableState<Boolean>,
    val count: Int
) {
    @Composable
    operator fun invoke() {

        // The card has no elevation and uses the error color at 10% opacity as its background,
        // which keeps the destructive action visually distinct from the session rows.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colors.error.copy(alpha = 0.1f),
            elevation = 0.dp
        ) {
            // `clickable` comes before `padding`, so the whole row, including its 16dp inner
            // padding, is the touch target and ripple area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showDialog.value = true }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Filled.DeleteSweep,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colors.error
                )
                Spacer(Modifier.width(12.dp))
                // A weight of 1 gives the text column all the width the icons and spacer leave
                // free, which pushes the arrow to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.sessions_clear_all),
                        color = MaterialTheme.colors.error,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.body1
                    )
                    // `count` is passed as the format argument of the description resource, so how
                    // zero or one session reads depends entirely on that string.
                    Text(
                        text = stringResource(R.string.sessions_clear_all_desc, count),
                        color = MaterialTheme.colors.error.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.body2
                    )
                }
                Icon(
                    Icons.Rounded.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colors.error.copy(alpha = 0.5f)
                )
            }
        }
    }
}
