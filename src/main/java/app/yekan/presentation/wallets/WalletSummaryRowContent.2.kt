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

/**
 * Renders the registration-status row as a composable lambda object; the three states are only
 * read, never written here.
 */
class WalletSummaryRowContent(
    private val firstValueState: MutableState<String>,
    private val secondValueState: MutableState<String>,
    private val thirdValueState: MutableState<String>,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // SpaceBetween with the weighted column pushes the chevron to the far edge, whatever the
        // text width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets this column take all space the icon leaves, so long text ellipsizes
            // instead of pushing the chevron off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text =
                    stringResource(R.string.select_registration_status),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption,
                )

                Spacer(modifier = Modifier.height(5.dp))

                // Shows the fill-in prompt only when all three values are blank; any single
                // non-blank value, even whitespace-padded text, counts as filled.
                Text(
                    text =
                        if (firstValueState.value.isBlank() &&
                            secondValueState.value.isBlank() &&
                            thirdValueState.value.isBlank()
                        ) {
                            stringResource(R.string.fill_in)
                        } else {
                            stringResource(R.string.filled)
                        },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )
            }

            // The chevron points toward the reading end: left in right-to-left layouts, right
            // otherwise.
            Icon(
                imageVector =
                    if (isRTL()) {
                        Icons.Rounded.ChevronLeft
                    } else {
                        Icons.Rounded.ChevronRight
                    },
                contentDescription = null,
                tint = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            )
        }
    }
}
