/*
 * Reply listing blog categories, each a slug paired with a name.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Reply of GET blog/categories. */
data class BlogCategoryListResponse(
    @SerializedName("data") val data: List<BlogCategory> = emptyList()
)

data class BlogCategory(
    @SerializedName("slug") val slug: String,
    @SerializedName("name") val name: String
)
