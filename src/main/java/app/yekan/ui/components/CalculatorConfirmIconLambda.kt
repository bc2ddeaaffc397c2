/*
 * Defines a stored composable lambda that draws a rounded check-mark icon in a fixed white tint.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R

/**
 * With RowScope as the receiver, the lambda can only be called inside a RowScope. The tint is
 * hard-coded white rather than taken from the theme.
 */
val CalculatorConfirmIconLambda: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Check,
        tint = Color.White,
        contentDescription = stringResource(R.string.description_ok)
    )
}
