/*
 * Draws one result as a full-width card with 12dp rounded corners, holding a drawable icon and a
 * line of text side by side.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource

@Composable
private fun LazyItemScope.ResultItemToolbarPlayground(
    result: String,
    modifier: Modifier = Modifier,
    iconRes: Int,
) {
    // The caller's modifier applies only to the Card; the inner Row and Text start from fresh
    // modifiers.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // announce only the result text.
            Icon(
                painterResource(iconRes),
                contentDescription = null,
            )
            // The text fills the width left after the icon and the 12dp gap; copy's first argument
            // sets the onSurface color on the theme's textMedium style.
            Text(
                text = result,
                modifier = Modifier.fillMaxWidth(),
                style = LocalTypography.current.textMedium
                    .copy(MaterialTheme.colors.onSurface),
            )
        }
    }
}
