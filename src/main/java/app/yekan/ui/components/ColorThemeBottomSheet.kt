/*
 * Renders a bottom sheet for picking an accent colour: one swatch restores the flavour's default
 * accent, and one swatch is listed per AppColorTheme value. The sheet turns each theme colour into
 * a hex string and compares it with the stored custom hex to decide which row shows as selected.
 * Every row is drawn by ColorSwatchItem, which takes no state of its own and reports taps through
 * its onClick callback. A null custom hex means the default is active.
 */
package app.yekan.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.isDarkTheme

/**
 * Draws one selectable row: a circular colour dot, a label and, when selected, a trailing check
 * mark. When selected, the row also gets a tinted background, a thicker ring and primary-coloured
 * medium-weight text.
 */
@Composable
@JvmName("ColorSwatchItem")
fun ColorSwatchItem(
    color: Color,
    label: String,
    selected: Boolean,
    icon: ImageVector?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = if (selected) MaterialTheme.colors.primary.copy(alpha = 0.2f) else Color.Transparent
    val interactionSource = remember { MutableInteractionSource() }

    // The first padding acts as an outer margin. Clipping comes before background and clickable so
    // the highlight and the ripple stay inside the rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .clickable(interactionSource = interactionSource, indication = ripple()) { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val borderColor =
            if (selected) MaterialTheme.colors.primary
            else MaterialTheme.colors.onSurface.copy(alpha = 0.2f)

        // The inner icon is centred through its own align modifier, so TopStart has no visible
        // effect on it.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(color)
                .border(
                    width = if (selected) 3.dp else 1.dp,
                    color = borderColor,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // A selected swatch shows the check mark in place of its own icon
            (if (selected) Icons.Rounded.Check else icon)?.let {
                // The icon is tinted white whatever the swatch colour is. It carries no content
                // description because the trailing check below announces the selection.
                androidx.compose.material.Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.Center),
                    tint = Color.White,
                )
            }
        }

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            style = MaterialTheme.typography.body1,
        )

        if (selected) {
            // Only this trailing check has a content description, so a screen reader announces the
            // selection once per row.
            Icon(
                Icons.Rounded.Check,
                contentDescription = stringResource(R.string.cd_selected),
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Shows the default swatch first and then the theme swatches, all in one lazy list inside
 * YekanBottomSheet. The sheet is given an empty config, no error and no loading state.
 */
@Composable
fun ColorThemeBottomSheet(
    title: String,
    selectedTheme: AppColorTheme,
    customHex: String?,
    flavour: AppearanceFlavour,
    onThemeSelected: (AppColorTheme) -> Unit,
    onCustomAccentSelected: (String) -> Unit,
    onResetToDefault: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // System back dismisses the sheet.
    BackHandler { onDismiss() }
    // The dark-mode flag is one of the keys of the remember block below, so switching modes
    // recomputes the default accent.
    val isDark = isDarkTheme()
    // Flavour-specific default accent, shown as its own swatch.
    val defaultHex = remember(flavour, isDark) {
        // Each flavour has a separate hex string for the dark and light modes. The chosen string
        // is parsed into a Color for the default swatch.
        when (flavour) {
            AppearanceFlavour.WARM -> if (isDark) "#e2a94b" else "#b97a1f"
            AppearanceFlavour.SOLID -> if (isDark) "#64b5f6" else "#1565c0"
        }
    }

    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.empty(),
        errorState = BottomSheetErrorState.None,
        isLoading = false,
    ) {
        // The caller's modifier is applied to this list, not to the sheet around it.
        LazyColumn(
            modifier = modifier.wrapContentHeight(),
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Default accent option
            item {
                // This swatch is selected exactly when no custom hex is stored. Tapping it calls
                // only onResetToDefault.
                ColorSwatchItem(
                    color = Color(android.graphics.Color.parseColor(defaultHex)),
                    label = stringResource(R.string.theme_default),
                    selected = customHex == null,
                    icon = Icons.Rounded.Refresh,
                    onClick = onResetToDefault,
                )
            }
            items(AppColorTheme.values()) { theme ->
                val hex = String.format("#%06X", theme.color.toArgb() and 0xFFFFFF)
                // The comparison ignores case, so a stored "#00aa11" still marks the "#00AA11"
                // theme as selected. A null custom hex selects none of the themes.
                val selected = customHex != null && customHex.equals(hex, ignoreCase = true)

                // A tap first reports the theme and then its hex string, so the callers receive
                // both in that order.
                ColorThemeItem(
                    theme = theme,
                    selected = selected,
                    onClick = {
                        onThemeSelected(theme)
                        onCustomAccentSelected(hex)
                    },
                )
            }
        }
    }
}

/**
 * Adapts a theme to ColorSwatchItem using its title resource and colour. It passes no icon, so the
 * dot stays empty unless the check mark shows.
 */
@Composable
fun ColorThemeItem(
    theme: AppColorTheme,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val label = stringResource(theme.titleRes)
    ColorSwatchItem(
        color = theme.color,
        label = label,
        selected = selected,
        icon = null,
        onClick = onClick,
        modifier = modifier,
    )
}
