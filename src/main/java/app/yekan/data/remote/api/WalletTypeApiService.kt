package app.yekan.data.remote.api

import app.yekan.data.models.WalletType
import retrofit2.Response
import retrofit2.http.GET

/** Retrofit interface for the wallet type list. */
interface WalletTypeApiService {
    @GET("wallet_types")
    suspend fun getWalletTypes(): Response<List<WalletType>>
}
