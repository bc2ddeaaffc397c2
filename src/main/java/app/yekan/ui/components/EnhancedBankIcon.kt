package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.yekan.data.models.Bank
import app.yekan.data.preferences.ConfigManager

/**
 * A bank's colour logo on a light tile of the same shape as [EnhancedIcon]; while the logo is
 * missing, the tile's fallbackGradient shows behind the generic bank icon.
 */
@JvmName("EnhancedBankIcon")
@Composable
fun EnhancedBankIcon(bank: Bank, fallbackGradient: List<Color>, configManager: ConfigManager, size: Dp, modifier: Modifier) {
    Box(
        modifier.size(size).clip(RoundedCornerShape(size * 0.3f)).background(Brush.linearGradient(fallbackGradient.map { it.copy(alpha = 0.15f) })),
        contentAlignment = Alignment.Center,
    ) {
        BankIcon(bank, Modifier, (size.value * 0.7f).toInt(), true, null, configManager)
    }
}
