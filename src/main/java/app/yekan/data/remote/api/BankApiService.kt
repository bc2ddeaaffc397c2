/*
 * Declares a single GET call that returns the list of banks.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.Bank

import retrofit2.Response
import retrofit2.http.GET

interface BankApiService {
    @GET("banks")
    suspend fun getBanks(): Response<List<Bank>>
}
