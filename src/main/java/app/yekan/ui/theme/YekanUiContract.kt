package app.yekan.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shared dimensions, shapes, borders and colors so screens draw from one set of values instead of
 * literals.
 */
internal class YekanUiContract {
    class Spacing {
        companion object {
            /**
             * Spacing steps run 3, 6, 10, 14, 18, 22 and 30dp.
             */
            val extraSmallSpacing = 3.dp
            val smallSpacing = 6.dp
            val mediumSpacing = 10.dp
            val largeSpacing = 14.dp
            val extraLargeSpacing = 18.dp
            val xxLargeSpacing = 22.dp
            val hugeSpacing = 30.dp

            /**
             * Content padding follows largeSpacing, so changing largeSpacing moves it too.
             */
            val contentSpacing = largeSpacing       // 14dp

            /**
             * These functions return the same values as the properties above.
             */
            fun largeSpacingValue() = largeSpacing
            fun smallSpacingValue() = smallSpacing
            fun mediumSpacingValue() = mediumSpacing
        }
    }

    class Shapes {
        companion object {
            val smallCornerShape = RoundedCornerShape(8.dp)
            val mediumCornerShape = RoundedCornerShape(12.dp)
            val largeCornerShape = RoundedCornerShape(16.dp)

            val extraLargeCornerShape = RoundedCornerShape(20.dp)

            /**
             * Text fields, buttons and cards match the small and medium corner sizes but are
             * separate values, so each can change alone.
             */
            val textFieldShape = RoundedCornerShape(8.dp)    // 8dp for text fields
            val buttonShape = RoundedCornerShape(12.dp)      // 12dp for buttons
            val cardShape = RoundedCornerShape(12.dp)        // 12dp for cards

            // Top corner rounding
            val topRoundedShape = RoundedCornerShape(
                topStart = 20.dp,
                topEnd = 20.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            )

            // Uniform 16dp corner rounding
            val largeRoundedShape = RoundedCornerShape(16.dp)

            val listItem = RoundedCornerShape(12.dp)
            val box = RoundedCornerShape(8.dp)
        }
    }

    class Borders {
        companion object {
            /**
             * Reads MaterialTheme colors, so it must be called from composition and follows the
             * current light or dark palette.
             */
            @Composable
            fun button(isDisabled: Boolean): BorderStroke {
                // A disabled button gets the standard disabled alpha, which is stronger than the
                // faint 0.1 alpha border of an enabled one.
                val borderColor = if (isDisabled) {
                    MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
                } else {
                    MaterialTheme.colors.onSurface.copy(alpha = 0.1f)
                }

                return BorderStroke(
                    width = 1.dp,
                    color = borderColor
                )
            }

            @Composable
            fun selection(isSelected: Boolean): BorderStroke {
                // A selected item gets a half-alpha primary border; an unselected one gets a faint
                // onSurface border.
                val borderColor = if (isSelected) {
                    MaterialTheme.colors.primary.copy(alpha = 0.5f)
                } else {
                    MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
                }

                return BorderStroke(
                    width = 1.dp,
                    color = borderColor
                )
            }
        }
    }

    /**
     * Returns the outlined text field colors with a transparent background; any color not passed
     * here keeps the library default.
     */
    class TextFieldColors {
        companion object {
            @Composable
            fun outlinedTextFieldColors(): androidx.compose.material.TextFieldColors {
                return TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    // Border colors
                    focusedBorderColor = MaterialTheme.colors.primary,
                    unfocusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = 0.2f),
                    errorBorderColor = MaterialTheme.colors.error,
                    // Label colors
                    focusedLabelColor = MaterialTheme.colors.primary,
                    unfocusedLabelColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    errorLabelColor = MaterialTheme.colors.error
                )
            }
        }
    }

    /**
     * Returns the outlined button colors with a transparent background; the disabled content color
     * uses the same disabled alpha as the disabled border.
     */
    class ButtonColors {
        companion object {
            @Composable
            fun outlined(): androidx.compose.material.ButtonColors {
                return ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = MaterialTheme.colors.onSurface,
                    disabledContentColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
                )
            }
        }
    }

    /**
     * Elevation steps run 0, 2, 4, 8 and 12dp.
     */
    class Elevation {
        companion object {
            val noElevation = 0.dp
            val lowElevation = 2.dp
            val mediumElevation = 4.dp
            val highElevation = 8.dp
            val higherElevation = 12.dp
        }
    }
}

/** The app's filled button: contract button shape, theme colours. */
@Composable
fun yekanButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = YekanUiContract.Shapes.buttonShape) {
        content()
    }
}

/** The app's outlined button, with the contract border and transparent colours. */
@Composable
fun yekanOutlinedButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = YekanUiContract.Shapes.buttonShape,
        border = YekanUiContract.Borders.button(isDisabled = !enabled),
        colors = YekanUiContract.ButtonColors.outlined(),
    ) {
        content()
    }
}

/** The app's outlined text field; maxLines 1 makes it single-line. */
@Composable
fun yekanOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        shape = YekanUiContract.Shapes.textFieldShape,
        colors = YekanUiContract.TextFieldColors.outlinedTextFieldColors(),
    )
}

@Composable
fun YekanButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) = yekanButton(onClick, enabled, modifier, content)

@Composable
fun YekanTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
) = yekanOutlinedTextField(
    value, onValueChange, modifier,
    placeholder = placeholder,
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
)
