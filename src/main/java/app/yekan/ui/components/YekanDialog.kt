/*
 * Renders a modal dialog on a rounded surface that stacks an optional title, optional content, an
 * optional custom dismiss slot and a row of action buttons. YekanDialog decides which sections
 * appear from which nullable parameters are non-null. When no custom confirmButton is given, it
 * builds text buttons through YekanDialogButton and passes the loading, enabled and destructive
 * flags down. The layout direction is read before the Dialog window opens and is provided again
 * around the dismiss slot.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A custom confirmButton replaces both text buttons in the action row, so confirmText and
 * dismissText are then ignored there, while dismissButton is a separate slot placed above that
 * row. While isLoading is true, both text buttons are disabled and the confirm label shows "...".
 */
@Composable
fun YekanDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    content: (@Composable () -> Unit)? = null,
    confirmText: String? = null,
    onConfirm: (() -> Unit)? = null,
    dismissText: String? = null,
    onDismissButton: (() -> Unit)? = null,
    confirmEnabled: Boolean = true,
    isLoading: Boolean = false,
    isDestructive: Boolean = false,
    enabled: Boolean = true,
    dismissible: Boolean = true,
    confirmButton: (@Composable RowScope.() -> Unit)? = null,
    dismissButton: (@Composable ColumnScope.() -> Unit)? = null
) {
    // Read here, outside the Dialog content, so the value comes from the caller's composition
    // rather than the dialog window.
    val layoutDirection = LocalLayoutDirection.current
    val isRtl = layoutDirection == LayoutDirection.Rtl

    // Back-press dismissal follows dismissible, and outside-tap dismissal follows enabled; both
    // routes call onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = enabled
        )
    ) {
        // Uses the same condition that guards the action row below. For example, with only
        // dismissText set it is true, so the column's bottom padding shrinks.
        val isCompactMode = confirmText != null || dismissText != null || confirmButton != null

        Surface(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(YekanDialogDefaults.sectionSpacing),
            color = MaterialTheme.colors.surface,
            elevation = YekanDialogDefaults.smallSpacing
        ) {
            Column(
                modifier = Modifier.padding(
                    start = YekanDialogDefaults.dialogPadding,
                    top = YekanDialogDefaults.dialogPadding,
                    end = YekanDialogDefaults.dialogPadding,
                    bottom = if (isCompactMode) {
                        // The action row brings its own spacer and button height, so the bottom
                        // padding is cut to a third; if dialogPadding were 24.dp, the bottom would
                        // be 8.dp.
                        YekanDialogDefaults.dialogPadding / 3
                    } else {
                        YekanDialogDefaults.dialogPadding
                    }
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title, when given, is shown above the content.
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = YekanDialogDefaults.titleFontWeight,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h6
                    )

                    // The spacer is added only together with the title, so a dialog with no title
                    // gets no gap at the top.
                    Spacer(modifier = Modifier.height(YekanDialogDefaults.iconSpacing))
                }

                if (content != null) {
                    // Content fills the width and is aligned to the start edge, matching the
                    // title's TextAlign.Start.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        content()
                    }

                    Spacer(modifier = Modifier.height(YekanDialogDefaults.iconSpacing))
                }

                // This slot is drawn in the column under the content, not in the action row, and
                // it appears whether or not any text buttons are set.
                if (dismissButton != null) {
                    // Re-provide the layout direction read outside the dialog window
                    CompositionLocalProvider(
                        androidx.compose.ui.platform.LocalLayoutDirection provides if (isRtl)
                            androidx.compose.ui.unit.LayoutDirection.Rtl
                        else
                            androidx.compose.ui.unit.LayoutDirection.Ltr
                    ) {
                        dismissButton()
                    }
                }

                if (confirmText != null || dismissText != null || confirmButton != null) {
                    Spacer(modifier = Modifier.height(YekanDialogDefaults.contentPadding))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A custom confirmButton takes over the whole row, so neither default text
                        // button is drawn.
                        if (confirmButton != null) {
                            confirmButton()
                        } else {
                            if (confirmText != null || dismissText != null) {
                                if (dismissText != null) {
                                    // Added first so that, with Arrangement.End, it sits before
                                    // the confirm button in reading order. If onDismissButton is
                                    // null it falls back to onDismissRequest. It is disabled while
                                    // loading but never shows the loading label itself.
                                    YekanDialogButton(
                                        text = dismissText,
                                        onClick = onDismissButton ?: onDismissRequest,
                                        enabled = !isLoading,
                                        destructive = false,
                                        loading = false
                                    )

                                    // The gap is inserted only when both buttons are present, so a
                                    // lone dismiss button stays flush at the end.
                                    if (confirmText != null) {
                                        Spacer(modifier = Modifier.width(YekanDialogDefaults.tinySpacing))
                                    }
                                }

                                if (confirmText != null) {
                                    // With no onConfirm, the click does nothing. The button is
                                    // enabled only when confirmEnabled is true and isLoading is
                                    // false.
                                    YekanDialogButton(
                                        text = confirmText,
                                        onClick = onConfirm ?: {},
                                        enabled = confirmEnabled && !isLoading,
                                        destructive = isDestructive,
                                        loading = isLoading,
                                        modifier = Modifier
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A text button with a fixed height whose minimum width comes from
 * YekanDialogDefaults.minimumHeight. Its label colour is chosen from the enabled, destructive and
 * loading flags.
 */
@Composable
fun YekanDialogButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    destructive: Boolean = false,
    loading: Boolean = false,
    modifier: Modifier = Modifier
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
            .height(YekanDialogDefaults.buttonHeight)
            .defaultMinSize(minWidth = YekanDialogDefaults.minimumHeight),
        enabled = enabled
    ) {
        // While loading, the label becomes "..." in the primary colour, and the destructive flag
        // is ignored.
        if (loading) {
            Text(
                text = "...",
                color = MaterialTheme.colors.primary,
                fontWeight = YekanDialogDefaults.buttonFontWeight
            )
        } else {
            Text(
                text = text,
                color = when {
                    // The disabled check comes first, so a disabled destructive button shows
                    // onSurface at 38% alpha rather than the error colour.
                    !enabled -> MaterialTheme.colors.onSurface.copy(alpha = 0.38f)
                    destructive -> MaterialTheme.colors.error
                    else -> MaterialTheme.colors.primary
                },
                fontWeight = YekanDialogDefaults.buttonFontWeight
            )
        }
    }
}
