/*
 * Declares calls to list, create, update and delete categories. Create and update declare an
 * untyped Any body rather than a Category, so their responses are not parsed into the model.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.Category
import app.yekan.data.models.MessageResponse

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface CategoryApiService {

    @GET("category/get")
    suspend fun getCategories(): Response<List<Category>>

    @FormUrlEncoded
    @POST("category/create")
    suspend fun createCategory(
        @Field("name") name: String,
        @Field("type") type: String,
        @Field("parent_id") parentId: String? = null,
        @Field("icon") icon: String? = null
    ): Response<Any>

    @FormUrlEncoded
    @POST("category/update")
    suspend fun updateCategory(
        @Field("category_id") category_id: String,
        @Field("name") name: String,
        @Field("type") type: String,
        @Field("parent_id") parentId: String? = null,
        @Field("icon") icon: String? = null
    ): Response<Any>

    @FormUrlEncoded
    @POST("category/destroy")
    suspend fun deleteCategory(
        @Field("category_id") category_id: String,
        @Field("type") type: String
    ): Response<MessageResponse>
}
