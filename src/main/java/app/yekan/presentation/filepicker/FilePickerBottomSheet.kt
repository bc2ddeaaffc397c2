package app.yekan.presentation.filepicker

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Held in a top-level value so the same lambda instance is reused on every recomposition; the icon
 * has no content description, so accessibility services skip it.
 */
private val DeleteIconLambda = @Composable {
    Icon(
        imageVector = Icons.Rounded.Delete,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
    )
}
