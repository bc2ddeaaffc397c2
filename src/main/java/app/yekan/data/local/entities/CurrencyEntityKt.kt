/*
 * Maps between CurrencyEntity and Currency by position, so both constructors must keep the same
 * parameter order or values will silently land in the wrong fields.
 */
package app.yekan.data.local.entities

import app.yekan.data.models.Currency

fun CurrencyEntity.toCurrency() = Currency(id, name, symbol, country, countryAlpha2, countryAlpha3, isoCode, precision, subCurrency, isCrypto)
fun Currency.toCurrencyEntity() = CurrencyEntity(id, name, symbol, country, countryAlpha2, countryAlpha3, isoCode, precision, subCurrency, isCrypto)
