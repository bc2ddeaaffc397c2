/*
 * Declares read-only blog calls: the category list, a paged post list, and a single post fetched
 * by slug.
 */
package app.yekan.data.remote.api

import app.yekan.data.models.BlogCategoryListResponse
import app.yekan.data.models.BlogPostDetailResponse
import app.yekan.data.models.BlogPostListResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BlogApiService {
    @GET("blog/categories")
    suspend fun getCategories(): Response<BlogCategoryListResponse>

    @GET("blog/posts")
    suspend fun getPosts(
        @Query("category") category: String? = null,
        @Query("per_page") perPage: Int? = null,
        @Query("page") page: Int? = null
    ): Response<BlogPostListResponse>

    @GET("blog/posts/{slug}")
    suspend fun getPost(@Path("slug") slug: String): Response<BlogPostDetailResponse>
}
