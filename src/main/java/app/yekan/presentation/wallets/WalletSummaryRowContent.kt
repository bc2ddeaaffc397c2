/*
 * Lays out two rows of the same shape: a muted caption over a one-line body on the start side, and
 * a chevron at the end. Each body reads three string states. It shows an empty-prompt text while
 * all of them are blank and a second text once any one has content. Neither row writes its states,
 * so the caller must update them for the body text to change.
 */
package app.yekan.presentation.wallets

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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.utils.isRTL

@Composable
internal fun WalletSummaryRowContent(
    titleState: MutableState<String>,
    amountState: MutableState<String>,
    noteState: MutableState<String>
) {
    // SpaceBetween together with the weighted column keeps the chevron at the end edge, while the
    // text takes the remaining width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1f lets the column shrink, so long text is cut with an ellipsis instead of
        // pushing the icon out of the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            val wallet_details_summarytitle_toggle = stringResource(R.string.wallet_details_summary)
            val typography = MaterialTheme
                .typography
                .caption
            // The caption uses onSurface at 0.6 alpha to set it apart from the body. One line with
            // an ellipsis keeps the row at a fixed height.
            Text(
                text = wallet_details_summarytitle_toggle,
                style = typography,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(
                modifier = Modifier
                    .height(5.dp),
            )
            // This is true only when all three are blank. For example, title "" with amount "5"
            // gives false, so the edit text is shown. Whitespace-only values count as blank.
            val condition = titleState.value.isBlank() && amountState.value.isBlank() && noteState.value.isBlank()
            val text = if (condition) {
                stringResource(R.string.wallet_details_summary_tap_to_add_details)
            } else {
                stringResource(R.string.wallet_details_summarytitle_amount_and_notetoggle_to_edit_details)
            }
            val body1 = MaterialTheme
                .typography
                .body1
            // No color is passed, so the body uses the default content color, not the muted
            // caption tint.
            Text(
                text = text,
                style = body1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The chevron points toward the end edge in both layout directions
        Icon(
            imageVector = if (isRTL()) Icons.Rounded.ChevronLeft else Icons.Rounded.ChevronRight,
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )
    }
}

/**
 * The registration-status row: caption and a fill-in/filled body on the start side, a chevron on
 * the end side; the three states are only read, never written here.
 */
@Composable
internal fun RegistrationStatusRowContent(
    firstValueState: MutableState<String>,
    secondValueState: MutableState<String>,
    thirdValueState: MutableState<String>,
) {
    // Follows the summary row's layout exactly. Only the strings and the state names differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.select_registration_status),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption,
            )
            Spacer(modifier = Modifier.height(5.dp))
            // Any non-blank state switches the text to the filled wording. All three being blank
            // or whitespace-only shows the fill-in prompt.
            Text(
                text = if (firstValueState.value.isBlank() && secondValueState.value.isBlank() && thirdValueState.value.isBlank()) {
                    stringResource(R.string.fill_in)
                } else {
                    stringResource(R.string.filled)
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )
        }
        // Uses the same direction-aware chevron and muted tint as the summary row, so the two rows
        // look alike.
        Icon(
            imageVector = if (isRTL()) Icons.Rounded.ChevronLeft else Icons.Rounded.ChevronRight,
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )
    }
}
