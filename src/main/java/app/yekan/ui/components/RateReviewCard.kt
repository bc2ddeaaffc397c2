/*
 * Draws a dismissible card asking the user to rate the app. The whole row is clickable and opens
 * the store page through a market: view intent, while a separate close button calls onDismiss. The
 * card keeps no shown or hidden state of its own, so the caller must stop composing it after
 * dismissal. Colours come from the Material theme, with onSurface and primary at reduced alpha for
 * secondary text, border and icon backdrop.
 */
package app.yekan.ui.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.theme.YekanUiContract
import app.yekan.ui.theme.isDarkTheme

@Composable
fun RateReviewCard(
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // The same shape is passed to the border and to the Card, so the outline follows the rounded
    // corners.
    val shape = RoundedCornerShape(16.dp)

    // Elevation is zero, so the faint onSurface border at 6% alpha is what sets the card apart
    // from its background; in dark theme the background is pure black rather than the surface
    // colour.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = YekanUiContract.Spacing.medium)
            .border(
                1.dp,
                MaterialTheme.colors.onSurface.copy(alpha = 0.06f),
                shape,
            ),
        shape = shape,
        backgroundColor = if (isDarkTheme()) Color.Black
        else MaterialTheme.colors.surface,
        elevation = 0.dp,
    ) {
        // The click handler is remembered with context as its key, so it is rebuilt only when the
        // context changes; the interaction source is remembered once and drives the ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = remember(context) {
                        {
                            // Opens the app's store page so the user can rate it
                            runCatching {
                                // runCatching swallows any exception from startActivity, such as
                                // when no installed app handles the market scheme, so the tap then
                                // does nothing.
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=${context.packageName}"),
                                    )
                                )
                            }
                        }
                    },
                )
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 40dp circle tinted with primary at 12% alpha holds a 22dp star; the null
            // contentDescription marks the icon as decorative.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.primary.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Rounded.Star,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colors.primary,
                )
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column the width left after the icon, spacers and close
            // button, so long text wraps instead of pushing the button out of the row.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(R.string.rate_review_card_title),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.body1,
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = stringResource(R.string.rate_review_card_description),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.body2,
                )
                Spacer(Modifier.height(6.dp))
                // This label is plain text, not a button; taps on it are handled by the clickable
                // Row around it.
                Text(
                    text = stringResource(R.string.rate_review_card_rate_button),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2,
                )
            }
            Spacer(Modifier.width(8.dp))
            // The close button is its own clickable inside the clickable Row, so tapping it runs
            // onDismiss rather than opening the store page.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(28.dp),
                content = {
                    Icon(
                        Icons.Rounded.Close,
                        contentDescription = stringResource(R.string.hide),
                        tint = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                        modifier = Modifier.size(18.dp),
                    )
                },
            )
        }
    }
}
