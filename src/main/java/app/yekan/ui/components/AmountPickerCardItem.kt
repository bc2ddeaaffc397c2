/*
 * Renders a clickable, bordered card for entering or showing a money amount, along with its
 * currency and, where possible, the amount spelled out in words. The raw amount text is regrouped
 * for display by formatGrouped. It is also parsed and sent to the Persian or English word
 * converters together with the symbol, subunit and precision of a resolved currency. When there is
 * no amount, the card shows a placeholder and a direction-aware chevron. Error, filled and empty
 * states pick the colours of the border, icon and text, with error taking priority.
 */
package app.yekan.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.theme.YekanUiContract
import app.yekan.ui.utils.currencyToWordsEn
import app.yekan.ui.utils.currencyToWordsFa
import app.yekan.ui.utils.isRTL
import app.yekan.utils.currencySubunit
import app.yekan.utils.currencySymbol

@Composable
fun AmountPickerCardItem(
    amountText: String,
    currencyText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    // Grouping/wording options
    groupDigits: Boolean = true,
    groupSize: Int = 3,
    separator: Char = ',',
    languageCode: String,
    placeholder: String = stringResource(R.string.add_amount),
    isError: Boolean = false,
    // Optional currency for wording
    currency: Currency?,
    currencies: List<Currency>,
) {
    val hasAmount = amountText.isNotEmpty()
    // Keyed on the inputs that affect grouping, so the string is rebuilt only when they change.
    // Any exception from formatGrouped, such as the one chunked throws for a groupSize of zero or
    // less, falls back to the unformatted text.
    val formattedAmount = remember(amountText, groupDigits, groupSize, separator) {
        if (!hasAmount || !groupDigits) amountText else {
            try {
                formatGrouped(amountText, groupSize, separator)
            } catch (_: Exception) { amountText }
        }
    }

    // Resolve currency display symbol/subunit for wording
    val currencyTextForWords = if (currency != null) currencySymbol(currency.isoCode) else currencyText
    // When no currency is selected, the subunit stays empty and is later passed to the word
    // converters as null.
    val subCurrencyTextForWords = if (currency != null) currencySubunit(currency.subCurrency) else ""

    // Resolve currency for wording (fallback when none selected)
    val currencyForWords: Currency? = currency ?: when (languageCode) {
        "fa" -> currencies.firstOrNull { it.isoCode.equals("IRT", ignoreCase = true) }
        else -> currencies.firstOrNull { it.isoCode.equals("USD", ignoreCase = true) }
    }

    // Compute amount-in-words only when we have a numeric amount
    val amountInWords = remember(
        amountText,
        languageCode,
        currencyTextForWords,
        subCurrencyTextForWords,
        currencyForWords
    ) {
        // Words are skipped for a selected crypto currency, for a blank amount, and when no word
        // currency could be resolved.
        if ((currency == null || !currency.isCrypto) &&
            amountText.isNotBlank() && currencyForWords != null) {
            try {
                // Commas are stripped before parsing, so "1,234.5" becomes 1234.5. Text that still
                // fails to parse yields null and then an empty string.
                val numeric = amountText.replace(",", "").toDoubleOrNull()
                if (numeric != null) {
                    // Any language other than "fa", including "en", is spelled out in English. The
                    // decimals come from the resolved currency's precision, and a null result from
                    // a converter becomes an empty string.
                    when (languageCode) {
                        "fa" -> currencyToWordsFa(
                            amount = numeric,
                            currency = currencyTextForWords,
                            subUnit = subCurrencyTextForWords.ifBlank { null },
                            decimals = currencyForWords.precision
                        )

                        "en" -> currencyToWordsEn(
                            amount = numeric,
                            currency = currencyTextForWords,
                            subUnit = subCurrencyTextForWords.ifBlank { null },
                            decimals = currencyForWords.precision
                        )

                        else -> currencyToWordsEn(
                            amount = numeric,
                            currency = currencyTextForWords,
                            subUnit = subCurrencyTextForWords.ifBlank { null },
                            decimals = currencyForWords.precision
                        )
                    } ?: ""
                } else ""
            } catch (_: Exception) {
                ""
            }
        } else ""
    }


    val borderShape = YekanUiContract.Shapes.cardShape
    // The error state outranks a filled amount, and an empty, error-free card gets a faint 15%
    // onSurface border.
    val borderColor = when {
        isError -> MaterialTheme.colors.error
        hasAmount -> MaterialTheme.colors.primary
        else -> MaterialTheme.colors.onSurface.copy(alpha = 0.15f)
    }
    // Clipping to the card shape before drawing the border keeps the background and the click
    // ripple inside the same rounded outline.
    val borderedModifier = modifier
        .fillMaxWidth()
        .heightIn(min= 65.dp)
        .clip(borderShape)
        .border(
            width = 1.dp,
            color = borderColor,
            shape = borderShape
        )

    Card(
        modifier = borderedModifier.clickable(onClick = onClick),
        shape = borderShape,
        elevation = YekanUiContract.Elevation.noElevation
    ) {
        val iconTint = when {
            isError -> MaterialTheme.colors.error
            hasAmount -> MaterialTheme.colors.primary
            else -> MaterialTheme.colors.onSurface
        }
        // The same priority is used as for the border, but empty placeholder text is dimmed to 60%
        // instead of 15%.
        val textColor = when {
            isError -> MaterialTheme.colors.error
            hasAmount -> MaterialTheme.colors.primary
            else -> MaterialTheme.colors.onSurface.copy(
                alpha = 0.6f
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(YekanUiContract.Shapes.smallCornerShape)
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = Icons.Rounded.AttachMoney, contentDescription = null, tint = iconTint)
            Spacer(Modifier.width(16.dp))
            // The weight makes the text column take all the width the fixed icon, spacers and
            // trailing element leave over.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                Text(
                    text = if (hasAmount) formattedAmount else placeholder,
                    color = textColor,
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.Start
                )
                // Amount-in-words row under the formatted amount
                if (hasAmount) {
                    // Even with an amount present, the second line appears only when the word
                    // conversion produced text.
                    if(amountInWords.isNotBlank()){
                        Text(
                            text = amountInWords,
                            color = MaterialTheme.colors.onSurface.copy(
                                alpha = 0.6f
                            ),
                            style = MaterialTheme.typography.caption,
                        )
                    }
                }
            }
            Spacer(Modifier.width(16.dp))

            // A filled card ends with the currency label as passed in, while an empty card ends
            // with a chevron that points left in right-to-left layouts and right otherwise.
            if (hasAmount) {
                val currencyColor = if (isError) MaterialTheme.colors.error else MaterialTheme.colors.onSurface
                Text(
                    text = currencyText,
                    color = currencyColor,
                    style = MaterialTheme.typography.body2,
                )
            } else {
                Icon(
                    imageVector = if (isRTL()) Icons.Rounded.KeyboardArrowLeft else Icons.Rounded.KeyboardArrowRight,
                    contentDescription = null,
                    tint = iconTint,
                )
            }
        }
    }
}

/**
 * Inserts sep between groups of groupSize integer digits while keeping a leading minus and the
 * first fractional part unchanged. For "-1234567.89" with size 3 and ',', the digits reversed are
 * "7654321", chunked into "765", "432", "1" and each re-reversed. The list is then reversed again
 * and joined to give "-1,234,567.89".
 */
fun formatGrouped(amount: String, groupSize: Int, sep: Char): String {
    if (amount.isEmpty()) return amount
    val parts = amount.split('.')
    val intPart = parts[0]
    val decPart = if (parts.size > 1) "." + parts[1] else ""
    // An empty integer part, as in ".5", or a plain "0" is returned with its decimals and no
    // grouping.
    if (intPart.isEmpty() || intPart == "0") return intPart + decPart
    val sign = if (intPart.startsWith("-")) "-" else ""
    val chunks = intPart.removePrefix("-").reversed().chunked(groupSize).map { it.reversed() }
    val grouped = chunks.reversed().joinToString(sep.toString())
    return sign + grouped + decPart
}
