package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * A null parentId marks a top-level category; children holds its sub-categories once the tree is
 * built.
 */
data class Category(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("type") val type: CategoryType,
    @SerializedName("parent_id") val parentId: String? = null,
    @SerializedName("owner_id") val owner_id: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    val children: List<Category>? = null
) {
    /** Same rule as CategoryEntity: only rows with an account or an owner can be deleted. */
    val canDelete: Boolean
        get() = accountId != null || owner_id != null

    val canEdit: Boolean
        get() = accountId != null || owner_id != null
}

/** The repository nests subcategories in their roots: this is every one of them, roots and subcategories. */
fun List<Category>.withSubcategories(): List<Category> = flatMap { listOf(it) + it.children.orEmpty().withSubcategories() }
