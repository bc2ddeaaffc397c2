/*
 * Builds a composable lambda that draws the rounded vertical-dots icon, labelled with the
 * localized more-options text and tinted with the colour the caller passes.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R

/**
 * Returns the lambda instead of drawing, so the string resource is resolved only when the lambda
 * runs inside composition.
 */
internal fun MoreVertIconContent(tint: Color): @Composable () -> Unit = {
	Icon(
		imageVector = Icons.Rounded.MoreVert,
		contentDescription = stringResource(R.string.more_options),
		modifier = Modifier.size(YekanToolbarConfig.ActionIconSize),
		tint = tint,
	)
}
