/*
 * Acts as a one-argument function whose branch is fixed by the constructor used. The Exception
 * form turns a BankIconTestResult into a FAILED copy, and the callback form runs as a disposable
 * effect body.
 */
package app.yekan.presentation.developer

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.Color

// value 0 marks a bank icon result as failed, value 1 is a disposable effect that reports a transparent color.
class ConfirmHandler private constructor(
    private val value: Int,
    private val longValue: Long,
    private val value2: Any,
) : (Any) -> Any {

    constructor(longValue: Long, value2: Exception) : this(0, longValue, value2)

    constructor(value2: (Color) -> Unit, longValue: Long) : this(1, longValue, value2)

    override fun invoke(p1: Any): Any = when (value) {
        0 -> {
            val error = value2 as Exception
            (p1 as BankIconTestResult).copy(
                state = BankIconTestState.FAILED,
                durationMs = longValue,
                errorMessage = "${error.javaClass.simpleName}: ${error.message ?: ""}",
            )
        }
        else -> {
            val scope = p1 as DisposableEffectScope
            val onColor = value2 as (Color) -> Unit
            // longValue is read as packed Compose color bits. The callback gets that color with
            // zero alpha, then Color.Transparent on dispose.
            onColor(Color(longValue.toULong()).copy(alpha = 0f))
            scope.onDispose { onColor(Color.Transparent) }
        }
    }
}
