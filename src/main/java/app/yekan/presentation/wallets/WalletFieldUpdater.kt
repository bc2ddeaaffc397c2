/*
 * Writes a new value into one shared MutableState, with kind choosing the cast and any clean-up.
 * Kinds 3 and 4 keep digits only.
 */
package app.yekan.presentation.wallets

import androidx.compose.runtime.MutableState

class WalletFieldUpdater(
    private val state: MutableState<*>,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(v: Any) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> (state as MutableState<String>).value = v as String
            1 -> (state as MutableState<String>).value = v as String
            2 -> (state as MutableState<Int>).value = v as Int
            3 -> (state as MutableState<String>).value = (v as String).filter { it.isDigit() }
            // Kind 4 also keeps at most the first 24 digits. For example, "12-34 ab" becomes
            // "1234", and a 30-digit input is cut to 24.
            4 -> (state as MutableState<String>).value = (v as String)
                .filter { it.isDigit() }
                .let { if (it.length <= 24) it else it.take(24) }
            5 -> (state as MutableState<String>).value = v as String
            6 -> (state as MutableState<String>).value = v as String
            else -> (state as MutableState<Long?>).value = v as Long
        }
    }
}
