/*
 * Renders a clickable, bordered card row with a leading icon or custom content, a bold label, then
 * either a scrolling row of tag chips or one line of subtitle or description text, and a trailing
 * arrow. Two inputs set every color: selected takes precedence, then whether subtitle is non-null,
 * and otherwise the card looks neutral. Tapping the card calls onClick, and tapping a chip calls
 * onTagClick with that tag. Shapes, spacing and elevation come from YekanUiContract, and colors
 * and type come from MaterialTheme.
 */
package app.yekan.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Card
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.yekan.ui.theme.YekanUiContract
import app.yekan.ui.utils.isRTL

/**
 * The opt-in is needed because Material's Chip, used for the tags, is an experimental API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PickerCardItem(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    label: String,
    description: String,
    subtitle: String?,
    tags: List<Pair<String, String>> = emptyList(),
    onTagClick: ((tag: Pair<String, String>) -> Unit)? = null,
    selected: Boolean = false,
    onClick: () -> Unit,
    content: (@Composable () -> Unit)? = null,
    markdown: Boolean = false,
) {
    // Selected wins over subtitle, so a selected card with a subtitle still gets the error border.
    // An unselected card without a subtitle gets onSurface at 15% alpha, a faint outline.
    val cardColor = when {
        selected -> MaterialTheme.colors.error
        subtitle != null -> MaterialTheme.colors.primary
        else -> MaterialTheme.colors.onSurface.copy(alpha = 0.15f)
    }
    val cardShape = YekanUiContract.Shapes.card
    // The card is clipped before border and clickable, so the ripple and the outline follow the
    // rounded card shape. With no elevation, the border alone outlines the card.
    Card(modifier = modifier
        .fillMaxWidth()
        .clip(cardShape)
        .border(width = 1.dp, color = cardColor, shape = cardShape)
        .clickable { onClick() }, shape = cardShape, elevation = YekanUiContract.Elevation.none
    ) {

        // The icon uses the same precedence as the border, but at full opacity in the neutral
        // case.
        val iconColor = if (selected) {
            MaterialTheme.colors.error
        } else if (subtitle == null) {
            MaterialTheme.colors.onSurface
        } else {
            MaterialTheme.colors.primary
        }

        // The label's neutral color keeps 90% alpha, so it is slightly softer than the neutral
        // icon.
        val textColor = if (selected) {
            MaterialTheme.colors.error
        } else if (subtitle == null) {
            MaterialTheme.colors.onSurface.copy(alpha = .9f)
        } else {
            MaterialTheme.colors.primary
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(YekanUiContract.Spacing.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Custom content replaces the icon only once a subtitle is set
            if (content != null && subtitle != null) {
                // Custom content replaces the icon only when subtitle is non-null. Without a
                // subtitle, the icon shows even if content was passed.
                content()
            } else {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    tint = iconColor,
                )
            }
            Spacer(modifier = Modifier.width(YekanUiContract.Spacing.medium))
            // weight(1f) gives the text column all remaining width, so the trailing arrow stays at
            // the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = label, color = textColor, style = MaterialTheme.typography.caption
                        .copy(fontWeight = FontWeight.Bold),
                )
                // When tags are present, neither subtitle nor description is shown at all.
                if (tags.isNotEmpty()) {
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(YekanUiContract.Spacing.small),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each pair shows only its second value, and the whole pair goes back
                        // through onTagClick. If onTagClick is null, a tap on a chip does nothing.
                        tags.map { item ->
                            Chip(
                                shape = MaterialTheme.shapes.small.copy(all = CornerSize(20)),
                                colors = ChipDefaults.chipColors(
                                    backgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.1f),
                                    contentColor = MaterialTheme.colors.primary,
                                ),
                                onClick = { onTagClick?.invoke(item) },
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The tag text is cut to ten characters with no ellipsis, so
                                    // "Photography" shows as "Photograph".
                                    Text(text = item.second.take(10), maxLines = 1)
                                    Spacer(modifier = Modifier.width(YekanUiContract.Spacing.extraSmall))
                                    // The close icon has no click handler of its own, so tapping
                                    // it runs the whole chip's onClick.
                                    Icon(
                                        imageVector = Icons.Rounded.Close,
                                        contentDescription = null,
                                        modifier = Modifier.size(YekanUiContract.Spacing.medium),
                                    )
                                }
                            }
                        }
                    }
                } else {
                    Spacer(modifier = Modifier.height(YekanUiContract.Spacing.small))
                    // Markdown applies only to a subtitle, on one unwrapped line. The description
                    // is always plain text: the subtitle in primary if present, else the
                    // description at 60% onSurface, ellipsized to one line.
                    if (subtitle != null && markdown)
                        MarkdownText(
                            text = subtitle,
                            style = MaterialTheme.typography.body2,
                            maxLines = 1,
                            softWrap = false
                        )
                    else Text(
                        text = subtitle ?: description,
                        color = if (subtitle != null) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface.copy(
                            alpha = 0.6f
                        ),
                        style = MaterialTheme.typography.body2,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

            }
            Spacer(modifier = Modifier.width(YekanUiContract.Spacing.extraSmall))
            // isRTL picks the arrow so it points toward the layout's end edge, tinted like the
            // leading icon.
            Icon(
                imageVector = if (isRTL()) Icons.Rounded.KeyboardArrowLeft else Icons.Rounded.KeyboardArrowRight,
                contentDescription = null,
                tint = iconColor,
            )
        }
    }
}
