/*
 * Carries the wallets, categories, tags and persons chosen for an export, the optional date bounds
 * and the export date as strings.
 */
package app.yekan.utils

import app.yekan.data.models.Category
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet

data class ExportFilterInfo(
    val wallets: ArrayList<Wallet>,
    val categories: ArrayList<Category>,
    val tags: ArrayList<Tag>,
    val persons: ArrayList<Person>,
    val fromDate: String?,
    val toDate: String?,
    val exportDate: String
)
