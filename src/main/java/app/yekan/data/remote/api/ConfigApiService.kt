/*
 * Declares fetches for the remote config entries and the SMS parser config; getConfigs defaults
 * platform to all, and getSmsParserConfig leaves version out of the query when it is null.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.Config
import app.yekan.data.models.SmsParserConfigResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigApiService {
    @GET("config")
    suspend fun getConfigs(@Query("platform") platform: String = "all"): Response<List<Config>>

    @GET("sms_parser_config")
    suspend fun getSmsParserConfig(@Query("version") version: String? = null): Response<SmsParserConfigResponse>
}
