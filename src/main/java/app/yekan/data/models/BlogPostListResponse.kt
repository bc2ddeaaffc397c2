package app.yekan.data.models

import app.yekan.data.repository.BlogPost
import com.google.gson.annotations.SerializedName

/** Reply of GET blog/posts. */
data class BlogPostListResponse(
    @SerializedName("data") val data: List<BlogPost>? = null
)
