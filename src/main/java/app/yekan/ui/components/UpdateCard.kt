/*
 * Draws a full-width card that announces an available app update. It holds an icon badge, a
 * two-line text column and a trailing control. Tapping the row passes url to context.openUrl.
 * isImportant picks the headline string and what the trailing slot shows: an arrow with no click
 * handler of its own, or a close button that calls onDismiss. The card keeps no state of its own,
 * so only the caller can decide to stop showing it.
 */
package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.yekan.ui.theme.YekanUiContract
import app.yekan.ui.theme.isDarkTheme

/**
 * onDismiss only reports the close tap. The card goes away only when the caller stops composing
 * it. The caller's modifier comes before the card's own width, padding and border.
 */
@Composable
fun UpdateCard(
    versionName: String,
    extra: Int,
    url: String,
    isImportant: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read during composition so the click handler below can open the link.
    val context = LocalContext.current

    // The whole row is a tap target that opens the update link.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = YekanUiContract.Spacing.mediumSpacing,
                end = YekanUiContract.Spacing.mediumSpacing,
                top = 0.dp,
            )
            .border(
                1.dp,
                MaterialTheme.colors.onSurface.copy(alpha = 0.06f),
                RoundedCornerShape(16.dp),
            ),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = if (isDarkTheme()) Color.Black else MaterialTheme.colors.surface,
        elevation = 0.dp,
    ) {
        // clickable comes before padding, so the ripple and the tap area cover the whole row,
        // including its 14 by 12 dp inner margin.
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                    indication = ripple(),
                    onClick = remember(context, url) {
                        // The remember call is keyed on context and url. It keeps the same handler
                        // across recompositions and rebuilds it only when either key changes, so a
                        // tap always opens the current url.
                        fun() {
                            context.openUrl(url)
                        }
                    },
                )
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Primary-tinted circular icon container.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(
                        MaterialTheme.colors.primary.copy(alpha = 0.12f),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is decorative, so it has a null contentDescription. The headline text
                // next to it carries the meaning.
                Icon(
                    Icons.Rounded.SystemUpdate,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colors.primary,
                )
            }

            Spacer(Modifier.width(12.dp))

            // weight(1f) gives the column all the width that the badge, spacers and trailing
            // control leave over, so long text cannot push the trailing control off the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = if (isImportant) {
                        "\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u0647\u0645 \u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a"
                    } else {
                        "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a"
                    },
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(2.dp))
                // The second line puts a fixed word and a space before versionName. It is dimmed
                // to 60 percent alpha and set to 12 sp, which overrides the body2 size.
                Text(
                    text = "\u0646\u0633\u062e\u0647 " + versionName,
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                )
            }

            Spacer(Modifier.width(8.dp))

            // An important update gets a plain arrow, so the card offers no way to dismiss it. A
            // tap on the arrow reaches the row's clickable and opens url.
            if (isImportant) {
                Icon(
                    Icons.Rounded.KeyboardArrowLeft,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colors.primary,
                )
            } else {
                // A remembered lambda keyed on onDismiss gives IconButton a stable onClick until
                // the caller passes a different callback.
                val onClose = remember(onDismiss) {
                    {
                        onDismiss()
                    }
                }
                // The 28 dp button handles taps inside its own bounds, so closing does not also
                // open the link.
                IconButton(onClick = onClose, modifier = Modifier.size(28.dp)) {
                    Icon(
                        Icons.Rounded.Close,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                    )
                }
            }
        }
    }
}
