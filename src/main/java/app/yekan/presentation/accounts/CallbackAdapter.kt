package app.yekan.presentation.accounts

import app.yekan.data.models.Account

/** Forwards an account's id ([kind] 0) or a boolean flag (any other [kind]) to [callback]. */
class CallbackAdapter(
    private val callback: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The value's type must match kind: kind 0 needs an Account, any other kind a Boolean, or the
     * cast throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> callback((value as Account).id)
            else -> callback(value as Boolean)
        }
    }
}
