/*
 * Holds one reusable composable lambda drawing a rounded check icon tinted onPrimary, to contrast
 * with a primary-colored background such as the badge Surface.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

internal object CheckIconLambda {

    val instance: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = stringResource(R.string.selected),
                modifier = Modifier
                    .size(16.dp)
                    .padding(2.dp),
                tint = MaterialTheme.colors.onPrimary
            )
        }

}
