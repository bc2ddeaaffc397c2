package app.yekan.utils

import androidx.compose.ui.Modifier
import app.yekan.data.models.Currency
import java.text.DecimalFormatSymbols
import java.util.Locale

/** The app language's code; the app sets it as the default locale. */
fun currentLanguage(): String = Locale.getDefault().language

fun currentLanguageCode(): String = currentLanguage()

fun currentAppLanguage(): String = currentLanguage()

fun appLanguage(): String = currentLanguage()

fun appSettingsLabel(): String = currentLanguage()

fun currentGroupingSeparator(): Char = DecimalFormatSymbols.getInstance(Locale.getDefault()).groupingSeparator

/** Text for comparing names: English digits, Persian ye and kaf, no zero-width non-joiner. */
fun normalizeText(text: String): String =
    text.toEnglishDigits().replace('ي', 'ی').replace('ك', 'ک').replace("\u200c", "")

/** The first currency of the language's priority list, or null when there are none: [getPrimaryCurrency] under the name the wallet form calls. */
fun getTopCurrency(language: String, currencies: List<Currency>): Currency? = getPrimaryCurrency(language, currencies)

// Toman (IRT) is no ISO 4217 currency, so the platform knows neither its name nor its symbol.
private fun tomanName() = if (currentLanguage() == "fa") "تومان" else "Toman"

/** The currency's name in the app language, or the code when the platform has none. */
fun currencyDisplayName(isoCode: String): String =
    if (isoCode.equals("IRT", ignoreCase = true)) tomanName()
    else runCatching { java.util.Currency.getInstance(isoCode.uppercase()).getDisplayName(Locale.getDefault()) }.getOrDefault(isoCode)

/** The currency's symbol in the app language, or the code when the platform has none. */
fun currencySymbol(isoCode: String): String =
    if (isoCode.equals("IRT", ignoreCase = true)) tomanName()
    else runCatching { java.util.Currency.getInstance(isoCode.uppercase()).getSymbol(Locale.getDefault()) }.getOrDefault(isoCode)

fun String.currencyName(): String = currencyDisplayName(this)

fun String.currencyLabel(): String = currencySymbol(this)

fun currencyLabel(currency: Currency): String = currencySymbol(currency.isoCode)

/** The code as shown to the user: the currency's name in Persian, the code itself otherwise. */
fun localizeIsoCode(isoCode: String): String = if (currentLanguage() == "fa") currencyDisplayName(isoCode) else isoCode

fun currencySubunit(subCurrency: String?): String = subCurrency.orEmpty()

fun subCurrencyDisplayName(subCurrency: String?): String = currencySubunit(subCurrency)

// The three modifiers below are applied by toolbars and headers; their callers show nothing they
// should add, so they return the modifier as given.
fun Modifier.appSettingsModifier(): Modifier = this

fun Modifier.applyAppSettings(): Modifier = this

fun Modifier.appSettingsBorder(): Modifier = this
