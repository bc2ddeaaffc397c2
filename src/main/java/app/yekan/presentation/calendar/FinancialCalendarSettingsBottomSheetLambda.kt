/*
 * Shows a full-width settings card with a title, a dimmer subtitle and a Switch that reflects
 * `checked`. There are two ways to change the setting. Tapping anywhere on the card runs a
 * `ToggleOrPickAction` built from `1`, `checked` and the callback. Tapping the Switch calls
 * `onCheckedChange` directly. Because `invoke` is composable, the class is called like a
 * composable lambda from inside composition.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.presentation.accounts.ToggleOrPickAction
import app.yekan.ui.theme.YekanUiContract

class FinancialCalendarSettingsBottomSheetLambda(
    private val onCheckedChange: (Boolean) -> Unit,
    private val checked: Boolean,
) {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        val shape = YekanUiContract.Shapes.mediumCornerShape
        // Keying `remember` on both the callback and `checked` rebuilds the action whenever either
        // changes. Without these keys, the first instance would be kept along with the `checked`
        // value it was built with.
        val onClick = remember(onCheckedChange, checked) {
            ToggleOrPickAction(1, checked, onCheckedChange)
        }
        // Modifier order matters. The first padding acts as an outer margin, and the clip makes
        // the tint and click ripple follow the rounded shape. The final 16dp padding sits inside
        // the clickable area, so the whole card accepts taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .clip(shape)
                .background(MaterialTheme.colors.onSurface.copy(alpha = 0.04f), shape)
                .clickable(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `weight(1f)` gives the text column all leftover width, so the Switch keeps its
            // natural size at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.financial_calendar_focus_title),
                    fontWeight = FontWeight.Medium,
                )
                Spacer(Modifier.height(3.dp))
                Text(
                    text = stringResource(R.string.financial_calendar_focus_subtitle),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.60f),
                )
            }
            Spacer(Modifier.width(12.dp))
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}
