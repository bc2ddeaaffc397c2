package app.yekan.data.repository

import com.google.gson.annotations.SerializedName

/** A blog post as listed by the server; the post itself opens by slug. */
data class BlogPost(
    @SerializedName("slug") val slug: String,
    @SerializedName("title") val title: String,
    @SerializedName("excerpt") val excerpt: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("published_at") val publishedAt: String? = null
)
