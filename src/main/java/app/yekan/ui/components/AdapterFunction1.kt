package app.yekan.ui.components

// Function1 adapter: mode 0 maps an Int to a String through [d]; any other mode forwards a String to [d] if present.
internal class AdapterFunction1(val d: ((Any?) -> Any?)?, val mode: Int) : (Any?) -> Any? {
    override operator fun invoke(v: Any?): Any? = when (mode) {
        // A null d in mode 0 throws here, and a non-Int argument throws ClassCastException.
        0 -> d!!(v as Int) as String?
        else -> { d?.invoke(v as String); Unit }
    }
}
