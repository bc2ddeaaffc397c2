package app.yekan.ui.components

import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * A callback that does nothing with its arguments. Kind 0 takes `(PointerInputChange, Float)`,
 * every other kind takes `(String, Function1)`.
 */
class NoOpCallback(val kind: Int) : (Any?, Any?) -> Unit {
    /**
     * The casts only check the argument types; a mismatched pair throws ClassCastException even
     * though nothing else happens.
     */
    override fun invoke(any: Any?, other: Any?) {
        when (kind) {
            0 -> {
                any as PointerInputChange
                other as Float
            }
            else -> {
                any as String
                other as Function1<*, *>
            }
        }
    }
}
