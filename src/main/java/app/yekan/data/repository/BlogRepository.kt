/*
 * Fetches one page of blog posts, returning a Result that fails on non-success HTTP or a missing
 * body.
 */
package app.yekan.data.repository

import app.yekan.data.remote.api.BlogApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BlogRepository @Inject constructor(
    private val api: BlogApiService,
) {
    suspend fun latestPosts(page: Int) = runCatching {
        val response = api.getPosts(page = page)
        check(response.isSuccessful) {
            "Blog posts request failed with HTTP ${response.code()}"
        }
        // A null body or null data both fail.
        response.body()?.data ?: error("Blog posts response was empty")
    }
}
