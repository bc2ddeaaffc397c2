package app.yekan.data.preferences

import android.content.Context

private const val PREFS_NAME = "transaction_tab_preferences"
private const val KEY_TAB_ORDER = "add_transaction_tab_order"

val defaultTabOrder: List<AddTransactionTab> = listOf(
    AddTransactionTab.AI,
    AddTransactionTab.EXPENSE,
    AddTransactionTab.INCOME,
    AddTransactionTab.TRANSFER,
    AddTransactionTab.OBLIGATION,
    AddTransactionTab.SAVINGS_GOAL,
)

/**
 * Checks only that a value was ever saved under the key, whatever its contents.
 */
fun Context.hasTabOrder(): Boolean =
    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(KEY_TAB_ORDER)

fun Context.getTabOrder(): List<AddTransactionTab> {
    // Unknown tab names in the stored value are skipped.
    val saved = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString(KEY_TAB_ORDER, null)
        ?.split(",")
        ?.mapNotNull { tab -> runCatching { AddTransactionTab.valueOf(tab) }.getOrNull() }
        .orEmpty()
        .filter { it in defaultTabOrder }
    // distinct keeps the first occurrence, so the saved order comes first and every default tab
    // missing from it follows, each exactly once.
    return (saved + defaultTabOrder).distinct()
}

fun Context.saveTabOrder(order: List<AddTransactionTab>) {
    // The stored list always holds every default tab once, in the given order, with duplicates
    // dropped.
    val cleanOrder = (order + defaultTabOrder).distinct()
    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit()
        .putString(KEY_TAB_ORDER, cleanOrder.joinToString(",") { it.name })
        .apply()
}
