/*
 * Draws a full-width row for SMS services, with a faded caption label above a count line and a
 * chevron at the trailing end. The class is a composable lambda that holds only the title text and
 * the expanded flag. It forwards both to smsServicesCountText, together with a view model obtained
 * from Hilt inside the composition.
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

class WalletSmsRowContent(
    private val titleText: String,
    private val isExpanded: Boolean,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the column all the width left over after the icon is measured, so
            // the chevron keeps its natural size.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The label is capped at one line with an ellipsis and drawn at 0.6 alpha of
                // onSurface, the same tint the chevron uses.
                Text(
                    text =
                    stringResource(R.string.sms_services),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption,
                )

                Spacer(modifier = Modifier.height(5.dp))

                // hiltViewModel() resolves against the current ViewModelStoreOwner, so
                // recompositions get back the same instance for as long as that owner lives.
                smsServicesCountText(titleText, isExpanded, hiltViewModel())
            }

            // contentDescription is null, so accessibility services treat the chevron as
            // decorative.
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
