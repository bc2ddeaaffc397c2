package app.yekan.presentation.importexport

import app.yekan.R

/** The parts of an account's data a portable file can carry, in file order. */
enum class PortableDataSection(val key: String, val titleRes: Int) {
    WALLETS("wallets", R.string.wallets),
    CATEGORIES("categories", R.string.categories),
    PERSONS("persons", R.string.persons),
    TAGS("tags", R.string.tags),
    TRANSACTIONS("transactions", R.string.transactions);

    companion object {
        val allSections: List<PortableDataSection> = entries
    }
}
