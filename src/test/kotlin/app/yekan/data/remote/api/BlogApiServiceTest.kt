package app.yekan.data.remote.api

import app.yekan.data.repository.BlogRepository
import app.yekan.di.NetworkModule
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import okhttp3.OkHttpClient

/**
 * The blog list is read from GET blog/posts under the base URL's /api/, with the page as a query
 * parameter, and the posts come from the reply's "data". The service comes from NetworkModule's
 * providers, on a plain client and the local server's address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlogApiServiceTest {
    @Test
    fun latestPostsCallsTheServerAndParsesThePosts() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var asked = ""
        server.createContext("/api/") { exchange ->
            asked = exchange.requestURI.toString()
            val body = """{"data":[{"slug":"budget","title":"Budgeting","excerpt":"How to"}]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val retrofit = NetworkModule.provideRetrofit(OkHttpClient(), NetworkModule.provideGson()).newBuilder()
                .baseUrl("http://127.0.0.1:${server.address.port}/api/")
                .build()
            val posts = runBlocking {
                BlogRepository(NetworkModule.provideBlogApiService(retrofit)).latestPosts(2).getOrThrow()
            }
            assertEquals("/api/blog/posts?page=2", asked)
            assertEquals(listOf("budget"), posts.map { it.slug })
            assertEquals("Budgeting", posts[0].title)
        } finally {
            server.stop(0)
        }
    }
}
