package app.yekan.data.models

import app.yekan.data.repository.BlogPost
import com.google.gson.annotations.SerializedName

/** Reply of GET blog/posts/{slug}. */
data class BlogPostDetailResponse(
    @SerializedName("data") val data: BlogPost? = null
)
