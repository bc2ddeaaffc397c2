/*
 * Holds two shared composable icons, a minus and a plus with spoken labels, for decrease and
 * increase actions.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.runtime.Composable

/**
 * As top-level values, every caller reuses one lambda instance rather than creating a new one.
 */
internal val `decreaseIconLambda`:
        @Composable
        () -> Unit = {
    Icon(imageVector = Icons.Rounded.Remove, contentDescription = "Decrease")
}

internal val `increaseIconLambda`:
        @Composable
        () -> Unit = {
    Icon(imageVector = Icons.Rounded.Add, contentDescription = "Increase")
}
