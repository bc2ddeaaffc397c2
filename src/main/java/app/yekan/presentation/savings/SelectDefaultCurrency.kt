/*
 * Fills the form's currency state with the primary currency's id only while it is still null; a
 * failed lookup leaves it null.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.MutableState
import app.yekan.data.models.Currency
import app.yekan.utils.getPrimaryCurrency

private fun selectDefaultCurrency(
  currencies: List<Currency>,
  primaryCurrencyCode: String,
  currencyId: MutableState<Long?>,
) {
  if (currencyId.value != null) return
  currencyId.value = getPrimaryCurrency(primaryCurrencyCode, currencies)?.id
}
