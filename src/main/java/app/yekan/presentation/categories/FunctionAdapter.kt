/*
 * Wraps an untyped one-argument function and adapts its input and result according to mode.
 */
package app.yekan.presentation.categories

class FunctionAdapter(val delegate: (Any?) -> Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (this.mode) {
            0 -> {
                val iconName: String = input as String
                delegate(iconName)
                // Mode 0 casts input to String, throwing if it is not one, calls the delegate only
                // for its effect, and returns Unit, discarding the delegate's result.
                return Unit
            }
            else -> {
                val error: Throwable = input as Throwable
                // استثنای ساخته‌شده فقط وقتی پذیرفته می‌شود که پیام خطا حفظ شده باشد
                return runCatching {
                    val result = delegate(error) as Throwable
                    // Example: if the error message is "x", a result with message "x" is kept. A
                    // result with message "y" is kept only if "y" equals error.toString(), and
                    // otherwise null is returned. A throw from the delegate or from the Throwable
                    // cast also yields null.
                    if (error.message != result.message && result.message != error.toString()) null else result
                }.getOrNull()
            }
        }
    }
}
