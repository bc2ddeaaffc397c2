/*
 * Renders one entitlement entry as a padded column with a monospace label, a faint divider and
 * then the value text. The caller supplies both the raw JsonElement and a ready-made display
 * string. Only the string is shown, while the element decides the text color through
 * entitlementValueColor, so the two inputs must describe the same value.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.gson.JsonElement

@Composable
fun EntitlementValueRowContent(
    label: String,
    value: JsonElement?,
    valueText: String,
) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.body2,
            fontFamily = FontFamily.Monospace,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The divider uses onSurface at 8% alpha, so it stays faint in both light and dark themes.
        Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.08f))
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = valueText,
            color = entitlementValueColor(value),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body1,
        )
    }
}

// Missing values, enabled boolean flags and everything else each get their own color.
@Composable
private fun entitlementValueColor(value: JsonElement?): Color =
    when {
        // A Kotlin null and a JSON null are both treated as missing, and checking them first lets
        // the later branches read value as non-null.
        value == null || value.isJsonNull -> MaterialTheme.colors.error
        // The isJsonPrimitive and isBoolean checks come before asBoolean, because Gson throws on
        // asBoolean for objects and arrays. A boolean false falls through to the default color, so
        // only a true flag is green.
        value.isJsonPrimitive && value.asJsonPrimitive.isBoolean && value.asBoolean ->
            Color(0xFF2E7D32)

        else -> MaterialTheme.colors.onSurface
    }
