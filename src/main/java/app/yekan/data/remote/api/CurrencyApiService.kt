/*
 * Declares a single GET call that returns the list of currencies.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.Currency

import retrofit2.Response
import retrofit2.http.GET

interface CurrencyApiService {
    @GET("currencies")
    suspend fun getCurrencies(): Response<List<Currency>>
}
