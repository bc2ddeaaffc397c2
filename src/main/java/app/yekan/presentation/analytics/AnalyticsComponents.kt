package app.yekan.presentation.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.yekan.data.models.Currency
import app.yekan.ui.components.CurrencySelectorButton

/** An analytics card's currency: the chosen one, opening the sheet of [currencies] to pick another. */
@Composable
fun CurrencySelector(currency: Currency?, currencies: List<Currency>, onCurrencySelect: (Currency) -> Unit, modifier: Modifier) {
    CurrencySelectorButton(currency, currencies, onCurrencySelect, modifier)
}

/** A line of text still loading: a rounded block of [width] by [height]. */
@JvmName("ShimmerText")
@Composable
fun ShimmerText(width: Dp, height: Dp, modifier: Modifier) {
    Box(modifier.size(width, height).clip(RoundedCornerShape(4.dp)).background(MaterialTheme.colors.onSurface.copy(alpha = 0.08f)))
}
