/*
 * Holds one reusable composable lambda drawing the rounded search icon; its null content
 * description marks it decorative for accessibility.
 */
package app.yekan.presentation.filter

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable

internal object SearchIconLambda {

    val instance: @Composable () -> Unit =
        { Icon(Icons.Rounded.Search, null) }

}
